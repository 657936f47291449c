/*
 * Shows the user's four verification states (identity, degree, car and property) and routes to
 * where each can be started. initView obtains MyAuthViewModel and starts a fetch. initData
 * attaches an observer to its authData, which maps each numeric state to icons and a hint and
 * mirrors it into MMKV, and then wires the card clicks. A tagged EventPool event triggers a
 * refetch whose result returns through the same observer, so the screen refreshes without being
 * reopened. The bottom text opens a private RongIM chat.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.wghcwc.eventpool2.EventPool;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 自己的认证中心
 */

public class MyAuthActivity extends BaseActivity {

    /**
     * Each category has an avatar, a hint and a state icon, all rewritten by the observer in
     * addDataObserver.
     */
    @BindView(R.id.iv_auth_avatar)
    ImageView ivAuthAvatar;
    @BindView(R.id.tv_id_hint)
    TextView tvIdHint;
    @BindView(R.id.iv_auth_state)
    ImageView ivAuthState;
    @BindView(R.id.iv_degree_avatar)
    ImageView ivDegreeAvatar;
    @BindView(R.id.tv_degree_hint)
    TextView tvDegreeHint;
    @BindView(R.id.iv_degree_state)
    ImageView ivDegreeState;
    @BindView(R.id.iv_car_avatar)
    ImageView ivCarAvatar;
    @BindView(R.id.tv_car_hint)
    TextView tvCarHint;
    @BindView(R.id.iv_car_state)
    ImageView ivCarState;
    @BindView(R.id.iv_estate_avatar)
    ImageView ivEstateAvatar;
    @BindView(R.id.tv_estate_hint)
    TextView tvEstateHint;
    @BindView(R.id.iv_estate_state)
    ImageView ivEstateState;
    @BindView(R.id.mt_bot)
    MultipleText mtBot;
    /**
     * Cards whose clicks open AuthActivity on the matching tab.
     */
    @BindView(R.id.cd_id)
    CardView cdId;
    @BindView(R.id.cd_degree)
    CardView cdDegree;
    @BindView(R.id.cd_car)
    CardView cdCar;
    @BindView(R.id.cd_estate)
    CardView cdEstate;

    /**
     * Scoped to this activity through ViewModelProviders, so it and its LiveData outlive
     * configuration changes.
     */
    private MyAuthViewModel myAuthViewModel;

    @Override
    public void setRes() {
        res = R.layout.activity_my_auth;
    }

    @Override
    public void initView() {
        bind();
        // The fetch can start before initData registers the observer, because LiveData keeps the
        // last value and hands it to an observer when it attaches.
        myAuthViewModel = ViewModelProviders.of(this).get(MyAuthViewModel.class);
        myAuthViewModel.getAuth();
    }

    @Override
    public void initData() {
        addDataObserver();

        // Opens a private RongIM conversation with the fixed id u10000 and the given title.
        mtBot.setOnClickListener(v->
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, "u10000","UNI红娘")
        );

        // The cur extra selects the tab in card order: 0 identity, 1 degree, 2 car, 3 property.
        cdId.setOnClickListener(v->{
            startActivity(new Intent(this,AuthActivity.class).putExtra("cur",0));
        });
        cdDegree.setOnClickListener(v->{
            startActivity(new Intent(this,AuthActivity.class).putExtra("cur",1));
        });
        cdCar.setOnClickListener(v->{
            startActivity(new Intent(this,AuthActivity.class).putExtra("cur",2));
        });
        cdEstate.setOnClickListener(v->{
            startActivity(new Intent(this,AuthActivity.class).putExtra("cur",3));
        });

    }

    private void addDataObserver() {
        myAuthViewModel.authData.observe(this, dataBean -> {
            // Identity has no case 3; any value other than 1 or 2, such as 3, falls to default and
            // is shown and stored as 0.
            switch (dataBean.getId_auth()){
                case 0:
                default:
                    ivAuthState.setImageResource(R.mipmap.auth_authed);
                    tvIdHint.setText("您未进行身份认证");
                    ivAuthAvatar.setImageResource(R.mipmap.icon_id_my_auth);
                    MMKV.defaultMMKV().encode("id_auth",0);
                    break;
                case 1:
                    ivAuthState.setImageResource(R.mipmap.auth_center_authing);
                    tvIdHint.setText("身份正在官方审核中");
                    ivAuthAvatar.setImageResource(R.mipmap.icon_id_my_auth);
                    MMKV.defaultMMKV().encode("id_auth",1);
                    break;
                case 2:
                    ivAuthState.setImageResource(R.mipmap.btn_auth_right);
                    tvIdHint.setText("成功通过身份审核");
                    ivAuthAvatar.setImageResource(R.mipmap.icon_id_auth_success);
                    MMKV.defaultMMKV().encode("id_auth",2);
                    break;

            }
            // Here 0 and 3 both mean not verified and are stored as 0, so a state of 3 never
            // reaches MMKV. A value outside 0 to 3 matches no case and leaves the views and MMKV
            // as they were. The car and property switches follow the same rule.
            switch (dataBean.getEdu_auth()){
                case 0:
                case 3:
                    ivDegreeState.setImageResource(R.mipmap.auth_authed);
                    tvDegreeHint.setText("您未进行学历认证");
                    ivDegreeAvatar.setImageResource(R.mipmap.icon_degree_no_icon);
                    // Stored as an int under edu_auth; the identity, car and property branches use
                    // id_auth, car_auth and house_auth.
                    MMKV.defaultMMKV().encode("edu_auth",0);
                    break;
                case 1:
                    ivDegreeState.setImageResource(R.mipmap.auth_center_authing);
                    tvDegreeHint.setText("学历正在官方审核中");
                    ivDegreeAvatar.setImageResource(R.mipmap.icon_degree_no_icon);
                    MMKV.defaultMMKV().encode("edu_auth",1);
                    break;
                case 2:
                    ivDegreeState.setImageResource(R.mipmap.btn_auth_right);
                    tvDegreeHint.setText("成功通过学历审核");
                    ivDegreeAvatar.setImageResource(R.mipmap.icon_degree_icon);
                    MMKV.defaultMMKV().encode("edu_auth",2);
                    break;

            }
            switch (dataBean.getCar_auth()){
                case 0:
                case 3:
                    ivCarState.setImageResource(R.mipmap.auth_authed);
                    tvCarHint.setText("您未进行车辆认证");
                    ivCarAvatar.setImageResource(R.mipmap.icon_car_no_icon);
                    MMKV.defaultMMKV().encode("car_auth",0);
                    break;
                case 1:
                    ivCarState.setImageResource(R.mipmap.auth_center_authing);
                    tvCarHint.setText("车辆正在官方审核中");
                    ivCarAvatar.setImageResource(R.mipmap.icon_car_no_icon);
                    MMKV.defaultMMKV().encode("car_auth",1);
                    break;
                case 2:
                    ivCarState.setImageResource(R.mipmap.btn_auth_right);
                    tvCarHint.setText("成功通过车辆审核");
                    ivCarAvatar.setImageResource(R.mipmap.icon_car_icon);
                    MMKV.defaultMMKV().encode("car_auth",2);
                    break;

            }
            switch (dataBean.getHouse_auth()){
                case 0:
                case 3:
                    ivEstateState.setImageResource(R.mipmap.auth_authed);
                    tvEstateHint.setText("您未进行房产认证");
                    ivEstateAvatar.setImageResource(R.mipmap.icon_house_no_icon);
                    MMKV.defaultMMKV().encode("house_auth",0);
                    break;
                case 1:
                    ivEstateState.setImageResource(R.mipmap.auth_center_authing);
                    tvEstateHint.setText("房产正在官方审核中");
                    ivEstateAvatar.setImageResource(R.mipmap.icon_house_no_icon);
                    MMKV.defaultMMKV().encode("house_auth",1);
                    break;
                case 2:
                    ivEstateAvatar.setImageResource(R.mipmap.icon_hosue_icon);
                    tvEstateHint.setText("成功通过房产审核");
                    ivEstateState.setImageResource(R.mipmap.btn_auth_right);
                    MMKV.defaultMMKV().encode("house_auth",2);
                    break;

            }
        });


        // Whenever an event is posted under this tag, getAuth runs again and the new data reaches
        // the observer above.
        EventPool.getTag("刷新我的认证").unSticky(this, o->{
            myAuthViewModel.getAuth();
        });
    }

}
