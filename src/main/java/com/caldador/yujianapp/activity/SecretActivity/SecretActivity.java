/*
 * Shows three privacy switches and links to the block list and the unfit-person list. Switch
 * states are first read from the default MMKV store. The server config is then requested, and when
 * it arrives the observer overwrites all three switches with its 0/1 flags. Each switch change is
 * sent to the server as 1 or 0 and written to MMKV under the same key, so each switch uses one key
 * both locally and in its request.
 */
package com.caldador.yujianapp.activity.SecretActivity;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.setting.BlackListActivity;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.ui.view.SwitchButton;

public class SecretActivity extends BaseActivity {

    @BindView(R.id.mtb_bar)
    MyToolBar mtbBar;
    @BindView(R.id.dt_black_list)
    DrawableTextView dtBlackList;
    @BindView(R.id.dt_unfit)
    DrawableTextView dtUnfit;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.sb_hide_income)
    SwitchButton sbHideIncome;
    @BindView(R.id.tv_chat_account)
    TextView tvChatAccount;
    @BindView(R.id.sb_chat_account)
    SwitchButton sbChatAccount;
    @BindView(R.id.tv_marry)
    TextView tvMarry;
    @BindView(R.id.sb_hide_marry)
    SwitchButton sbHideMarry;
    private SecretViewModel secretViewModel;

    @Override
    public void setRes() {
        res = R.layout.activity_secret;
    }

    @Override
    public void initView() {
        // The switch fields are annotated for binding, so bind() has to come before their first
        // use below.
        bind();
        // A key that has never been written reads as false, so each switch starts off until the
        // stored value or the server reply says otherwise.
        sbHideIncome.setChecked(MMKV.defaultMMKV().decodeBool("is_display_income", false));
        sbChatAccount.setChecked(MMKV.defaultMMKV().decodeBool("is_change_auth", false));
        sbHideMarry.setChecked(MMKV.defaultMMKV().decodeBool("is_display_marray", false));
    }

    @Override
    public void initData() {
        // The model is scoped to this activity, so the request here and the observer added below
        // share one settingData.
        secretViewModel = ViewModelProviders.of(this).get(SecretViewModel.class);
        // The request starts before the observer is added, which is fine because LiveData keeps
        // its last value and delivers it once observing begins.
        secretViewModel.getSecretConfig();
        initListener();
        addDataObserver();

    }

    private void initListener() {
        dtBlackList.setOnClickListener(view -> SkipActivity(BlackListActivity.class));
        dtUnfit.setOnClickListener(view -> SkipActivity(UnfitPersonActivity.class));
        sbHideIncome.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The server takes the flag as an int, so true is sent as 1 and false as 0, while the
            // MMKV copy stays a boolean.
            secretViewModel.postSecretConfig("is_display_income",isChecked?1:0);
            MMKV.defaultMMKV().encode("is_display_income", isChecked);
        });
        sbChatAccount.setOnCheckedChangeListener((buttonView, isChecked) -> {
            secretViewModel.postSecretConfig("is_change_auth",isChecked?1:0);
            MMKV.defaultMMKV().encode("is_change_auth", isChecked);
        });
        sbHideMarry.setOnCheckedChangeListener((buttonView, isChecked) -> {
            secretViewModel.postSecretConfig("is_display_marray",isChecked?1:0);
            MMKV.defaultMMKV().encode("is_display_marray", isChecked);
        });
    }

    private void addDataObserver() {

        secretViewModel.settingData.observe(this, bean -> {
            // Any value other than 1, for example 0 or 2, turns the switch off.
            sbHideIncome.setChecked(bean.getData().getIs_display_income()==1);
            sbChatAccount.setChecked(bean.getData().getIs_change_auth()==1);
            sbHideMarry.setChecked(bean.getData().getIs_display_marray()==1);
        });
    }
}
