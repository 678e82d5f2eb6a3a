// Stand-in for XBanner (com.github.xiaohaibin:XBanner, not served): a banner model that names
// its image.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
