package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.yujianapp.R;

/**
 * Covers a page while its content loads ("加载中..."); emptyError() turns it into the
 * "content missing" page.
 */
public class EmptyView extends FrameLayout {
    private final ImageView emptyImg;
    private final TextView emptyTit;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.item_empty_page, this);
        emptyImg = findViewById(R.id.empty_img);
        emptyTit = findViewById(R.id.empty_tit);
        emptyTit.setText("加载中...");
        // Taps stay on this page instead of reaching the views under it.
        setClickable(true);
    }

    public void emptyError() {
        emptyImg.setImageResource(R.drawable.empty_view_error);
        emptyTit.setText("内容不存在或已被删除");
    }
}
