/*
 * Copies the six views that EduAuthFragment needs from its inflated root into the fragment's
 * fields, matched by id and checked for type, and then sets them back to null on unbind.
 * ButterKnife.bind returns this object as the fragment's Unbinder.
 */
package com.caldador.yujianapp.fragment.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.MultipleText;

public class EduAuthFragment_ViewBinding implements Unbinder {
    private EduAuthFragment target;

    public EduAuthFragment_ViewBinding(EduAuthFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the given field description, when the id is
        // missing or the view has another type.
        target.eduauthDemoContainer = Utils.findRequiredViewAsType(source, R.id.eduauth_demo_container, "field 'eduauthDemoContainer'", RelativeLayout.class);
        target.eduauthDemo = Utils.findRequiredViewAsType(source, R.id.eduauth_demo, "field 'eduauthDemo'", ImageView.class);
        target.eduauthPic = Utils.findRequiredViewAsType(source, R.id.eduauth_pic, "field 'eduauthPic'", ImageView.class);
        target.authSubmit = Utils.findRequiredViewAsType(source, R.id.auth_submitadd, "field 'authSubmit'", ImageView.class);
        target.shenheSuccess = Utils.findRequiredViewAsType(source, R.id.shenhe_successadd, "field 'shenheSuccess'", LinearLayout.class);
        target.mtBot = Utils.findRequiredViewAsType(source, R.id.mt_bot, "field 'mtBot'", MultipleText.class);
    }

    @Override
    public void unbind() {
        EduAuthFragment target = this.target;
        // Clearing target makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eduauthDemoContainer = null;
        target.eduauthDemo = null;
        target.eduauthPic = null;
        target.authSubmit = null;
        target.shenheSuccess = null;
        target.mtBot = null;
    }
}
