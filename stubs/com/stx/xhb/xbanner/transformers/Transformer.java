// Stand-in for XBanner (com.stx.xhb.xbanner): the page-change effects a banner can use.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /** Plain horizontal slide. */
    Default
}
