// Stand-in for XBanner (com.stx.xhb.xbanner): the base class of the models a banner shows.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /** The picture of this page (a URL, a resource id, or null when the page draws it itself). */
    public abstract Object getXBannerUrl();
}
