/*
 * Shows the identity verification screen and lets the user submit a real name and ID number. On
 * first view creation it gets an AuthViewModel scoped to this fragment, requests the current state
 * for auth type 1 and subscribes to the view model's results. Each state reply goes to setData,
 * which shows either the masked read-only details or the editable form. A successful submission,
 * reported by the view model or by the payment success event, re-requests the state so the screen
 * redraws itself. The root view is cached in v and reused when the view is recreated.
 */
package com.caldador.yujianapp.fragment.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.base.BaseFragment;
import com.caldador.yujianapp.base.PayAuthInfoBean;
import com.caldador.yujianapp.bean.AuthResState;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;

import java.util.HashMap;
import java.util.Map;

public class IdAuthFragment extends BaseFragment {
    @BindView(R.id.auth_idname)
    EditText authIdname;
    @BindView(R.id.auth_idnum)
    EditText authIdnum;
    @BindView(R.id.tv_idname)
    TextView tvIdname;
    @BindView(R.id.tv_idnum)
    TextView tvIdnum;
    @BindView(R.id.auth_submit)
    ImageView authSubmit;
    @BindView(R.id.shenhe_success)
    LinearLayout shenheSuccess;
    Unbinder unbinder;

    /**
     * Auth type sent with every state request; the same value appears as the "1" put into map.
     */
    private static final int ID_AUTH_TYPE = 1;

    private AuthViewModel viewModel;


    /**
     * Request body for postAuth: auth_type set in initView, plus id_num and username filled in by
     * postIdAuth just before sending.
     */
    Map<String, String> map;
    /**
     * Cached root view, kept after onDestroyView so a recreated view reuses it and keeps the
     * fields' typed text.
     */
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v != null) {
            // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // Rebinding is required because onDestroyView unbinds the fields. initView is not run
            // again, so the view model, observers and click listeners from the first creation stay
            // in place.
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_idauth, container, false);
            unbinder = ButterKnife.bind(this, v);
            /**初始化的代码写到这里*/

            initView();
        }

        return v;
    }

    private void initView() {
        // Scoped to this fragment, so it is not shared with other screens of the host activity.
        viewModel = ViewModelProviders.of(IdAuthFragment.this).get(AuthViewModel.class);

        map = new HashMap<>();
        map.put("auth_type", "1");

        viewModel.getAuth(ID_AUTH_TYPE);
        // Only the requested keyboard changes; no digit filter is installed, so the number format
        // is still checked on submit in setData.
        authIdnum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        initDataObserver();
        initListener();


    }

    private void initDataObserver() {
        // Observers use the fragment as lifecycle owner and are registered once, because initView
        // only runs for a newly inflated view.
        viewModel.authResData.observe(this, authResState -> {
            setData(authResState);

        });
        viewModel.authErrData.observe(this, integer -> {
            setErrData(integer);

        });

        viewModel.postData.observe(this, integer -> {
            postSuccess(integer);

        });
        viewModel.infoData.observe(this, dataBean -> {
            setPreData(dataBean);
        });
        // The web page opens with the extra "in" set to true alongside the url.
        viewModel.urlData.observe(this, url -> {
            startActivity(new Intent(getActivity(), CommonWebActivity.class)
                    .putExtra("url", url).putExtra("in", true));
        });
        // The payment success event is handled like a successful post, passing 0 as the result.
        EventPool.getTag("支付认证成功")
                .unSticky(this, object -> postSuccess(0));
    }

    /**
     * The passed value is not read. Any success re-requests the auth state so setData redraws the
     * screen, and it fires the tag that refreshes the user's verification list.
     */
    private void postSuccess(Integer integer) {
        viewModel.getAuth(ID_AUTH_TYPE);
        showToastMsg("提交成功,请耐心等待审核!");
        EventPool.callTag("刷新我的认证");


    }

    private void setErrData(Integer integer) {
        // Only error code 2003 switches to the editable form. Any other code leaves the screen
        // unchanged. This form checks only for empty fields, not the name and number formats that
        // setData's form checks.
        if (integer == 2003) {
            tvIdname.setVisibility(View.GONE);
            tvIdnum.setVisibility(View.GONE);
            authIdname.setVisibility(View.VISIBLE);
            authIdnum.setVisibility(View.VISIBLE);
            authSubmit.setVisibility(View.VISIBLE);
            authSubmit.setOnClickListener(v1 -> {
                if (authIdname.getText().toString().equals("")) {
                    showToastMsg("姓名不能为空哦");
                } else if (authIdnum.getText().toString().equals("")) {
                    showToastMsg("身份证号不能为空哦");
                } else {
                    viewModel.postPayAuthInfo(authIdname.getText().toString(), authIdnum.getText().toString());
                }


            });
        }
    }

    /**
     * Prefills the editable fields with the previously saved name and number. It is reached
     * through the getInfo call in setData's last branch.
     */
    private void setPreData(PayAuthInfoBean.DataBean data) {
        authIdname.setText(data.getUsername());
        authIdnum.setText(data.getId_num());

    }

    private void setData(AuthResState t) {
        // Fires on every state reply, including the one triggered by postSuccess.
        EventPool.callTag("刷新我的认证");
        // Status is compared as a string. Any value other than "1" or "2", including null, falls
        // through to the editable branch.
        if ("1".equals(t.getData().getStatus())) {//查看审核状态
            //审核中,隐藏编辑框
            authIdname.setVisibility(View.GONE);
            authIdnum.setVisibility(View.GONE);
            tvIdname.setText(t.getData().getUsername());
            char[] chars = t.getData().getId_num().toCharArray();
            // Masks all but the first and last four characters. For an 18-character number,
            // indices 4 to 13 (10 characters) become '*'. A number of 8 or fewer characters is
            // shown unmasked.
            for (int i = 4; i < chars.length - 4; i++) {
                chars[i] = '*';
            }
            String s = new String(chars);

            tvIdnum.setText(s);

            tvIdname.setVisibility(View.VISIBLE);
            tvIdnum.setVisibility(View.VISIBLE);

            authSubmit.setImageResource(R.mipmap.shenhe_ing);
            // Replaces any earlier submit listener, so while under review a tap only shows a
            // toast.
            authSubmit.setOnClickListener(v -> showToastMsg("审核中,请耐心等待"));

            authSubmit.setVisibility(View.VISIBLE);
        } else if ("2".equals(t.getData().getStatus())) {//审核通过
            //如果审核通过,隐藏编辑框
            authIdname.setVisibility(View.GONE);
            authIdnum.setVisibility(View.GONE);
            tvIdname.setText(t.getData().getUsername());
            char[] chars = t.getData().getId_num().toCharArray();
            for (int i = 4; i < chars.length - 4; i++) {
                chars[i] = '*';
            }
            String s = new String(chars);

            tvIdnum.setText(s);

            tvIdname.setVisibility(View.VISIBLE);
            tvIdnum.setVisibility(View.VISIBLE);
            authSubmit.setVisibility(View.GONE);
            shenheSuccess.setVisibility(View.VISIBLE);

        } else {//不通过或未认证
            // Asks for the saved info, which arrives through infoData and setPreData to prefill
            // the form.
            viewModel.getInfo();
            tvIdname.setVisibility(View.GONE);
            tvIdnum.setVisibility(View.GONE);
            authIdname.setVisibility(View.VISIBLE);
            authIdnum.setVisibility(View.VISIBLE);
            authSubmit.setVisibility(View.VISIBLE);
            authSubmit.setOnClickListener(v -> {
                String name = authIdname.getText().toString();
                String numId = authIdnum.getText().toString();
                // Checks run in order: empty name, empty number, name characters, ID format. A
                // failed format check clears only the offending field. The text is sent untrimmed,
                // unlike postIdAuth.
                if (name.length() == 0) {
                    showToastMsg("请填写真实姓名");
                }else if (numId.length() == 0) {
                    showToastMsg("请填写您的身份证号");
                }else if(!Utils.checkWords(name)){
                    showToastMsg("姓名格式错误");
                    authIdname.setText("");
                }else if(!Utils.checkIdFormat(numId)){
                    showToastMsg("身份证号格式错误");
                    authIdnum.setText("");
                }else {
                    viewModel.postPayAuthInfo(authIdname.getText().toString(), authIdnum.getText().toString());
                }

            });
        }
    }

    private void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view fields. The cached root view v is kept for reuse.
        unbinder.unbind();
    }

    /**
     * Posts through postAuth using the shared map with trimmed values, rather than through
     * postPayAuthInfo as the submit buttons do.
     */
    private void postIdAuth() {

        map.put("id_num", authIdnum.getText().toString().trim());
        map.put("username", authIdname.getText().toString().trim());
        viewModel.postAuth(map);

    }

}
