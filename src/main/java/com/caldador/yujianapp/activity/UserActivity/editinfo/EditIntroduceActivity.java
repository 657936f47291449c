/*
 * Screen for editing the free-text introduction. It fills an EditText from the "user info edit
 * data" EventPool channel and sets an input filter built by LengthFilter.lengthResult(200). When
 * the toolbar's right text is tapped, it saves the trimmed text through EditIntroduceViewModel.
 * When the save succeeds, the success observer shows the message, calls the "refresh edit page"
 * tag and closes the screen. The back icon only hides the keyboard and closes.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.MyDataInfoBean;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

public class EditIntroduceActivity extends AppCompatActivity {

    EditText editText;
    private EditIntroduceViewModel viewModel;
    private MyToolBar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_introduce);

        editText = findViewById(R.id.et_introduce);
        toolBar = findViewById(R.id.tb_edit_head);

        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .titleBar(toolBar)
                .init();
        editText.setFilters(new InputFilter[]{LengthFilter.lengthResult(200)});
        viewModel = ViewModelProviders.of(this).get(EditIntroduceViewModel.class);
        initDataObserver();
        initListener();

    }

    private void initListener() {
        toolBar.setLeftIconListener(v -> {
            // The keyboard is hidden first so it does not stay up after this window closes.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            finish();
        });

        toolBar.setRightTextListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            LoadingUtils.showWith("保存中..");
            // The trimmed text is sent even when it is empty, so clearing the field saves an empty
            // introduction.
            viewModel.postIntroduce(editText.getText().toString().trim());
        });

        viewModel.success.observe(this, s -> {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            EventPool.callTag("refresh edit page");
            finish();
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, including when focus is lost, and each time places the
        // cursor at the end of the text.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().toString().length());
    }

    private void initDataObserver() {

        EventPool.of(MyDataInfoBean.DataBean.class, "user info edit data").observe(this, this::setData);
    }


    private void setData(MyDataInfoBean.DataBean data) {
        String introduce = data.getIntroduce();
        // When Utils.checkEmpty reports the introduction as empty, the field is left as it is,
        // keeping any text already typed.
        if (Utils.checkEmpty(introduce)) return;
        editText.setText(introduce);
    }

    /**
     * Asks whether to save changed text. Saving posts it and relies on the success observer to
     * close the screen; cancelling closes at once.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.setTitle("提示")
                .setMessage("介绍有变更，是否保存？")
                .setPositiveButton("保存 ", (dialog, which) -> {
                    dialog.dismiss();
                    viewModel.postIntroduce(editText.getText().toString().trim());
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).create();
        alert.show();
    }

}
