/*
 * Connects the activity's view fields to views in its layout, and disconnects them again. Each
 * field is looked up by its id and cast to its declared type through findRequiredViewAsType.
 * unbind nulls the same fields so that the activity no longer holds the views.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.MyToolBar;

public class EditLoveStandardActivity_ViewBinding implements Unbinder {
    private EditLoveStandardActivity target;

    public EditLoveStandardActivity_ViewBinding(EditLoveStandardActivity target) {
        // Without an explicit root, the search starts at the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public EditLoveStandardActivity_ViewBinding(EditLoveStandardActivity target, View source) {
        this.target = target;

        // A lookup fails here if no view has the id or the view has another type; the quoted field
        // name is used in the failure message.
        target.tbLoveStandard = Utils.findRequiredViewAsType(source, R.id.tb_love_standard, "field 'tbLoveStandard'", MyToolBar.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", DrawableTextView.class);
        target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", DrawableTextView.class);
        target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", DrawableTextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", DrawableTextView.class);
        target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", DrawableTextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", DrawableTextView.class);
        target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", DrawableTextView.class);
        target.tvEstate = Utils.findRequiredViewAsType(source, R.id.tv_estate, "field 'tvEstate'", DrawableTextView.class);
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", DrawableTextView.class);
    }

    @Override
    public void unbind() {
        EditLoveStandardActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbLoveStandard = null;
        target.tvAge = null;
        target.tvHigh = null;
        target.tvLive = null;
        target.tvIncome = null;
        target.tvMarry = null;
        target.tvCountry = null;
        target.tvDegree = null;
        target.tvEstate = null;
        target.tvCar = null;
    }
}
