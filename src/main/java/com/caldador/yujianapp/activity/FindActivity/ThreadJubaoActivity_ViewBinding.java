/*
 * Connects a ThreadJubaoActivity to the views of its layout. The binding constructor finds each
 * view by resource id under a root view and writes it into the matching activity field. It also
 * gives seven clickable rows a debouncing click listener, and each of those listeners forwards to
 * the activity's single onViewClicked handler. The binding keeps its own reference to each of
 * those seven rows. unbind uses them to null every activity field, detach every listener and
 * forget the activity, and after that any further unbind call fails.
 */
package com.caldador.yujianapp.activity.FindActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

/**
 * Each instance serves one activity and supports exactly one successful unbind.
 */
public class ThreadJubaoActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. Its null state is what lets unbind detect a
   * second call.
   */
  private ThreadJubaoActivity target;

  /**
   * Holds the row itself, apart from the activity field, so that unbind can still reach it to
   * remove its listener after that field has been nulled. The six fields below do the same for
   * rows two to seven.
   */
  private View jubaoItemOneView;

  private View jubaoItemTwoView;

  private View jubaoItemThreeView;

  private View jubaoItemFourView;

  private View jubaoItemFiveView;

  private View jubaoItemSixView;

  private View jubaoItemSevenView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   * Otherwise the required lookups below find nothing and throw.
   */
  public ThreadJubaoActivity_ViewBinding(ThreadJubaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order. If an id is missing or has the wrong view type, the call throws
   * at that point, and the fields assigned before it stay set.
   */
  public ThreadJubaoActivity_ViewBinding(final ThreadJubaoActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable row, because each row is needed both as a typed
    // field and as the holder of a listener.
    View view;
    target.ivUserManage = Utils.findRequiredViewAsType(source, R.id.iv_user_manage, "field 'ivUserManage'", ImageView.class);
    target.jubaoSubmit = Utils.findRequiredViewAsType(source, R.id.jubao_submit, "field 'jubaoSubmit'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.isjubaoOne = Utils.findRequiredViewAsType(source, R.id.isjubao_one, "field 'isjubaoOne'", ImageView.class);
    // The row is found as a plain View and cast in a separate step, so the uncast reference can be
    // kept in jubaoItemOneView. The description string names both the field and the method so that
    // a failure message points at both.
    view = Utils.findRequiredView(source, R.id.jubao_item_one, "field 'jubaoItemOne' and method 'onViewClicked'");
    target.jubaoItemOne = Utils.castView(view, R.id.jubao_item_one, "field 'jubaoItemOne'", LinearLayout.class);
    jubaoItemOneView = view;
    // The debouncing listener ignores a second click that arrives before the first one's handling
    // has been released on the main thread. This keeps a double tap from running onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven rows reach this same method with the clicked view, so the handler must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.isjubaoTwo = Utils.findRequiredViewAsType(source, R.id.isjubao_two, "field 'isjubaoTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_two, "field 'jubaoItemTwo' and method 'onViewClicked'");
    target.jubaoItemTwo = Utils.castView(view, R.id.jubao_item_two, "field 'jubaoItemTwo'", LinearLayout.class);
    jubaoItemTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoThree = Utils.findRequiredViewAsType(source, R.id.isjubao_three, "field 'isjubaoThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_three, "field 'jubaoItemThree' and method 'onViewClicked'");
    target.jubaoItemThree = Utils.castView(view, R.id.jubao_item_three, "field 'jubaoItemThree'", LinearLayout.class);
    jubaoItemThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoFour = Utils.findRequiredViewAsType(source, R.id.isjubao_four, "field 'isjubaoFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_four, "field 'jubaoItemFour' and method 'onViewClicked'");
    target.jubaoItemFour = Utils.castView(view, R.id.jubao_item_four, "field 'jubaoItemFour'", LinearLayout.class);
    jubaoItemFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoFive = Utils.findRequiredViewAsType(source, R.id.isjubao_five, "field 'isjubaoFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_five, "field 'jubaoItemFive' and method 'onViewClicked'");
    target.jubaoItemFive = Utils.castView(view, R.id.jubao_item_five, "field 'jubaoItemFive'", LinearLayout.class);
    jubaoItemFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoSix = Utils.findRequiredViewAsType(source, R.id.isjubao_six, "field 'isjubaoSix'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_six, "field 'jubaoItemSix' and method 'onViewClicked'");
    target.jubaoItemSix = Utils.castView(view, R.id.jubao_item_six, "field 'jubaoItemSix'", LinearLayout.class);
    jubaoItemSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoSeven = Utils.findRequiredViewAsType(source, R.id.isjubao_seven, "field 'isjubaoSeven'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_seven, "field 'jubaoItemSeven' and method 'onViewClicked'");
    target.jubaoItemSeven = Utils.castView(view, R.id.jubao_item_seven, "field 'jubaoItemSeven'", LinearLayout.class);
    jubaoItemSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last three views are plain lookups with no listener. unbind therefore only nulls their
    // fields.
    target.currStrnum = Utils.findRequiredViewAsType(source, R.id.curr_strnum, "field 'currStrnum'", TextView.class);
    target.edtJubao = Utils.findRequiredViewAsType(source, R.id.edt_jubao, "field 'edtJubao'", EditText.class);
    target.rvJubao = Utils.findRequiredViewAsType(source, R.id.rv_jubao, "field 'rvJubao'", RecyclerView.class);
  }

  /**
   * Clears target first, so a reentrant or repeated call throws. It then nulls the activity's
   * fields and finally strips the row listeners.
   */
  @Override
  public void unbind() {
    ThreadJubaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserManage = null;
    target.jubaoSubmit = null;
    target.toolbarContainer = null;
    target.isjubaoOne = null;
    target.jubaoItemOne = null;
    target.isjubaoTwo = null;
    target.jubaoItemTwo = null;
    target.isjubaoThree = null;
    target.jubaoItemThree = null;
    target.isjubaoFour = null;
    target.jubaoItemFour = null;
    target.isjubaoFive = null;
    target.jubaoItemFive = null;
    target.isjubaoSix = null;
    target.jubaoItemSix = null;
    target.isjubaoSeven = null;
    target.jubaoItemSeven = null;
    target.currStrnum = null;
    target.edtJubao = null;
    target.rvJubao = null;

    // Each anonymous listener captured the activity, so removing it stops the row from keeping the
    // activity reachable. These calls need the saved row references, because the activity fields
    // are already null at this point.
    jubaoItemOneView.setOnClickListener(null);
    jubaoItemOneView = null;
    jubaoItemTwoView.setOnClickListener(null);
    jubaoItemTwoView = null;
    jubaoItemThreeView.setOnClickListener(null);
    jubaoItemThreeView = null;
    jubaoItemFourView.setOnClickListener(null);
    jubaoItemFourView = null;
    jubaoItemFiveView.setOnClickListener(null);
    jubaoItemFiveView = null;
    jubaoItemSixView.setOnClickListener(null);
    jubaoItemSixView = null;
    jubaoItemSevenView.setOnClickListener(null);
    jubaoItemSevenView = null;
  }
}
