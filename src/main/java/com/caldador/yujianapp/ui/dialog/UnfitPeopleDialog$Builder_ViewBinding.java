/*
 * Binds a dialog builder's fields to the views of its layout and sends clicks on nine of those
 * views to the builder's onClick. The constructor looks up eleven views in source, stores each on
 * the target, and for the clickable ones also keeps the raw View so it can attach a listener.
 * unbind undoes this: it nulls the target's fields, detaches every listener and drops the stored
 * Views. A binding can be unbound only once, because the cleared target is how it knows it has
 * already run.
 */
package com.caldador.yujianapp.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.TagTextView;

public final class UnfitPeopleDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Set to the builder by the constructor and cleared by unbind. A null value means the bindings
   * are gone.
   */
  private UnfitPeopleDialog.Builder target;

  /**
   * Each clickable view is kept here as a plain View, apart from the typed field on the target, so
   * unbind can still reach it to remove the listener after it has nulled the target's fields.
   */
  private View ivCancelView;

  private View ttAreaView;

  private View ttYearView;

  private View ttCantTalkView;

  private View ttUglyView;

  private View ttFairView;

  private View ttUnfitView;

  private View ttOtherView;

  private View ivSubmitView;

  /**
   * Each required lookup throws if its id is missing from source, and the quoted description names
   * the field in the error. The layout must therefore contain all eleven ids, or building the
   * dialog fails.
   */
  public UnfitPeopleDialog$Builder_ViewBinding(UnfitPeopleDialog.Builder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The lookup and the cast are separate steps so that the same View instance is both stored in
    // the typed target field and kept untyped for removing its listener later.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_area, "field 'ttArea' and method 'onClick'");
    target.ttArea = Utils.castView(view, R.id.tt_area, "field 'ttArea'", TagTextView.class);
    ttAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_year, "field 'ttYear' and method 'onClick'");
    target.ttYear = Utils.castView(view, R.id.tt_year, "field 'ttYear'", TagTextView.class);
    ttYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_cant_talk, "field 'ttCantTalk' and method 'onClick'");
    target.ttCantTalk = Utils.castView(view, R.id.tt_cant_talk, "field 'ttCantTalk'", TagTextView.class);
    ttCantTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_ugly, "field 'ttUgly' and method 'onClick'");
    target.ttUgly = Utils.castView(view, R.id.tt_ugly, "field 'ttUgly'", TagTextView.class);
    ttUglyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_fair, "field 'ttFair' and method 'onClick'");
    target.ttFair = Utils.castView(view, R.id.tt_fair, "field 'ttFair'", TagTextView.class);
    ttFairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_unfit, "field 'ttUnfit' and method 'onClick'");
    target.ttUnfit = Utils.castView(view, R.id.tt_unfit, "field 'ttUnfit'", TagTextView.class);
    ttUnfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_other, "field 'ttOther' and method 'onClick'");
    target.ttOther = Utils.castView(view, R.id.tt_other, "field 'ttOther'", TagTextView.class);
    ttOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etOther and tvTitle have no click handler, so no untyped View is kept for them and unbind
    // only nulls their fields.
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_submit, "field 'ivSubmit' and method 'onClick'");
    target.ivSubmit = Utils.castView(view, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    ivSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared. A second unbind call then finds
    // null and throws IllegalStateException instead of nulling fields on a builder that may
    // already be reused.
    UnfitPeopleDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCancel = null;
    target.ttArea = null;
    target.ttYear = null;
    target.ttCantTalk = null;
    target.ttUgly = null;
    target.ttFair = null;
    target.ttUnfit = null;
    target.ttOther = null;
    target.etOther = null;
    target.ivSubmit = null;

    // Listeners are removed through the stored Views because the target's fields were nulled
    // above.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ttAreaView.setOnClickListener(null);
    ttAreaView = null;
    ttYearView.setOnClickListener(null);
    ttYearView = null;
    ttCantTalkView.setOnClickListener(null);
    ttCantTalkView = null;
    ttUglyView.setOnClickListener(null);
    ttUglyView = null;
    ttFairView.setOnClickListener(null);
    ttFairView = null;
    ttUnfitView.setOnClickListener(null);
    ttUnfitView = null;
    ttOtherView.setOnClickListener(null);
    ttOtherView = null;
    ivSubmitView.setOnClickListener(null);
    ivSubmitView = null;
  }
}
