/*
 * Collects a real name and an ID number for payment verification and shows the stored phone
 * number, partly masked, in a label. Network work goes to PayAuthViewModel. initData sets up the
 * text watchers, the click handlers and the LiveData observers before it asks for saved info, so
 * the prefilled values reach an observed stream and pass through the watchers. Saved info fills
 * the fields, a returned URL opens a web page, and a home signal replaces this screen with
 * HomeActivity.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.base.PayAuthInfoBean;
import com.caldador.yujianapp.ui.dialog.NoticeDialog;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.everyshowing.LoadingUtils;

// 支付认证
 public class PayAuthActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.submit)
    ImageView submit;
    @BindView(R.id.direct)
    ImageView direct;
    @BindView(R.id.label2)
    TextView label2;

    private PayAuthViewModel viewModel;

    @Override
    public void setRes() {
        res = R.layout.activity_pay_layout;
    }

    @Override
    public void initView() {
        bind();
        viewModel = ViewModelProviders.of(this).get(PayAuthViewModel.class);
        // Hides the toolbar's left icon, so the skip button is the on-screen way to reach home.
        toolBar.setVisible(toolBar.getLeftIcon(),View.GONE);
        etNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        String phone = MMKV.defaultMMKV().decodeString("user_phone");
        char[] chars = phone.toCharArray();
        // mask the middle digits of the phone number
        if(chars.length>=8){
            // Indices 3 to 6 become stars, so "12345678901" reads "123****8901"; a number shorter
            // than eight characters is shown unmasked.
            for(int i=3;i<7;i++){
                chars[i]='*';
            }
        }
        phone=new String(chars);
        label2.setText(String.format(getString(R.string.payauth_label2),phone));
    }

    @Override
    public void initData() {
        initWatcher();
        initListener();
        initDataObserver();
        showNotice();
        LoadingUtils.showWith();
        viewModel.getInfo();
    }

    private void initDataObserver() {
        // The emitted value is an empty string and is ignored; each emission leaves for home.
        viewModel.directToHome.observe(this,data->{
            skipHome();
        });
        viewModel.urlData.observe(this,data->{
            // Each URL from a successful submit opens CommonWebActivity under the "url" extra,
            // with this screen left beneath it.
            startActivity(new Intent(PayAuthActivity.this, CommonWebActivity.class).putExtra("url", data));
        });
         viewModel.infoData.observe(this,data->{
             setData(data);
         });
    }

    private void initListener() {
        // The checks stop at the first failure, in order: empty name, empty number, name format,
        // ID format. A format failure also clears that field. The click is handled whatever image
        // the button shows.
        submit.setOnClickListener(v -> {
            String name = etName.getText().toString();
            String number = etNumber.getText().toString();
            if (name.length()==0){
                showToastMsg("请填写真实姓名");
            }else if (number.length()==0){
                showToastMsg("请填写您的身份证号");
            }else if(!Utils.checkWords(name)){
                showToastMsg("姓名格式错误");
                etName.setText("");
            }else if(!Utils.checkIdFormat(number)){
                showToastMsg("身份证号格式错误");
                etNumber.setText("");
            }else {
                viewModel.postPayAuthInfo(etName.getText().toString().trim(),etNumber.getText().toString().trim());
            }
        });
        direct.setOnClickListener(v->skipHome());
    }

    private void setData(PayAuthInfoBean.DataBean data){
        // Setting the name fires nameWatcher, which returns early while the number is still empty.
        // Setting the number then fires numWatcher with the name filled, so the submit image
        // updates once both fields are prefilled.
        etName.setText(data.getUsername());
        etNumber.setText(data.getId_num());
    }

    private void skipHome() {
        // Finishing removes this screen from the back stack, so going back from HomeActivity does
        // not return here.
        finish();
        Intent intent = new Intent(PayAuthActivity.this, HomeActivity.class);
        intent.putExtra("token","have");
        startActivity(intent);
    }


    private void showNotice(){
        // The flag reads true until it is first written, so the notice shows only on the first
        // visit. It is stored as false right after showing.
        boolean aBoolean = MMKV.defaultMMKV().decodeBool("pay认证第一次弹出", true);
        if (aBoolean){
            new NoticeDialog.Builder(PayAuthActivity.this)
                    .setTitle("提示")
                    .setMessage("有你婚恋拒绝一切酒托饭托、理财托、广告、微商等不良用户，一经发现，将被永久封号，感谢您的配合！")
                    .show();
            MMKV.defaultMMKV().encode("pay认证第一次弹出",false);
        }
    }
    public void initWatcher(){
        numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number changes the image only while the name has text. For example, with
                // name "A", erasing the number sets btn_submit_cant. With an empty name nothing
                // happens, and the image keeps its last state.
                if (etName.length()<=0){
                    return ;
                }
                if (s.length()>0){
                    submit.setImageResource(R.mipmap.btn_submit_can);
                }else {
                    submit.setImageResource(R.mipmap.btn_submit_cant);
                }
            }
        };
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors numWatcher: the name updates the image only when the number already has
                // text.
                if (etNumber.length()<=0){
                    return ;
                }
                if (s.length()>0){
                    submit.setImageResource(R.mipmap.btn_submit_can);
                }else {
                    submit.setImageResource(R.mipmap.btn_submit_cant);
                }
            }
        };
        etName.addTextChangedListener(nameWatcher);
        etNumber.addTextChangedListener(numWatcher);
    }

    private TextWatcher numWatcher;
    private TextWatcher nameWatcher;

    @Override
    public boolean blackStatusBar() {
        return false;
    }
}
