/*
 * Fills the view fields of SeeMeNoVipFragment from a root view and clears them again on unbind.
 * The fields cover the first profile card (avatar, name, VIP badge, heart background, profile text
 * and view count), the like and chat buttons with the like icon and label, the VIP text, the
 * open-VIP button and the no-VIP container. The constructor does the binding, and unbind must run
 * at most once afterwards.
 */
package com.caldador.yujianapp.fragment.looklike;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

public class SeeMeNoVipFragment_ViewBinding implements Unbinder {
  private SeeMeNoVipFragment target;

  /**
   * Looks up all fourteen views under source. Any missing id or mismatched type throws, so the
   * inflated layout must contain every one of them with the declared class.
   */
  public SeeMeNoVipFragment_ViewBinding(SeeMeNoVipFragment target, View source) {
    this.target = target;

    target.seemeAvatar = Utils.findRequiredViewAsType(source, R.id.seeme_avatar, "field 'seemeAvatar'", SimpleDraweeView.class);
    target.seemeName = Utils.findRequiredViewAsType(source, R.id.seeme_name, "field 'seemeName'", TextView.class);
    target.seemeIsvip = Utils.findRequiredViewAsType(source, R.id.seeme_isvip, "field 'seemeIsvip'", ImageView.class);
    target.heartbgIsshow = Utils.findRequiredViewAsType(source, R.id.heartbg_isshow, "field 'heartbgIsshow'", ImageView.class);
    target.seemeProfile = Utils.findRequiredViewAsType(source, R.id.seeme_profile, "field 'seemeProfile'", TextView.class);
    target.seemeViewnum = Utils.findRequiredViewAsType(source, R.id.seeme_viewnum, "field 'seemeViewnum'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
    target.likeBtn = Utils.findRequiredViewAsType(source, R.id.like_btn, "field 'likeBtn'", RelativeLayout.class);
    target.chatBtn = Utils.findRequiredViewAsType(source, R.id.chat_btn, "field 'chatBtn'", RelativeLayout.class);
    target.seemeFirstcontainer = Utils.findRequiredViewAsType(source, R.id.seeme_firstcontainer, "field 'seemeFirstcontainer'", CardView.class);
    target.oepnvipBtn = Utils.findRequiredViewAsType(source, R.id.oepnvip_btn, "field 'oepnvipBtn'", ImageView.class);
    target.novipContainer = Utils.findRequiredViewAsType(source, R.id.novip_container, "field 'novipContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SeeMeNoVipFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so that tree can
    // be released while the fragment object lives on.
    target.seemeAvatar = null;
    target.seemeName = null;
    target.seemeIsvip = null;
    target.heartbgIsshow = null;
    target.seemeProfile = null;
    target.seemeViewnum = null;
    target.ivLike = null;
    target.tvLike = null;
    target.tvVipContent = null;
    target.likeBtn = null;
    target.chatBtn = null;
    target.seemeFirstcontainer = null;
    target.oepnvipBtn = null;
    target.novipContainer = null;
  }
}
