/*
 * Watches the clipboard each time a screen built on this class resumes, and turns copied share
 * text into a server lookup and a dialog. Half a second after onResume, a Handler task reads the
 * clipboard and clears it. Text containing "分享" goes through chain and getGoodsData to a
 * product-link lookup. Other text goes through pinTuanShare to a group-share lookup. Each lookup
 * shows its dialog only when the response reports success with data, and onPause cancels the task
 * if it has not run yet.
 */
package com.nw.activity.base;

import android.os.Handler;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lib_common_ui.base.BaseActivity;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.api.RequestCenter;
import com.nw.dialog.ShowChainDialog;
import com.nw.dialog.ShowPinTuanDialog;
import com.nw.entity.user.ShareLinkGoodsResp;
import com.nw.entity.user.ShareResp;

public abstract class NWBaseActivity extends BaseActivity {
    Handler myhander = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 500 ms after onResume on this Handler; onPause removes it if the screen is paused
        // within that time.
        myhander.postDelayed(() -> {
            String str = ClipboardUtils.getText().toString();
            try {


                if (null != str) {
                    if (str.length() > 0) {
                        // The clipboard is cleared before any request is made, so the same text is
                        // not handled again on the next resume, even if the lookup fails.
                        ClipboardUtils.clear();
                        if (str.indexOf("分享") == -1) {
                            // An exception thrown inside pinTuanShare or chain, such as a
                            // substring index out of range on text that is too short, is caught by
                            // the empty catch below and ignored.
                            pinTuanShare(str);
                        } else {
                            chain(str);
                        }
                    }
                }
            } catch (Exception e) {

            }


        }, 500);
    }

    @Override
    protected void onPause() {
        // Passing null removes every pending callback and message on this handler, not only the
        // clipboard task.
        myhander.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void pinTuanShare(String str) {
        // The code is the 8 characters after the first "¥": in "ab¥12345678cd", i is 3 and
        // share_code is "12345678". Without a "¥", indexOf gives -1, so i is 0 and the first 8
        // characters are used.
        int i = str.indexOf("¥") + 1;
        String share_code = str.substring(i, i + 8);

        RequestParams params = new RequestParams();
        params.put("groupShareCode", share_code);
        RequestCenter.group_share(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShareResp resp = (ShareResp) responseObj;
                if (resp.success&&resp.data!=null){
                    ClipboardUtils.clear();
                    new ShowPinTuanDialog(NWBaseActivity.this,resp.data).show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShareResp.class);
    }

    private void chain(String str) {
        int code_begin = str.indexOf("http://");
        int code_end = str.lastIndexOf("/");
        String share_code = str.substring(code_begin + 7, code_end);
        getGoodsData(share_code);
    }

    public void getGoodsData(String code) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("code", code);

        RequestCenter.turn_chain_view(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShareLinkGoodsResp shareLinkGoodsResp = (ShareLinkGoodsResp) responseObj;
                ClipboardUtils.clear();
                if (shareLinkGoodsResp.success && shareLinkGoodsResp.data != null) {
                    ClipboardUtils.clear();
                    if (shareLinkGoodsResp.data.show) {
                        // The returned share_code is saved under the key "share_code" only when
                        // the dialog is shown, that is when data.show is true.
                        SPUtils.getInstance().put("share_code", shareLinkGoodsResp.data.share_code);
                        new ShowChainDialog(NWBaseActivity.this, shareLinkGoodsResp.data).show();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShareLinkGoodsResp.class);
    }
}
