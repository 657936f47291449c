/*
 * Binds the views of EditBaseInfoActivity's layout to the activity's fields, and clears them
 * again. The one-argument constructor looks the views up under the activity window's decor view.
 * The two-argument constructor does the lookups against any root view it is given. unbind can run
 * only once: it drops the stored target first and then nulls every bound field, so a second call
 * throws.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.caldador.yujianapp.ui.view.MyToolBar;

public class EditBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set from binding until unbind; a null value marks the bindings as already cleared.
   */
  private EditBaseInfoActivity target;

  public EditBaseInfoActivity_ViewBinding(EditBaseInfoActivity target) {
    // Uses the decor view as the root, so this constructor only finds the views after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public EditBaseInfoActivity_ViewBinding(EditBaseInfoActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // field name only appears in the exception thrown when the id is missing or the view has
    // another type.
    target.tbEditBase = Utils.findRequiredViewAsType(source, R.id.tb_edit_base, "field 'tbEditBase'", MyToolBar.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", DrawableTextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", DrawableTextView.class);
    target.tvMarryDate = Utils.findRequiredViewAsType(source, R.id.tv_marry_date, "field 'tvMarryDate'", DrawableTextView.class);
    target.tvYearIncome = Utils.findRequiredViewAsType(source, R.id.tv_year_income, "field 'tvYearIncome'", DrawableTextView.class);
    target.tvSocialCount = Utils.findRequiredViewAsType(source, R.id.tv_social_count, "field 'tvSocialCount'", DrawableTextView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", DrawableTextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", DrawableTextView.class);
    target.tvMarryState = Utils.findRequiredViewAsType(source, R.id.tv_marry_state, "field 'tvMarryState'", DrawableTextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", DrawableTextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", DrawableTextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", DrawableTextView.class);
    target.tvEstate = Utils.findRequiredViewAsType(source, R.id.tv_estate, "field 'tvEstate'", DrawableTextView.class);
    // The four label fields are MultipleText views, unlike the DrawableTextView value fields bound
    // above.
    target.tvBirthLabel = Utils.findRequiredViewAsType(source, R.id.tv_birth_label, "field 'tvBirthLabel'", MultipleText.class);
    target.tvDegreeLabel = Utils.findRequiredViewAsType(source, R.id.tv_degree_label, "field 'tvDegreeLabel'", MultipleText.class);
    target.tvCarLabel = Utils.findRequiredViewAsType(source, R.id.tv_car_label, "field 'tvCarLabel'", MultipleText.class);
    target.tvEstateLabel = Utils.findRequiredViewAsType(source, R.id.tv_estate_label, "field 'tvEstateLabel'", MultipleText.class);
  }

  @Override
  public void unbind() {
    EditBaseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later unbind call fails the null check
    // above.
    this.target = null;

    target.tbEditBase = null;
    target.tvJob = null;
    target.tvLive = null;
    target.tvMarryDate = null;
    target.tvYearIncome = null;
    target.tvSocialCount = null;
    target.tvHigh = null;
    target.tvCountry = null;
    target.tvMarryState = null;
    target.tvBirth = null;
    target.tvDegree = null;
    target.tvCar = null;
    target.tvEstate = null;
    target.tvBirthLabel = null;
    target.tvDegreeLabel = null;
    target.tvCarLabel = null;
    target.tvEstateLabel = null;
  }
}
