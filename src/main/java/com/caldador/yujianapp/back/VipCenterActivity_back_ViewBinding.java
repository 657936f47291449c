/*
 * Binds the views of the VIP center screen to the fields of a VipCenterActivity_back instance, and
 * clears them again on unbind. The constructor looks up each view by its resource id under a
 * source view and stores it in the matching target field. unbind() releases the activity and nulls
 * the same fields. The bind step must come before any code reads those fields, and unbind may run
 * only once per binding.
 */
package com.caldador.yujianapp.back;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

public class VipCenterActivity_back_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null. That null is the marker checked on
   * the next unbind() call.
   */
  private VipCenterActivity_back target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up in the activity's
   * whole view tree.
   */
  public VipCenterActivity_back_ViewBinding(VipCenterActivity_back target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is absent under source or the view is not of
   * the given class. The quoted string names the field in that error, so one missing view in the
   * layout fails the whole binding.
   */
  public VipCenterActivity_back_ViewBinding(VipCenterActivity_back target, View source) {
    this.target = target;

    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.noVipTip = Utils.findRequiredViewAsType(source, R.id.no_vip_tip, "field 'noVipTip'", LinearLayout.class);
    target.vipAvatar = Utils.findRequiredViewAsType(source, R.id.vip_avatar, "field 'vipAvatar'", SimpleDraweeView.class);
    target.vipUsername = Utils.findRequiredViewAsType(source, R.id.vip_username, "field 'vipUsername'", TextView.class);
    target.vipExpire = Utils.findRequiredViewAsType(source, R.id.vip_expire, "field 'vipExpire'", TextView.class);
    target.yesVipTip = Utils.findRequiredViewAsType(source, R.id.yes_vip_tip, "field 'yesVipTip'", LinearLayout.class);
    // The three offer rows share one pattern: expire text, prices, count, an item container and a
    // price container. Rows Two and Three also bind an oripri text view, which row One lacks.
    target.vipExpireOne = Utils.findRequiredViewAsType(source, R.id.vip_expire_one, "field 'vipExpireOne'", TextView.class);
    target.vipCurrpriOne = Utils.findRequiredViewAsType(source, R.id.vip_currpri_one, "field 'vipCurrpriOne'", TextView.class);
    target.vipCountOne = Utils.findRequiredViewAsType(source, R.id.vip_count_one, "field 'vipCountOne'", TextView.class);
    target.oepnvipItemOne = Utils.findRequiredViewAsType(source, R.id.oepnvip_item_one, "field 'oepnvipItemOne'", RelativeLayout.class);
    target.oepnvipPriceOne = Utils.findRequiredViewAsType(source, R.id.oepnvip_price_one, "field 'oepnvipPriceOne'", RelativeLayout.class);
    target.vipExpireTwo = Utils.findRequiredViewAsType(source, R.id.vip_expire_two, "field 'vipExpireTwo'", TextView.class);
    target.vipOripriTwo = Utils.findRequiredViewAsType(source, R.id.vip_oripri_two, "field 'vipOripriTwo'", TextView.class);
    target.vipCurrpriTwo = Utils.findRequiredViewAsType(source, R.id.vip_currpri_two, "field 'vipCurrpriTwo'", TextView.class);
    target.vipCountTwo = Utils.findRequiredViewAsType(source, R.id.vip_count_two, "field 'vipCountTwo'", TextView.class);
    target.oepnvipItemTwo = Utils.findRequiredViewAsType(source, R.id.oepnvip_item_two, "field 'oepnvipItemTwo'", RelativeLayout.class);
    target.oepnvipPriceTwo = Utils.findRequiredViewAsType(source, R.id.oepnvip_price_two, "field 'oepnvipPriceTwo'", RelativeLayout.class);
    target.vipExpireThree = Utils.findRequiredViewAsType(source, R.id.vip_expire_three, "field 'vipExpireThree'", TextView.class);
    target.vipOripriThree = Utils.findRequiredViewAsType(source, R.id.vip_oripri_three, "field 'vipOripriThree'", TextView.class);
    target.vipCurrpriThree = Utils.findRequiredViewAsType(source, R.id.vip_currpri_three, "field 'vipCurrpriThree'", TextView.class);
    target.vipCountThree = Utils.findRequiredViewAsType(source, R.id.vip_count_three, "field 'vipCountThree'", TextView.class);
    target.oepnvipItemThree = Utils.findRequiredViewAsType(source, R.id.oepnvip_item_three, "field 'oepnvipItemThree'", RelativeLayout.class);
    target.oepnvipPriceThree = Utils.findRequiredViewAsType(source, R.id.oepnvip_price_three, "field 'oepnvipPriceThree'", RelativeLayout.class);
    target.openVipBtn = Utils.findRequiredViewAsType(source, R.id.open_vip_btn, "field 'openVipBtn'", ImageView.class);
    target.vipfuncContainer = Utils.findRequiredViewAsType(source, R.id.vipfunc_container, "field 'vipfuncContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and then nulls the field, so a repeated call sees null and
    // fails.
    VipCenterActivity_back target = this.target;
    // Calling unbind() twice on one binding throws here. Nothing after this point runs on the
    // second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field bound in the constructor means the activity keeps no references to views
    // from this layout once unbinding is done.
    target.toolbarContainer = null;
    target.noVipTip = null;
    target.vipAvatar = null;
    target.vipUsername = null;
    target.vipExpire = null;
    target.yesVipTip = null;
    target.vipExpireOne = null;
    target.vipCurrpriOne = null;
    target.vipCountOne = null;
    target.oepnvipItemOne = null;
    target.oepnvipPriceOne = null;
    target.vipExpireTwo = null;
    target.vipOripriTwo = null;
    target.vipCurrpriTwo = null;
    target.vipCountTwo = null;
    target.oepnvipItemTwo = null;
    target.oepnvipPriceTwo = null;
    target.vipExpireThree = null;
    target.vipOripriThree = null;
    target.vipCurrpriThree = null;
    target.vipCountThree = null;
    target.oepnvipItemThree = null;
    target.oepnvipPriceThree = null;
    target.openVipBtn = null;
    target.vipfuncContainer = null;
  }
}
