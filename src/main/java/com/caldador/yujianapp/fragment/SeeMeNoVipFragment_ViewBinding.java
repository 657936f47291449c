/*
 * Finds fourteen views in SeeMeNoVipFragment's layout by id and assigns each one to a matching
 * field, checking its type. unbind sets every one of those fields back to null, so the fragment
 * stops holding references to the view tree.
 */
package com.caldador.yujianapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

public class SeeMeNoVipFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and the first unbind; a null value marks this binding as already
   * cleared.
   */
  private SeeMeNoVipFragment target;

  @UiThread
  public SeeMeNoVipFragment_ViewBinding(SeeMeNoVipFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, and the message names the field. So the layout must contain all fourteen views with
    // these types before the fragment can bind.
    target.seemeAvatar = Utils.findRequiredViewAsType(source, R.id.seeme_avatar, "field 'seemeAvatar'", SimpleDraweeView.class);
    target.seemeName = Utils.findRequiredViewAsType(source, R.id.seeme_name, "field 'seemeName'", TextView.class);
    target.seemeIsvip = Utils.findRequiredViewAsType(source, R.id.seeme_isvip, "field 'seemeIsvip'", ImageView.class);
    target.heartbgIsshow = Utils.findRequiredViewAsType(source, R.id.heartbg_isshow, "field 'heartbgIsshow'", ImageView.class);
    target.seemeTip = Utils.findRequiredViewAsType(source, R.id.seeme_tip, "field 'seemeTip'", TextView.class);
    target.seemeProfile = Utils.findRequiredViewAsType(source, R.id.seeme_profile, "field 'seemeProfile'", TextView.class);
    target.seemeViewnum = Utils.findRequiredViewAsType(source, R.id.seeme_viewnum, "field 'seemeViewnum'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.likeBtn = Utils.findRequiredViewAsType(source, R.id.like_btn, "field 'likeBtn'", RelativeLayout.class);
    target.chatBtn = Utils.findRequiredViewAsType(source, R.id.chat_btn, "field 'chatBtn'", RelativeLayout.class);
    target.seemeFirstcontainer = Utils.findRequiredViewAsType(source, R.id.seeme_firstcontainer, "field 'seemeFirstcontainer'", CardView.class);
    target.oepnvipBtn = Utils.findRequiredViewAsType(source, R.id.oepnvip_btn, "field 'oepnvipBtn'", ImageView.class);
    target.novipContainer = Utils.findRequiredViewAsType(source, R.id.novip_container, "field 'novipContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is nulled. This lets the fields below still be
    // cleared after the binding is marked finished, and makes any later call fail at the check
    // above.
    SeeMeNoVipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the fragment from keeping these views alive after unbind.
    target.seemeAvatar = null;
    target.seemeName = null;
    target.seemeIsvip = null;
    target.heartbgIsshow = null;
    target.seemeTip = null;
    target.seemeProfile = null;
    target.seemeViewnum = null;
    target.ivLike = null;
    target.tvLike = null;
    target.likeBtn = null;
    target.chatBtn = null;
    target.seemeFirstcontainer = null;
    target.oepnvipBtn = null;
    target.novipContainer = null;
  }
}
