/*
 * Shows a dialog where the user marks a person as unfit by choosing one reason tag, or the "other"
 * tag plus typed text, and sends it. The constructor inflates the layout, binds the views, gets an
 * activity-scoped UnfitPeopleViewModel, initialises its LiveData and then attaches observers. Tag
 * taps go through changeState, which keeps at most one tag selected in lastTag and enables submit
 * only while one is. Submit calls postUnfit with the id set through setId. The error observer
 * shows the server message and closes the dialog. The success observer shows a toast, calls the
 * success callback and closes it. dismiss detaches both observers and releases the view bindings.
 */
package com.caldador.yujianapp.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;
import com.caldador.yujianapp.ui.dialog.base.SuccessCallBack;
import com.caldador.yujianapp.ui.view.TagTextView;
import com.caldador.yujianapp.utils.Utils;

public class UnfitPeopleDialog {
    public static final class Builder extends MyDialogFragment.Builder<MessageDialog.Builder> {


        @BindView(R.id.tt_other)
        TagTextView ttOther;

        @BindView(R.id.iv_cancel)
        ImageView ivCancel;
        @BindView(R.id.tt_cant_talk)
        TagTextView ttCantTalk;
        @BindView(R.id.iv_submit)
        ImageView ivSubmit;
        @BindView(R.id.et_other)
        EditText etOther;
        @BindView(R.id.tt_year)
        TagTextView ttYear;
        @BindView(R.id.tt_area)
        TagTextView ttArea;
        @BindView(R.id.tt_unfit)
        TagTextView ttUnfit;

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tt_ugly)
        TagTextView ttUgly;
        @BindView(R.id.tt_fair)
        TagTextView ttFair;

        /**
         * The selected reason tag, or null when none is selected. Submit is enabled only while
         * this is non-null.
         */
        private TagTextView lastTag;
        /**
         * The value passed unchanged to postUnfit on submit. It stays null unless setId is called
         * first.
         */
        private String id;

        private SuccessCallBack successCallBack;
        private UnfitPeopleViewModel unfitPeopleViewModel;
        Unbinder unbinder;
        private FragmentActivity fragmentActivity;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder success(SuccessCallBack successCallBack) {
            this.successCallBack = successCallBack;
            return this;
        }


        public Builder(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // The content view must be set before ButterKnife.bind, because the binding looks up
            // every view inside getDialog() and throws if one is missing.
            setContentView(R.layout.dialog_unfit_people);
            this.fragmentActivity = fragmentActivity;
            this.unbinder = ButterKnife.bind(this, getDialog());
            // The ViewModel is scoped to the activity, so every dialog opened from the same
            // activity shares one instance. init() replaces its LiveData, so a new dialog never
            // receives a success or error left over from an earlier one. It must run before
            // addDataObserver, which subscribes to those fields.
            unfitPeopleViewModel = ViewModelProviders.of(fragmentActivity).get(UnfitPeopleViewModel.class);
            unfitPeopleViewModel.init();
            addDataObserver(fragmentActivity);

        }

        private void addDataObserver(FragmentActivity fragmentActivity) {
            // Observers are tied to the activity's lifecycle, not the dialog's, so they are
            // removed explicitly in dismiss.
            unfitPeopleViewModel.errData.observe(fragmentActivity, s -> {
                Toast.makeText(fragmentActivity, s, Toast.LENGTH_SHORT).show();
                UnfitPeopleDialog.Builder.this.dismiss();
            });

            unfitPeopleViewModel.successData.observe(fragmentActivity, s -> {
                Toast.makeText(fragmentActivity, "添加不合适成功", Toast.LENGTH_SHORT).show();
                successCallBack.success();
                UnfitPeopleDialog.Builder.this.dismiss();

            });

        }

        @OnClick({R.id.iv_cancel, R.id.iv_submit, R.id.tt_year, R.id.tt_cant_talk, R.id.tt_fair, R.id.tt_unfit, R.id.tt_other, R.id.tt_ugly, R.id.tt_area})
        public void onClick(View view) {
            // Tag taps only change the selection. Nothing is sent until submit is tapped.
            switch (view.getId()) {
                case R.id.iv_cancel:
                    dismiss();
                    break;
                case R.id.tt_area:
                    changeState(ttArea);
                    break;
                case R.id.tt_cant_talk:
                    changeState(ttCantTalk);
                    break;
                case R.id.tt_year:
                    changeState(ttYear);
                    break;
                case R.id.tt_fair:
                    changeState(ttFair);
                    break;
                case R.id.tt_other:
                    changeState(ttOther);
                    break;
                case R.id.tt_unfit:
                    changeState(ttUnfit);
                    break;
                case R.id.tt_ugly:
                    changeState(ttUgly);
                    break;
                case R.id.iv_submit:
                    String tag;
                    // the "other" tag takes its reason from the text field
                    if (lastTag == ttOther) {
                        tag = etOther.getText().toString().trim();
                        if (Utils.checkEmpty(tag)) {
                            Toast.makeText(fragmentActivity, "原因不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // Any tag other than "other" sends its own label text, trimmed. For
                        // example, selecting ttYear sends whatever text that view displays.
                        tag = lastTag.getText().toString().trim();
                    }
                    // The dialog stays open here and is closed by the success or error observer
                    // once the request returns.
                    unfitPeopleViewModel.postUnfit(id, tag);
                    break;
                default:
                    break;
            }
        }

        /**
         * There are three cases. With nothing selected, tapping ttYear selects it and enables
         * submit. Tapping ttYear again clears the selection and disables submit. Tapping ttArea
         * while ttYear is selected calls changChoose on ttYear, makes ttArea the selection, and
         * leaves submit enabled. In every case the tapped tag gets one changChoose call at the
         * end.
         */
        private void changeState(TagTextView tagTextView) {
            if (lastTag == null) {
                lastTag = tagTextView;
                setBtnBg();
            } else if (lastTag == tagTextView) {
                lastTag = null;
                setBtnBg();
            } else {
                lastTag.changChoose();
                lastTag = tagTextView;
            }
            tagTextView.changChoose();
        }

        private void setBtnBg() {
            // The image and the enabled state both follow the same null check, so the submit
            // button always looks the way it behaves.
            ivSubmit.setImageResource(lastTag == null ? R.mipmap.btn_submit_unable : R.mipmap.btn_submit_enable);
            ivSubmit.setEnabled(lastTag == null ? false : true);
        }

        @Override
        protected void dismiss() {
            // The bindings can be unbound only once, so unbind runs on the first dismiss only.
            super.dismiss();
            // Removing the observers stops this builder's lambdas from reacting to later updates
            // on the shared ViewModel after the dialog is gone.
            unfitPeopleViewModel.errData.removeObservers(fragmentActivity);
            unfitPeopleViewModel.successData.removeObservers(fragmentActivity);
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        }
    }

}
