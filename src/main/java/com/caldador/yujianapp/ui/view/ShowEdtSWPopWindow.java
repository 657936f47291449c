/*
 * A popup editor for one profile text field, built entirely by the constructor through initView.
 * The type key chooses the title, hint, starting text, length filter and key listener; myTv
 * supplies the current value and receives the saved one. showPopupWindow shows the popup centered,
 * dims the activity window through backgroundAlpha and may call CommonUtils.showSoftInput, and the
 * dismiss listener restores full alpha. On send, the trimmed text is checked per key, written into
 * myTv and, for nickname, wxhao and intro, posted as an update event on the default EventBus
 * before the popup closes.
 */
package com.caldador.yujianapp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.UserActivity.editinfo.LengthFilter;
import com.caldador.yujianapp.event.UpdateUserIntroEvent;
import com.caldador.yujianapp.event.UpdateUserNameEvent;
import com.caldador.yujianapp.event.UpdateUserWxHaoEvent;
import com.caldador.yujianapp.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class ShowEdtSWPopWindow extends PopupWindow {

    private Activity context;


    private TextView tvSend;
    private TextView tvTitle;
    private TextView tvCancel;
    private String type;
    /**
     * Public so callers can read or preset the text directly.
     */
    public EditText editText;
    private View mView;
    /**
     * Both the source of the starting text and the target that send writes the accepted value
     * into.
     */
    private TextView myTv;

    /**
     * type must be non-null because initView calls type.equals on it; a key that matches no branch
     * leaves the layout's defaults in place.
     */
    public ShowEdtSWPopWindow(Activity context,String type,TextView myTv) {
        super(context);
        this.context = context;
        this.type = type;
        this.myTv = myTv;
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.item_show_pinglun, null);
        tvSend = (TextView) mView.findViewById(R.id.tv_send);
        tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        editText = (EditText) mView.findViewById(R.id.edt_comment);

        if(type.equals("nickname")){
            tvTitle.setText("输入昵称");
            // Either placeholder string makes the field start empty, so the user does not have to
            // delete it before typing.
            if(myTv.getText().toString().equals("未填") || myTv.getText().toString().equals("未填写")){
                editText.setText("");
            }else{
                editText.setText(myTv.getText().toString());
            }

            // Replaces any existing filters, so the LengthFilter result is the only limit while
            // typing; send applies its own separate 15-character check.
            editText.setFilters(new InputFilter[]{LengthFilter.lengthResult(12)});
            Editable text = editText.getText();
            // Places the cursor after the prefilled text, so typing appends to it.
            editText.setSelection(text.length());
            editText.setHint("不超过6个中文字符");
        }else if(type.equals("wxhao")){
            tvTitle.setText("填写您的微信号");
            Editable text = editText.getText();
            editText.setSelection(text.length());
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            // TextView.setKeyListener also sets the input type from the listener's getInputType,
            // so this takes over from the setInputType call above.
            editText.setKeyListener(new DigitsKeyListener() {

                @Override
                protected char[] getAcceptedChars() {
                    // Any typed character not in this set is dropped, so only ASCII letters,
                    // digits and the listed punctuation can be entered.
                    String cm = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-_!@#$%^&*()?><:;',./\\";
                    char[] d=cm.toCharArray();
                    return d;
                }

                @Override
                public int getInputType() {
                    // Asks the keyboard for an email-style text layout, which suits the limited
                    // character set above.
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                }

            });
            editText.setFilters(new InputFilter[]{LengthFilter.lengthResult(20)});
            editText.setHint("支持字母数字和特殊字符");
        }else if(type.equals("intro")){
            tvTitle.setText("输入自我介绍");
            if(myTv.getText().toString().equals("未填写")){
                editText.setText("");
            }else{
                editText.setText(myTv.getText().toString());
            }
            Editable text = editText.getText();
            editText.setSelection(text.length());
            editText.setHint("请输入自我介绍");
        }else if(type.equals("height")){
            tvTitle.setText("添加身高");
            // Brings up a phone-style numeric keypad; send has no branch for height, qianming or
            // job, so for those keys it only closes the popup and writes nothing back.
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            editText.setHint("请添加身高");
        }else if(type.equals("qianming")){
            tvTitle.setText("个人签名");
            editText.setText(myTv.getText().toString());
            Editable text = editText.getText();
            editText.setSelection(text.length());
            editText.setHint("请添加个人签名");
        }else if(type.equals("nick")){
            tvTitle.setText("昵称");
            editText.setText(myTv.getText().toString());
            Editable text = editText.getText();
            editText.setSelection(text.length());
            editText.setHint("请输入昵称");
        }else if("job".equals(type)){
            tvTitle.setText("填写您的职业");
            Editable text = editText.getText();
            editText.setSelection(text.length());
            editText.setFilters(new InputFilter[]{LengthFilter.lengthResult(20)});
            editText.setHint("最多填写10个中文字符");
        }
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus is needed for the EditText to receive key input while the popup is shown; outside
        // touches close it.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 关闭时切换软键盘并恢复背景透明度
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                // Calls showSoftInput only when the keyboard is reported showing, the reverse of
                // the check in showPopupWindow; then alpha 1 undoes the 0.5 dim.
                if (CommonUtils.isSoftShowing(context)) {
                    CommonUtils.showSoftInput(context);
                }
                backgroundAlpha(context, 1f);
            }
        });

        // Applies the size and focus settings made above to the popup.
        this.update();
        this.setAnimationStyle(R.style.popwin_anim_style);
        // A fully transparent background drawable, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置发送按钮的点击事件
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clicks arriving after the popup has closed are ignored.
                if (ShowEdtSWPopWindow.this.isShowing()) {
                    // Already trimmed, so the later s.trim() calls return the same text; "  Tom  "
                    // becomes "Tom".
                    String s = editText.getText().toString().trim();
                    if(type.equals("nickname")){
                        if(s.trim().equals("")){
                            CommonUtils.ToastMessage(context,"昵称不能为空");
                            return;
                        }else if(s.trim().length() > 15){
                            CommonUtils.ToastMessage(context,"昵称长度必须在15个字符以内");
                            return;
                        }else{
                            myTv.setText(s);
                            UpdateUserNameEvent event = new UpdateUserNameEvent();
                            event.setName(s);
                            EventBus.getDefault().post(event);
                        }
                    }else if(type.equals("wxhao")){
                        if(s.trim().equals("")){
                            CommonUtils.ToastMessage(context,"微信号不能为空");
                            return;
                        }else{
                            myTv.setText(s);
                            UpdateUserWxHaoEvent event = new UpdateUserWxHaoEvent();
                            event.setWxhao(s);
                            EventBus.getDefault().post(event);
                        }
                    } else if(type.equals("intro")){
                        if(s.trim().equals("")){
                            CommonUtils.ToastMessage(context,"自我介绍不能为空");
                            return;
                        }else{
                            myTv.setText(s);
                            UpdateUserIntroEvent event = new UpdateUserIntroEvent();
                            event.setIntro(s);
                            EventBus.getDefault().post(event);
                        }
                    }else if(type.equals("nick")){
                        if(s.trim().equals("")){
                            CommonUtils.ToastMessage(context,"昵称不能为空");
                            return;
                        }else if(s.trim().length() > 15){
                            CommonUtils.ToastMessage(context,"昵称长度必须在15个字符以内");
                            return;
                        }else{
                            // The nick key updates the TextView only; unlike nickname it posts no
                            // event.
                            myTv.setText(s);
                        }
                    }
                    // Reached once validation passes, or straight away for keys that have no
                    // branch here.
                    dismiss();

                }

            }
        });
        //取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, not only the area behind the popup; 0.5 dims
     * it and 1 restores it. FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 显示popupWindow，已显示时则关闭
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: calling it while the popup is shown dismisses it, which runs the
        // dismiss listener and restores alpha.
        if (!this.isShowing()) {
            // 居中显示popupwindow
            this.showAtLocation(parent, Gravity.CENTER, 0, -150);
            //弹出时将背景变暗
            backgroundAlpha(context, 0.5f);
            if (!CommonUtils.isSoftShowing(context)) {
                CommonUtils.showSoftInput(context);
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * Lets callers reach the send button; a new click listener set on it replaces the validating
     * one installed by initView.
     */
    public TextView getTvSend() {
        return tvSend;
    }


}
