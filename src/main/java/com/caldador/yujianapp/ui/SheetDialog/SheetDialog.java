/*
 * Builds a bottom action sheet on a BaseDialog. builder() inflates the layout, creates the dialog
 * and keeps the title view and item container, so it must run before setTitle, addSheetItem or
 * show; calling any of them first throws NullPointerException. Items are numbered in the order
 * they are added.
 */
package com.caldador.yujianapp.ui.SheetDialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;

/**
 * Bottom action sheet: an optional title, one row per item and a cancel row. A tap on an item
 * closes the sheet and tells the item's listener.
 */
public class SheetDialog {

    /**
     * Each constant holds a color resource, which addSheetItem resolves through ContextCompat.
     */
    public enum SheetItemColor {
        Black(R.color.ui_text_normal);

        final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private final String cancel;
    /**
     * Null until builder() runs; both the cancel row and each item row dismiss it.
     */
    private BaseDialog dialog;
    private TextView tvTitle;
    /**
     * Holds the item rows; its child count gives each new item its index.
     */
    private LinearLayout llItems;

    public SheetDialog(Context context, String cancel) {
        this.context = context;
        this.cancel = cancel;
    }

    public SheetDialog builder() {
        // The view is inflated with a null parent, so the sheet's size comes from the window
        // layout set below.
        View view = View.inflate(context, R.layout.dialog_sheet, null);
        tvTitle = view.findViewById(R.id.tv_sheet_title);
        llItems = view.findViewById(R.id.ll_sheet_items);
        TextView tvCancel = view.findViewById(R.id.tv_sheet_cancel);
        tvCancel.setText(cancel);
        dialog = new BaseDialog(context);
        // dialog is assigned on the line above, so this lambda only ever sees the built dialog.
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrapped height anchors the sheet to the bottom edge
        // of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public SheetDialog setTitle(String title) {
        // The title row only becomes visible once a title is set.
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * which is the item's position, from 0.
     */
    public SheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // The count is read before addView, so the first item gets 0 and the second gets 1.
        int which = llItems.getChildCount();
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setText(text);
        item.setTextColor(ContextCompat.getColor(context, color.colorRes));
        item.setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, so the listener acts with the sheet
            // already closing.
            dialog.dismiss();
            listener.onClick(which);
        });
        // Each row is 50dp high, converted to pixels with the display density; at density 3.0 that
        // is 150 px.
        llItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics())));
        return this;
    }

    public void show() {
        // Needs builder() first, because dialog is null until then.
        dialog.show();
    }
}
