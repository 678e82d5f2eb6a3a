package com.nw.entity.user;

/**
 * In the sample, the share code comes back in msg and data is null.
 */
public class ShareLinkResp {
    /**
     * success : true
     * msg : c2bb9478bac611eb97b400c61b1086fb
     * data : null
     */

    public boolean success;
    public String msg;
    public String data;
}
