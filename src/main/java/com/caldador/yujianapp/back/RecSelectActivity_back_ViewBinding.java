/*
 * Connects the views of a RecSelectActivity_back screen to that activity's fields and forwards
 * clicks on eleven of them to its single onViewClicked method. The constructor searches a root
 * view for each id, checks each view's type and assigns it to the target. For each clickable view
 * it also keeps a private reference and installs a listener. unbind reverses both steps: it nulls
 * the twenty target fields, then removes every listener through the kept references, and it
 * refuses to run twice.
 */
package com.caldador.yujianapp.back;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class RecSelectActivity_back_ViewBinding implements Unbinder {
    /**
     * Target activity; non-null from construction until the first unbind, after which null marks
     * the binding as cleared.
     */
    private RecSelectActivity_back target;

    /**
     * The ClickView fields are kept only for unbind, which needs a reference to every view that
     * got a listener once the target's own fields are gone.
     */
    private View selectageContainerClickView;
    private View selectheightContainerClickView;
    private View selectsalaryContainerClickView;
    private View openVipBtnClickView;
    private View selectcityContainerClickView;
    private View selectmarryContainerClickView;
    private View selectstudyContainerClickView;
    private View selecthouseContainerClickView;
    private View selectcarContainerClickView;
    private View selectResetBtnClickView;
    private View selectSureBtnClickView;

    /**
     * The decor view is the root of the whole window, so every id below must be present in the
     * activity's current content or construction fails.
     */
    public RecSelectActivity_back_ViewBinding(RecSelectActivity_back target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Within each clickable group, the view is stored and its listener set only after both
     * findRequiredView and castView have passed; an exception from either aborts the constructor,
     * so no binding object is returned.
     */
    public RecSelectActivity_back_ViewBinding(final RecSelectActivity_back target, View source) {
        this.target = target;

        View view;
        // Result text views are looked up and type-checked in one step because nothing listens to
        // them.
        target.selectageRes = Utils.findRequiredViewAsType(source, R.id.selectage_res, "field 'selectageRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectage_container, "field 'selectageContainer' and method 'onViewClicked'");
        target.selectageContainer = Utils.castView(view, R.id.selectage_container, "field 'selectageContainer'", RelativeLayout.class);
        selectageContainerClickView = view;
        // Each doClick forwards the clicked view to the same onViewClicked, so the target must use
        // that view, for instance its id, to decide which filter row was tapped; the debouncing
        // listener drops rapid repeat clicks first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.selectheightRes = Utils.findRequiredViewAsType(source, R.id.selectheight_res, "field 'selectheightRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectheight_container, "field 'selectheightContainer' and method 'onViewClicked'");
        target.selectheightContainer = Utils.castView(view, R.id.selectheight_container, "field 'selectheightContainer'", RelativeLayout.class);
        selectheightContainerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.selectsalaryRes = Utils.findRequiredViewAsType(source, R.id.selectsalary_res, "field 'selectsalaryRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectsalary_container, "field 'selectsalaryContainer' and method 'onViewClicked'");
        target.selectsalaryContainer = Utils.castView(view, R.id.selectsalary_container, "field 'selectsalaryContainer'", RelativeLayout.class);
        selectsalaryContainerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a listener; within this group only open_vip_btn is clickable, and it is
        // checked as an ImageView while the other clickable views are RelativeLayouts.
        target.oepnvipTip = Utils.findRequiredViewAsType(source, R.id.oepnvip_tip, "field 'oepnvipTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.open_vip_btn, "field 'openVipBtn' and method 'onViewClicked'");
        target.openVipBtn = Utils.castView(view, R.id.open_vip_btn, "field 'openVipBtn'", ImageView.class);
        openVipBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.selectcityRes = Utils.findRequiredViewAsType(source, R.id.selectcity_res, "field 'selectcityRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectcity_container, "field 'selectcityContainer' and method 'onViewClicked'");
        target.selectcityContainer = Utils.castView(view, R.id.selectcity_container, "field 'selectcityContainer'", RelativeLayout.class);
        selectcityContainerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.selectmarryRes = Utils.findRequiredViewAsType(source, R.id.selectmarry_res, "field 'selectmarryRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectmarry_container, "field 'selectmarryContainer' and method 'onViewClicked'");
        target.selectmarryContainer = Utils.castView(view, R.id.selectmarry_container, "field 'selectmarryContainer'", RelativeLayout.class);
        selectmarryContainerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.selectstudyRes = Utils.findRequiredViewAsType(source, R.id.selectstudy_res, "field 'selectstudyRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectstudy_container, "field 'selectstudyContainer' and method 'onViewClicked'");
        target.selectstudyContainer = Utils.castView(view, R.id.selectstudy_container, "field 'selectstudyContainer'", RelativeLayout.class);
        selectstudyContainerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.selecthouseRes = Utils.findRequiredViewAsType(source, R.id.selecthouse_res, "field 'selecthouseRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selecthouse_container, "field 'selecthouseContainer' and method 'onViewClicked'");
        target.selecthouseContainer = Utils.castView(view, R.id.selecthouse_container, "field 'selecthouseContainer'", RelativeLayout.class);
        selecthouseContainerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.selectcarRes = Utils.findRequiredViewAsType(source, R.id.selectcar_res, "field 'selectcarRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectcar_container, "field 'selectcarContainer' and method 'onViewClicked'");
        target.selectcarContainer = Utils.castView(view, R.id.selectcar_container, "field 'selectcarContainer'", RelativeLayout.class);
        selectcarContainerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two buttons have no result TextView beside them, so only the lookup, cast, stored
        // reference and listener are done for each.
        view = Utils.findRequiredView(source, R.id.select_reset_btn, "field 'selectResetBtn' and method 'onViewClicked'");
        target.selectResetBtn = Utils.castView(view, R.id.select_reset_btn, "field 'selectResetBtn'", RelativeLayout.class);
        selectResetBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last binding step; after it every field the target receives from this constructor
        // has been assigned.
        view = Utils.findRequiredView(source, R.id.select_sure_btn, "field 'selectSureBtn' and method 'onViewClicked'");
        target.selectSureBtn = Utils.castView(view, R.id.select_sure_btn, "field 'selectSureBtn'", RelativeLayout.class);
        selectSureBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is taken into a local and the field cleared before anything else, so a
        // repeated call hits the null check and throws IllegalStateException instead of nulling
        // fields twice.
        RecSelectActivity_back target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the target's references to all twenty bound views; any later read of these
        // fields in the activity sees null.
        target.selectageRes = null;
        target.selectageContainer = null;
        target.selectheightRes = null;
        target.selectheightContainer = null;
        target.selectsalaryRes = null;
        target.selectsalaryContainer = null;
        target.oepnvipTip = null;
        target.openVipBtn = null;
        target.selectcityRes = null;
        target.selectcityContainer = null;
        target.selectmarryRes = null;
        target.selectmarryContainer = null;
        target.selectstudyRes = null;
        target.selectstudyContainer = null;
        target.selecthouseRes = null;
        target.selecthouseContainer = null;
        target.selectcarRes = null;
        target.selectcarContainer = null;
        target.selectResetBtn = null;
        target.selectSureBtn = null;

        // Detaching via the saved views is required because the target fields no longer point at
        // them; otherwise a later click would still call onViewClicked on the old activity. None
        // of these references can be null here, because the constructor fills all of them or
        // throws and a second call has already stopped above.
        selectageContainerClickView.setOnClickListener(null);
        selectageContainerClickView = null;
        selectheightContainerClickView.setOnClickListener(null);
        selectheightContainerClickView = null;
        selectsalaryContainerClickView.setOnClickListener(null);
        selectsalaryContainerClickView = null;
        openVipBtnClickView.setOnClickListener(null);
        openVipBtnClickView = null;
        selectcityContainerClickView.setOnClickListener(null);
        selectcityContainerClickView = null;
        selectmarryContainerClickView.setOnClickListener(null);
        selectmarryContainerClickView = null;
        selectstudyContainerClickView.setOnClickListener(null);
        selectstudyContainerClickView = null;
        selecthouseContainerClickView.setOnClickListener(null);
        selecthouseContainerClickView = null;
        selectcarContainerClickView.setOnClickListener(null);
        selectcarContainerClickView = null;
        selectResetBtnClickView.setOnClickListener(null);
        selectResetBtnClickView = null;
        selectSureBtnClickView.setOnClickListener(null);
        selectSureBtnClickView = null;
    }
}
