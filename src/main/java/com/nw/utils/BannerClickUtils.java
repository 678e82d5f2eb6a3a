/*
 * Routes a tapped banner to a screen chosen by its resources_type, reading any target id or link
 * from the JSON string in resources. Most cases parse that JSON and start an activity, while
 * community and decorationCompany call methods on MainActivity. A JSON parse failure is printed
 * and the tap does nothing; unknown types are ignored.
 */
package com.nw.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nw.MainActivity;
import com.nw.activity.CategoryListActivity;
import com.nw.activity.WebViewActivity;
import com.nw.activity.business.ShopManagerActivity;
import com.nw.activity.user.PubTaskActivity;
import com.nw.api.NetUtils;
import com.nw.entity.BannerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerClickUtils {
    public static void setBannerClick(Context context, BannerResponse.DataBean dataBean) {
        // The cast runs before the switch, so a context that is not a MainActivity throws
        // ClassCastException for every type.
        MainActivity mainActivity = (MainActivity) context;
        final String resources = dataBean.resources;
        final String resources_type = dataBean.resources_type;
        // Switching on a String needs resources_type to be non-null, or a NullPointerException is
        // thrown here.
        switch (resources_type) {
            case "shop"://商家
                try {
                    // resources must be a JSON object with a shopId string; getString throws
                    // JSONException when the key is missing, which is caught below and drops the
                    // tap.
                    JSONObject jsonObject = new JSONObject(resources);
                    String shopId = jsonObject.getString("shopId");
                    ShopManagerActivity.startActivity(context, shopId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "webLink"://链接
            // Both link types share one branch and open the link field with an empty title.
            case "link"://链接
                try {
                    JSONObject jsonObject = new JSONObject(resources);
                    String link = jsonObject.getString("link");
                    WebViewActivity.startWebViewActivity(context, link, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "mallType"://商城专题
                try {
                    JSONObject jsonObject = new JSONObject(resources);
                    String type = jsonObject.getString("type");
                    CategoryListActivity.startActivity(context, type, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "community"://社群
                // An empty or null resources string skips parsing and calls toSQ(1).
                if (TextUtils.isEmpty(resources)) {
                    mainActivity.toSQ(1);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(resources);
                        String typeId = jsonObject.getString("typeId");
                        // typeId arrives as text, e.g. "3", and is parsed to the int 3 before
                        // calling toSQ(3).
                        int id = Integer.parseInt(typeId);
                        mainActivity.toSQ(id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "dfindCraftsman"://找工匠
                // The three task cases differ only in the int passed to PubTaskActivity: 0, 1 or
                // 2.
                PubTaskActivity.startActivity(context, 0);
                break;
            case "freigh_moving"://找搬运
                PubTaskActivity.startActivity(context, 1);
                break;
            case "installation_maintenance"://装修安装
                PubTaskActivity.startActivity(context, 2);
                break;
            case "decorationDesigner":
                // This case and decorateCase open fixed NetUtils URLs and never read resources.
                WebViewActivity.startWebViewActivity(context, NetUtils.zx_sjs, "我的团队");
                break;
            case "decorationCompany":
                mainActivity.toZX();
                break;
            case "decorateCase":
                WebViewActivity.startWebViewActivity(context, NetUtils.case_view, "我的团队");
                break;
            // Any other type leaves the tap with no effect.
            default:
                //啥也不干
                break;
        }
    }
}
