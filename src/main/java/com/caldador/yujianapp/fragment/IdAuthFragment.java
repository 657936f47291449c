/*
 * Shows the user's identity verification state and lets them submit a name and ID number. On the
 * first view creation it fetches the current status, and the main-thread callback then
 * reconfigures the bound views: read-only text and a changed or hidden button for status 1 or 2,
 * or editable fields with a validating submit button otherwise. After validation, the submit
 * button calls postIdAuth, which posts the entered values and reports the outcome only in a toast.
 * The status subscription is kept in authDisposable so onDestroyView can cancel it and
 * onCreateView can rerun it. The inflated root view is kept across view recreation and rebound
 * each time.
 */
package com.caldador.yujianapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.AuthResState;
import com.caldador.yujianapp.common.BaseFragment;
import com.caldador.yujianapp.http.Auth_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IdAuthFragment extends BaseFragment {

    /**
     * Set by each ButterKnife.bind call in onCreateView and released in onDestroyView. A fresh one
     * is needed every time because a binding can be unbound only once.
     */
    Unbinder unbinder;
    /**
     * Kept across onDestroyView and onCreateView, so the same view tree is returned again instead
     * of being reinflated, with whatever state the status callback gave it.
     */
    private View rootView;
    /**
     * Created once in initView. getIsAuth and postIdAuth show it and their callbacks dismiss it,
     * so both need initView to have run first.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Set in onSubscribe and cleared in onError and onComplete. Disposing it leaves it set, which
     * is how onCreateView detects a request that onDestroyView cut off.
     */
    private Disposable authDisposable;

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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root view may still be attached to the previous container, and Android refuses
        // to add a view that already has a parent, so it is detached first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding is required because onDestroyView unbound the views and nulled every bound
            // view field.
            unbinder = ButterKnife.bind(this, rootView);
            // A non-null disposable means the last status request was disposed before it finished,
            // so the views may never have been configured and the request is started again.
            if (authDisposable != null) {
                getIsAuth();
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_idauth, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Runs only on first inflation, so the status request is made once per fragment
            // instance, and again on view recreation only if it was cut off.
            initView();
        }
        return rootView;
    }

    private void initView() {
        mSVProgressHUD = new SVProgressHUD(getActivity());
        getIsAuth();
    }

    /**
     * Fetches the current verification record and sets up the views from it. Only a response code
     * of 200 or 2003 changes the UI; any other code just dismisses the progress HUD and leaves the
     * views as they were.
     */
    private void getIsAuth() {
        mSVProgressHUD.showWithStatus("加载中...");
        // Network work runs on the io scheduler and callbacks on the main thread, so onNext can
        // touch views directly.
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .getIsAuth(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://app.example/v1/user-auths/1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        authDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mSVProgressHUD.dismiss();
                        try {
                            // The body is read into a string once because it is parsed twice: by
                            // JSONObject to check the code, then by Gson into AuthResState.
                            String response = new String(responseBody.bytes());
                            Log.e("33", "判断身份认证" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // If the code key is absent, get throws JSONException, which lands in
                            // the catch below and shows the exception text as a toast.
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                Gson gson = new Gson();
                                AuthResState authResState = gson.fromJson(response, AuthResState.class);
                                // Status 1 shows the stored name and number read-only and turns
                                // the button into a toast; status 2 hides the button and shows the
                                // success layout; any other status falls through to the editable
                                // form.
                                if (authResState.getData().getStatus().equals("1")) {
                                    authIdname.setVisibility(View.GONE);
                                    authIdnum.setVisibility(View.GONE);
                                    tvIdname.setText(authResState.getData().getUsername());
                                    tvIdnum.setText(authResState.getData().getId_num());
                                    tvIdname.setVisibility(View.VISIBLE);
                                    tvIdnum.setVisibility(View.VISIBLE);
                                    authSubmit.setImageResource(R.mipmap.shenhe_ing);
                                    // Replaces any submit listener set by an earlier response, so
                                    // this state cannot call postIdAuth from the button.
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showToastMsg("审核中,请耐心等待");
                                        }
                                    });
                                    authSubmit.setVisibility(View.VISIBLE);
                                } else if (authResState.getData().getStatus().equals("2")) {
                                    authIdname.setVisibility(View.GONE);
                                    authIdnum.setVisibility(View.GONE);
                                    tvIdname.setText(authResState.getData().getUsername());
                                    tvIdnum.setText(authResState.getData().getId_num());
                                    tvIdname.setVisibility(View.VISIBLE);
                                    tvIdnum.setVisibility(View.VISIBLE);
                                    // The button is hidden rather than given a listener, so no
                                    // further submission can start in this state.
                                    authSubmit.setVisibility(View.GONE);
                                    shenheSuccess.setVisibility(View.VISIBLE);
                                } else {
                                    tvIdname.setVisibility(View.GONE);
                                    tvIdnum.setVisibility(View.GONE);
                                    authIdname.setVisibility(View.VISIBLE);
                                    authIdnum.setVisibility(View.VISIBLE);
                                    // Both fields are checked only for being empty; postIdAuth
                                    // reads their text again when it builds the request.
                                    authSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (authIdname.getText().toString().equals("")) {
                                                showToastMsg("姓名不能为空哦");
                                                return;
                                            }
                                            if (authIdnum.getText().toString().equals("")) {
                                                showToastMsg("身份证号不能为哦");
                                                return;
                                            }
                                            postIdAuth();
                                        }
                                    });
                                    authSubmit.setVisibility(View.VISIBLE);
                                }
                            } else if ("2003".equals(code)) {
                                tvIdname.setVisibility(View.GONE);
                                tvIdnum.setVisibility(View.GONE);
                                authIdname.setVisibility(View.VISIBLE);
                                authIdnum.setVisibility(View.VISIBLE);
                                authSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (authIdname.getText().toString().equals("")) {
                                            showToastMsg("姓名不能为空哦");
                                            return;
                                        }
                                        if (authIdnum.getText().toString().equals("")) {
                                            showToastMsg("身份证号不能为哦");
                                            return;
                                        }
                                        postIdAuth();
                                    }
                                });
                                authSubmit.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing it here and in onComplete tells onCreateView and onDestroyView
                        // that no request is left to restart or cancel.
                        authDisposable = null;
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        authDisposable = null;
                    }
                });
    }

    /**
     * Submits the entered ID number and name, read at call time, along with fixed values for the
     * other arguments. The response only drives a toast: a 200 code shows a success message, and
     * any other code shows the server's message field.
     */
    private void postIdAuth() {
        mSVProgressHUD.showWithStatus("加载中...");
        RetrofitServiceManager.getInstance().create(Auth_Interface.class)
                .postAuth(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "1", authIdnum.getText().toString(), authIdname.getText().toString(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // The disposable is not kept, so onDestroyView has no handle to cancel this
                    // request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mSVProgressHUD.dismiss();
                        try {
                            String response = new String(responseBody.bytes());
                            Log.e("33", "身份认证提交结果:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("提交成功,请耐心等待审核!");
                            } else {
                                // A missing message key throws JSONException, which is caught and
                                // only logged, so no toast appears.
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only an unfinished status request leaves this non-null. Disposing it stops callbacks
        // from touching views that are about to be unbound, and because onNext will no longer
        // dismiss the HUD, it is dismissed here. The field stays set so onCreateView reruns the
        // request.
        if (authDisposable != null) {
            authDisposable.dispose();
            mSVProgressHUD.dismiss();
        }
        // Nulls every bound view field, so view access after this point needs a new bind in
        // onCreateView.
        unbinder.unbind();
    }
}
