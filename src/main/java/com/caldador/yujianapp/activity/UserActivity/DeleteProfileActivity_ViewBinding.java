/*
 * Connects DeleteProfileActivity's fields to the views of its layout and routes clicks on the six
 * reason rows to onViewClicked. The constructor finds each view by id, casts it to the field's
 * type and assigns it into the activity. unbind reverses this by clearing those fields and
 * removing the listeners. The binding holds the activity in target until unbind, which may run
 * only once.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class DeleteProfileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private DeleteProfileActivity target;

  /**
   * Each of the six row views is also kept here, so unbind can still remove its click listener
   * after the activity's field has been set to null.
   */
  private View deleproreaInfindView;

  private View deleproreaOtherfindView;

  private View deleproreaPianziView;

  private View deleproreaFindnotView;

  private View deleproreaExpirenceView;

  private View deleproreaOtherView;

  /**
   * Uses the window's decor view as the root, so the search covers the whole activity layout; the
   * content view must already be set when this runs.
   */
  public DeleteProfileActivity_ViewBinding(DeleteProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteProfileActivity_ViewBinding(final DeleteProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. A layout edit that drops or changes one of these views therefore fails at
    // bind time instead of leaving a null field.
    target.ivInfind = Utils.findRequiredViewAsType(source, R.id.iv_infind, "field 'ivInfind'", ImageView.class);
    // The row view is looked up once and used both for the cast field and for the click listener;
    // the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.deleprorea_infind, "field 'deleproreaInfind' and method 'onViewClicked'");
    target.deleproreaInfind = Utils.castView(view, R.id.deleprorea_infind, "field 'deleproreaInfind'", LinearLayout.class);
    deleproreaInfindView = view;
    // DebouncingOnClickListener drops taps that come in quick succession and passes the clicked
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOtherfind = Utils.findRequiredViewAsType(source, R.id.iv_otherfind, "field 'ivOtherfind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deleprorea_otherfind, "field 'deleproreaOtherfind' and method 'onViewClicked'");
    target.deleproreaOtherfind = Utils.castView(view, R.id.deleprorea_otherfind, "field 'deleproreaOtherfind'", LinearLayout.class);
    deleproreaOtherfindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPianzi = Utils.findRequiredViewAsType(source, R.id.iv_pianzi, "field 'ivPianzi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deleprorea_pianzi, "field 'deleproreaPianzi' and method 'onViewClicked'");
    target.deleproreaPianzi = Utils.castView(view, R.id.deleprorea_pianzi, "field 'deleproreaPianzi'", LinearLayout.class);
    deleproreaPianziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFindnot = Utils.findRequiredViewAsType(source, R.id.iv_findnot, "field 'ivFindnot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deleprorea_findnot, "field 'deleproreaFindnot' and method 'onViewClicked'");
    target.deleproreaFindnot = Utils.castView(view, R.id.deleprorea_findnot, "field 'deleproreaFindnot'", LinearLayout.class);
    deleproreaFindnotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivExpirence = Utils.findRequiredViewAsType(source, R.id.iv_expirence, "field 'ivExpirence'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deleprorea_expirence, "field 'deleproreaExpirence' and method 'onViewClicked'");
    target.deleproreaExpirence = Utils.castView(view, R.id.deleprorea_expirence, "field 'deleproreaExpirence'", LinearLayout.class);
    deleproreaExpirenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deleprorea_other, "field 'deleproreaOther' and method 'onViewClicked'");
    target.deleproreaOther = Utils.castView(view, R.id.deleprorea_other, "field 'deleproreaOther'", LinearLayout.class);
    deleproreaOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is bound only as a field; its click listener is attached in the activity's
    // initView.
    target.deleteproSubmit = Utils.findRequiredViewAsType(source, R.id.deletepro_submit, "field 'deleteproSubmit'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeleteProfileActivity target = this.target;
    // A second unbind call throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInfind = null;
    target.deleproreaInfind = null;
    target.ivOtherfind = null;
    target.deleproreaOtherfind = null;
    target.ivPianzi = null;
    target.deleproreaPianzi = null;
    target.ivFindnot = null;
    target.deleproreaFindnot = null;
    target.ivExpirence = null;
    target.deleproreaExpirence = null;
    target.ivOther = null;
    target.deleproreaOther = null;
    target.deleteproSubmit = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    deleproreaInfindView.setOnClickListener(null);
    deleproreaInfindView = null;
    deleproreaOtherfindView.setOnClickListener(null);
    deleproreaOtherfindView = null;
    deleproreaPianziView.setOnClickListener(null);
    deleproreaPianziView = null;
    deleproreaFindnotView.setOnClickListener(null);
    deleproreaFindnotView = null;
    deleproreaExpirenceView.setOnClickListener(null);
    deleproreaExpirenceView = null;
    deleproreaOtherView.setOnClickListener(null);
    deleproreaOtherView = null;
  }
}
