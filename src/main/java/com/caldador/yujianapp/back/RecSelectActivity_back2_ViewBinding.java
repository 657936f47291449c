/*
 * Binds the views of a RecSelectActivity_back2 screen to that activity's fields and sends their
 * clicks to its onViewClicked method, then undoes the binding when asked. The constructor finds
 * each view by resource id under a source view and assigns it to the target's field after a type
 * check. For the eleven clickable views it also installs a listener and keeps the view in a
 * private field. unbind clears the target's fields first and then uses those kept views to detach
 * every listener; only its first call does any work.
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

public class RecSelectActivity_back2_ViewBinding implements Unbinder {
    /**
     * The activity being filled in; set by the constructor and set to null by unbind, which uses
     * null to mean the binding is already cleared.
     */
    private RecSelectActivity_back2 target;

    /**
     * Each ClickView field keeps the view that received a listener, so unbind can still reach it
     * after the matching field on the target has been nulled.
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
     * Searches from the activity window's decor view, so the layout must already be set on the
     * activity; any id not found there makes the other constructor throw.
     */
    public RecSelectActivity_back2_ViewBinding(RecSelectActivity_back2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * For each clickable view the order is lookup, then cast, then store, then listener:
     * findRequiredView fails with the quoted description if the id is absent, castView fails if
     * the type is wrong, and the view is kept and wired only once both have succeeded.
     */
    public RecSelectActivity_back2_ViewBinding(final RecSelectActivity_back2 target, View source) {
        this.target = target;

        View view;
        // A display-only TextView with no click handling, so the lookup and type check are done in
        // a single findRequiredViewAsType call.
        target.selectageRes = Utils.findRequiredViewAsType(source, R.id.selectage_res, "field 'selectageRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectage_container, "field 'selectageContainer' and method 'onViewClicked'");
        target.selectageContainer = Utils.castView(view, R.id.selectage_container, "field 'selectageContainer'", RelativeLayout.class);
        selectageContainerClickView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; every
        // listener here passes its view to the same onViewClicked, so the target tells the sources
        // apart from the view it receives, for example by v.getId() being
        // R.id.selectage_container.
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
        // The tip container is bound without a listener; the clickable view in this group is
        // open_vip_btn, which is cast to ImageView rather than RelativeLayout.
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
        // The reset and confirm buttons have no paired result TextView, so each is only looked up,
        // cast, stored and given a listener.
        view = Utils.findRequiredView(source, R.id.select_reset_btn, "field 'selectResetBtn' and method 'onViewClicked'");
        target.selectResetBtn = Utils.castView(view, R.id.select_reset_btn, "field 'selectResetBtn'", RelativeLayout.class);
        selectResetBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_sure_btn, "field 'selectSureBtn' and method 'onViewClicked'");
        target.selectSureBtn = Utils.castView(view, R.id.select_sure_btn, "field 'selectSureBtn'", RelativeLayout.class);
        selectSureBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound last and without a listener, so unbind only needs to null this field and has no
        // listener to remove for it.
        target.vipLabel = Utils.findRequiredViewAsType(source, R.id.vip_label, "field 'vipLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        RecSelectActivity_back2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets all twenty-one view fields the constructor assigned back to null; code in the
        // activity that reads them after this point will get null.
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
        target.vipLabel = null;

        // Listeners are removed through the saved views because the target's fields were nulled
        // above; without this, a click after unbind would still reach onViewClicked on the old
        // target. These saved views are non-null here, since the constructor either sets all of
        // them or throws, and a repeat call stops at the target check.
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
