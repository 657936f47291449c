/*
 * Price card that inflates a fixed layout, reads price, original price, title and selected state
 * from XML, and fills in the texts once in the constructor. When an original price is given it
 * also shows that price struck through and the discount in tenths; otherwise those three views
 * stay hidden but keep their space. Afterwards only the selected state changes, through
 * changeState, which swaps the background image.
 */
package com.caldador.yujianapp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.yujianapp.R;

import java.text.DecimalFormat;

public class PriceView extends FrameLayout {
    /**
     * -1 marks "no original price"; it stays so when the attribute is absent, which hides the
     * discount views below.
     */
    private int originPrice =-1;
    private String title;
    /**
     * Stays 0 when the attribute is absent; the 999 fallback is used only when a present value
     * cannot be read.
     */
    private int price;
    private ImageView background;
    private boolean select;

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PriceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View v = View.inflate(context, R.layout.price_layout, this);
        ImageView countFlag = v.findViewById(R.id.iv_count_flg);
        background = v.findViewById(R.id.iv_price_one);
        TextView countNum = v.findViewById(R.id.iv_count_num);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        TextView tvPrice = v.findViewById(R.id.tv_price);
        TextView tvOriginPrice = v.findViewById(R.id.tv_origin_price);

        TypedArray t = context.obtainStyledAttributes(attributeSet, R.styleable.PriceView);
        int cnt = t.getIndexCount();
        for (int i = 0; i < cnt; i++) {
            int attr = t.getIndex(i);
            switch (attr){
                case 0:
                    originPrice = t.getInt(attr,-1);
                    break;
                case 1:
                    price = t.getInt(attr,999);
                    break;
                case 3:
                    title = t.getString(attr);
                    break;
                case 2:
                    select = t.getBoolean(attr,false);
                    break;
            }
        }
        t.recycle();
        if (originPrice == -1) {
            tvOriginPrice.setVisibility(INVISIBLE);
            countNum.setVisibility(INVISIBLE);
            countFlag.setVisibility(INVISIBLE);
        } else {
            tvOriginPrice.setVisibility(VISIBLE);
            tvOriginPrice.setText(originPrice + "");
            // setFlags replaces the paint's whole flag set with strike-through alone.
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            countNum.setVisibility(VISIBLE);
            // Discount in tenths: price 30 with original 50 gives 30 / 50 * 10 = 6.0, shown as
            // "6.0折".
            float discount =  price/(float) originPrice * 10;
            DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留1位小数,不足时以0补足.
            //format 返回的是字符串
            String number = decimalFormat.format(discount) + "折";
            countNum.setText(number);
            countFlag.setVisibility(VISIBLE);
        }
        tvTitle.setText(title);
        tvPrice.setText(""+price);
        // Inverted first because changeState flips it back: with select true from XML, it becomes
        // false, changeState shows the select image and sets it to true again.
        select = !select;
        changeState();
    }
    /**
     * Each call sets the image from the current state and then toggles the state, so isSelect
     * afterwards matches the image now shown.
     */
    public void changeState(){
        if (!select){
            background.setImageResource(R.mipmap.vipcenter_price_select);
        }else {
            background.setImageResource(R.mipmap.vipcenter_price_none);
        }
        select = !select;
    }
    public int getPrice(){
        return price;
    }
    public boolean isSelect(){
        return select;
    }
}
