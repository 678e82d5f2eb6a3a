/*
 * Routes the app's server calls through a few static helpers that attach the signed-in user and
 * hand the built request to CommonOkHttpClient. The endpoint methods each pick one URL constant
 * from NetUtils and delegate to a helper. The RequestParams methods use postRequest, which reads
 * the saved login record on every call and, when one exists, puts its userId into the caller's
 * params before posting. The postJsonRequest overloads add no userId; instead they send
 * CacheData.token in an authority-token header. Each call pairs the caller's listener with a
 * target class in a DisposeDataHandle, so every method returns void and the outcome reaches the
 * caller only through the listener.
 */
package com.nw.api;

import android.text.TextUtils;

import com.lib_network.okhttp.CommonOkHttpClient;
import com.lib_network.okhttp.listener.DisposeDataHandle;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.CommonRequest;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;

import java.util.Map;

/**
 * Has only static methods and no fields, so nothing is kept between calls; the login record and
 * token are read again each time a request is built.
 */
public class RequestCenter {

    //根据参数发送所有get请求
    public static void getRequest(String url, RequestParams params, DisposeDataListener listener,
                                  Class<?> clazz) {
        // Loads the persisted login record on each call instead of caching it, so a record saved
        // or cleared between calls is seen by the next request. The cast assumes ObjectSaveUtil
        // stored a LoginResponse.DataBean.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        // When no record is stored, the params go out without a userId and the request is still
        // sent.
        if (dataBean != null) {
            // Writes into the caller's own RequestParams instance, so a params object reused for a
            // later call already carries userId. String.valueOf turns the id into text, e.g. a
            // userId of 1024 is sent as "1024".
            params.put("userId", String.valueOf(dataBean.userId));
        }
        // CommonRequest turns the URL and params into a GET request. DisposeDataHandle bundles the
        // listener with clazz so the client can report the result, and clazz is passed through
        // unchanged. No method in this class calls getRequest.
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    //根据参数发送所有post请求
    public static void postRequest(String url, RequestParams params, DisposeDataListener listener,
                                   Class<?> clazz) {
        // Same stored-record lookup as getRequest. Every endpoint method below that takes
        // RequestParams ends up here, so changing this step changes all of them.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        if (dataBean != null) {
            // Methods that already put userId themselves get the same key written again here from
            // the same stored record, so both writes carry one value.
            params.put("userId", String.valueOf(dataBean.userId));
        }
        // Built with createPostRequest, and no authority-token header is attached on this path,
        // unlike the postJsonRequest overloads.
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(listener,
                clazz));
    }


    //根据参数发送json格式的post请求
    public static void postJsonRequest(String url, RequestParams params, DisposeDataListener listener,
                                       Class<?> clazz) {
        // A new header set is built per call, so the token is read at the moment of sending. No
        // userId is injected on this path; callers must place it in params themselves when it is
        // wanted.
        RequestParams headerParams = new RequestParams();
        // Whatever CacheData.token holds at call time is copied into the header, so the token has
        // to be assigned before any JSON request is made.
        headerParams.put("authority-token", CacheData.token);
        // createJsonPostRequest receives the body params and the header params separately. The
        // listener and class are paired the same way as in postRequest.
        CommonOkHttpClient.post(CommonRequest.createJsonPostRequest(url, params, headerParams),
                new DisposeDataHandle(listener, clazz));
    }

    //根据参数发送json格式的post请求
    public static void postJsonRequest(String url, String jsonString, DisposeDataListener listener,
                                       Class<?> clazz) {
        // Same header setup as the RequestParams overload; this one is for callers that have
        // already turned the body into a string.
        RequestParams headerParams = new RequestParams();
        headerParams.put("authority-token", CacheData.token);
        // The string body is forwarded here without inspection; shopManagerSave and shangjiaAct
        // are the callers in this class.
        CommonOkHttpClient.post(CommonRequest.createJsonPostRequest(url, jsonString, headerParams),
                new DisposeDataHandle(listener, clazz));
    }

    //根据参数发送json格式的post请求
    public static void postJsonRequest(String url, Map<String, Object> params, DisposeDataListener listener,
                                       Class<?> clazz) {
        // This overload accepts Map<String, Object>, so body values are not limited to strings.
        // workType_certificationJson is its caller here.
        RequestParams headerParams = new RequestParams();
        headerParams.put("authority-token", CacheData.token);
        // Java picks this overload by the static type of the second argument, so a Map must be
        // declared as Map rather than passed as RequestParams.
        CommonOkHttpClient.post(CommonRequest.createJsonPostRequest(url, params, headerParams),
                new DisposeDataHandle(listener, clazz));
    }

    /**
     * 验证码登陆
     */
    public static void doVcodeLogin(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Even login calls go through postRequest, so if a login record is already stored, its
        // userId is added to this request too.
        postRequest(NetUtils.vcodeLogin, params, listener, clazz);
    }

    /**
     * 密码登陆
     */
    public static void doPwdLogin(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Password login posts the caller's params to NetUtils.pwdLogin, with the same optional
        // userId added as for the code login.
        postRequest(NetUtils.pwdLogin, params, listener, clazz);

    }

    /**
     * 获取短信注册验证码
     */
    public static void sendRegisterVCode(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Sends the caller's params to NetUtils.sendRegisterVCode; the response class is whatever
        // the caller passes as clazz.
        postRequest(NetUtils.sendRegisterVCode, params, listener, clazz);

    }

    public static void setPassword(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Thin wrapper: the only work beyond choosing NetUtils.setPassword is what postRequest
        // does to params.
        postRequest(NetUtils.setPassword, params, listener, clazz);
    }

    public static void getInviteCode(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.getInviteCode, params, listener, clazz);
    }

    public static void forgo_password(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.forgo_password, with params unchanged apart from the optional userId.
        postRequest(NetUtils.forgo_password, params, listener, clazz);
    }

    public static void weChatLogin(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Uses the plain postRequest path with no authority-token header, like every RequestParams
        // endpoint here.
        postRequest(NetUtils.weChatLogin, params, listener, clazz);
    }

    public static void sendBindPhoneVerCode(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.sendBindPhoneVerCode, params, listener, clazz);
    }

    public static void sendBindPhoneVerCode1(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Differs from sendBindPhoneVerCode only in the NetUtils constant it posts to.
        postRequest(NetUtils.sendBindPhoneVerCode1, params, listener, clazz);
    }

    public static void sendWeChatRegisterVerCode(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.sendWeChatRegisterVerCode, params, listener, clazz);
    }

    public static void weChatRegister(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.weChatRegister, params, listener, clazz);
    }

    public static void weChatBindPhone(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.weChatBindPhone, params, listener, clazz);
    }

    public static void bindPhone(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.bindPhone, params, listener, clazz);
    }

    public static void sendForgoPassVerCode(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.sendForgoPassVerCode; any phone number or other fields must already be
        // in params.
        postRequest(NetUtils.sendForgoPassVerCode, params, listener, clazz);
    }

    public static void home_banner_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Read-style endpoints such as this list are also sent as POST through postRequest, not
        // through getRequest.
        postRequest(NetUtils.home_banner_list, params, listener, clazz);
    }

    public static void navigationIndex(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.navigationIndex, params, listener, clazz);
    }

    public static void ordinary_activity(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.ordinary_activity, params, listener, clazz);
    }

    public static void spike_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.spike_list, params, listener, clazz);
    }

    public static void group_goods_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.group_goods_list, params, listener, clazz);
    }

    public static void shop_goods_type(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shop_goods_type, params, listener, clazz);
    }

    public static void goods_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Paging or filter fields, if any, come from the caller's params; this method adds nothing
        // beyond the optional userId.
        postRequest(NetUtils.goods_list, params, listener, clazz);
    }

    public static void get_goods(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.get_goods, params, listener, clazz);
    }

    public static void add_shpping(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.add_shpping; the method name matches the constant as spelled.
        postRequest(NetUtils.add_shpping, params, listener, clazz);
    }

    public static void delete_shopping(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.delete_shopping, params, listener, clazz);
    }

    public static void updete_shopping(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.updete_shopping, params, listener, clazz);
    }

    public static void shopping_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shopping_list, params, listener, clazz);
    }

    public static void caeate_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.caeate_order with the caller's params; the order fields are assembled
        // by the caller.
        postRequest(NetUtils.caeate_order, params, listener, clazz);
    }

    public static void get_default(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.get_default, params, listener, clazz);
    }

    public static void add_address(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.add_address, params, listener, clazz);
    }

    public static void address_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.address_list, params, listener, clazz);
    }

    public static void pay_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Same delegation as the other order methods, pointed at NetUtils.pay_order.
        postRequest(NetUtils.pay_order, params, listener, clazz);
    }

    public static void shop_details(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shop_details, params, listener, clazz);
    }

    public static void goods_comments(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.goods_comments, params, listener, clazz);
    }

    public static void delete_address(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.delete_address, params, listener, clazz);
    }

    public static void update_address(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.update_address, params, listener, clazz);
    }

    public static void my_info(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Relies on postRequest to add the stored userId; unlike the methods further down, it does
        // not put the id itself.
        postRequest(NetUtils.my_info, params, listener, clazz);
    }

    public static void edit_info(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.edit_info, params, listener, clazz);
    }

    public static void verified(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.verified, params, listener, clazz);
    }

    public static void change_password(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.change_password with the caller's params as the body.
        postRequest(NetUtils.change_password, params, listener, clazz);
    }

    public static void footprint(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.footprint, params, listener, clazz);
    }

    public static void favorites_goods(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.favorites_goods, params, listener, clazz);
    }

    public static void collect_article(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.collect_article, params, listener, clazz);
    }

    public static void order_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.order_list, params, listener, clazz);
    }

    public static void confirm_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.confirm_order, params, listener, clazz);
    }

    public static void get_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.get_order, params, listener, clazz);
    }

    public static void cancel_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.cancel_order, with the order identifier supplied by the caller in
        // params.
        postRequest(NetUtils.cancel_order, params, listener, clazz);
    }

    public static void remind_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.remind_order, params, listener, clazz);
    }

    public static void user_apply_sales(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.user_apply_sales, params, listener, clazz);
    }

    public static void be_evaluate(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.be_evaluate, params, listener, clazz);
    }

    public static void evaluate(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.evaluate, params, listener, clazz);
    }

    public static void apply_shop(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.apply_shop, params, listener, clazz);
    }

    public static void apply_company(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.apply_company; company_update below uses a separate constant for
        // edits.
        postRequest(NetUtils.apply_company, params, listener, clazz);
    }

    //编辑企业
    public static void company_update(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts the caller's params to NetUtils.company_update.
        postRequest(NetUtils.company_update, params, listener, clazz);
    }

    public static void apply_personal(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.apply_personal, params, listener, clazz);
    }

    public static void activityFeaturedlist(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Reads the stored record and dereferences it at once, so this method must only run after
        // a login record has been saved. postRequest then writes the same userId key again from
        // the same source.
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        postRequest(NetUtils.activityFeaturedlist, params, listener, clazz);
    }

    public static void goodsList(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        // Same direct userId write as activityFeaturedlist, so it has the same need for a saved
        // login record.
        postRequest(NetUtils.goodsList, params, listener, clazz);
    }

    public static void shopManagerDetail(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        // Puts userId before delegating; the value matches the one postRequest adds because both
        // come from one stored record.
        postRequest(NetUtils.shopManagerDetail, params, listener, clazz);
    }

    public static void sub_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.sub_order, params, listener, clazz);
    }

    public static void shopManagerDate_statistics(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        // Needs a saved login record for the direct userId write, then posts to
        // NetUtils.shopManagerDate_statistics.
        postRequest(NetUtils.shopManagerDate_statistics, params, listener, clazz);
    }

    public static void shopManagerCategories(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        // Same pattern as shopManagerDetail, pointed at NetUtils.shopManagerCategories.
        postRequest(NetUtils.shopManagerCategories, params, listener, clazz);
    }

    public static void shopManagerSave(String params, DisposeDataListener listener, Class<?> clazz) {
        // Takes a prebuilt string body and uses the postJsonRequest path, so no userId is added
        // and only the authority-token header goes along.
        postJsonRequest(NetUtils.shopManagerSave, params, listener, clazz);
    }

    public static void shopManagerTypes(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // No direct userId write here, so it works whether or not a login record exists, and
        // postRequest adds the id only when one does.
        postRequest(NetUtils.shopManagerTypes, params, listener, clazz);
    }

    public static void shopManagerList(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shopManagerList, params, listener, clazz);
    }

    public static void shopManagerGoodsDetail(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shopManagerGoodsDetail, params, listener, clazz);
    }

    public static void shopManagerShopDetail(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        // Writes userId directly, so a saved login record is required, then posts to
        // NetUtils.shopManagerShopDetail.
        postRequest(NetUtils.shopManagerShopDetail, params, listener, clazz);
    }

    //编辑店铺信息
    public static void shopManagerEidtShopDetail(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Uses the key user_id, which differs from the userId key postRequest adds, so both keys
        // are sent with the same id. Like the other direct reads, it needs a saved login record.
        params.put("user_id", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        postRequest(NetUtils.shopManagerEidtShopDetail, params, listener, clazz);
    }

    public static void shopManagerOrderList(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts the caller's params to NetUtils.shopManagerOrderList and adds no shop or user
        // field of its own beyond postRequest's optional userId.
        postRequest(NetUtils.shopManagerOrderList, params, listener, clazz);
    }

    public static void shopManagerOrderShip(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shopManagerOrderShip, params, listener, clazz);
    }

    public static void shopManagerOrderCancel(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shopManagerOrderCancel, params, listener, clazz);
    }

    public static void shopManagerTransaction(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shopManagerTransaction, params, listener, clazz);
    }

    public static void sub_spike(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.sub_spike; sub_group below follows the same delegation with its own
        // constant.
        postRequest(NetUtils.sub_spike, params, listener, clazz);
    }

    public static void be_grouped(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.be_grouped, params, listener, clazz);
    }

    public static void sub_group(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.sub_group, params, listener, clazz);
    }

    public static void group_detail(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.group_detail, params, listener, clazz);
    }

    public static void group_share(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.group_share, params, listener, clazz);
    }

    public static void shop_order_sales(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shop_order_sales, params, listener, clazz);
    }

    public static void circle_type(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.circle_type, params, listener, clazz);
    }

    public static void publish(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.publish, params, listener, clazz);
    }

    public static void info(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Sends the id under t.user_id in addition to the userId key from postRequest, and needs a
        // saved login record for this direct read.
        params.put("t.user_id", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        postRequest(NetUtils.info, params, listener, clazz);
    }

    public static void company_info(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.company_info, params, listener, clazz);
    }

    public static void removeBankCard(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // The method name differs from the constant: it posts to NetUtils.bank_delete.
        postRequest(NetUtils.bank_delete, params, listener, clazz);
    }

    public static void removeShopBankCard(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Shop-side counterpart that posts to NetUtils.shop_bank_delete.
        postRequest(NetUtils.shop_bank_delete, params, listener, clazz);
    }

    public static void bank_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Writes userId directly before listing, which requires a saved login record.
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        postRequest(NetUtils.bank_list, params, listener, clazz);
    }

    public static void shop_bank_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Same userId handling as bank_list, pointed at NetUtils.shop_bank_list.
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        postRequest(NetUtils.shop_bank_list, params, listener, clazz);
    }

    public static void bank_add(RequestParams params, DisposeDataListener listener, Class<?> clazz, String shopId) {
        // TextUtils.isEmpty is true for both null and "", so either one chooses the personal
        // endpoint. Example: shopId "37" puts bank.shopId=37 and posts to shop_bank_add, while
        // null or "" posts to bank_add.
        if (!TextUtils.isEmpty(shopId)) {
            // bank.shopId is added only on this branch, so this method never sends it to bank_add.
            params.put("bank.shopId", shopId);
            postRequest(NetUtils.shop_bank_add, params, listener, clazz);
        } else {
            postRequest(NetUtils.bank_add, params, listener, clazz);
        }
    }

    public static void apply_withdraw(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.apply_withdraw, params, listener, clazz);
    }

    public static void shop_apply_withdraw(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Shop-side withdrawal posting to NetUtils.shop_apply_withdraw; apply_withdraw above uses
        // its own constant.
        postRequest(NetUtils.shop_apply_withdraw, params, listener, clazz);
    }

    public static void account_details(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.account_details, params, listener, clazz);
    }

    public static void designer_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.designer_list, params, listener, clazz);
    }

    public static void designer_save(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts the caller's params to NetUtils.designer_save; editing versus creating is decided
        // by what the caller puts in params.
        postRequest(NetUtils.designer_save, params, listener, clazz);
    }

    public static void designer_detail(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.designer_detail, params, listener, clazz);
    }

    public static void designer_del(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.designer_del, params, listener, clazz);
    }

    public static void customer_record(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.customer_record, params, listener, clazz);
    }

    public static void case_save(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.case_save through the standard path with the optional userId.
        postRequest(NetUtils.case_save, params, listener, clazz);
    }

    public static void case_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.case_list, params, listener, clazz);
    }

    public static void case_info(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.case_info, params, listener, clazz);
    }

    public static void case_del(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.case_del, params, listener, clazz);
    }

    public static void engineering_save(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.engineering_save; the related engineering_* methods below each use
        // their own constant.
        postRequest(NetUtils.engineering_save, params, listener, clazz);
    }

    public static void engineering_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.engineering_list, params, listener, clazz);
    }

    public static void engineering_details(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.engineering_details, params, listener, clazz);
    }

    public static void engineering_styles(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.engineering_styles, params, listener, clazz);
    }

    public static void engineering_method(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.engineering_method, params, listener, clazz);
    }

    public static void engineering_sites(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.engineering_sites, params, listener, clazz);
    }

    public static void engineering_saveSite(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.engineering_saveSite, separate from engineering_sites, which lists
        // rather than saves.
        postRequest(NetUtils.engineering_saveSite, params, listener, clazz);
    }

    public static void engineering_historical_node(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.engineering_historical_node, params, listener, clazz);
    }

    public static void circle_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.circle_list, params, listener, clazz);
    }

    public static void circle_delete(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.circle_delete, params, listener, clazz);
    }

    public static void youMayAlsoLike(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.youMayAlsoLike, params, listener, clazz);
    }

    public static void workType_types(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.workType_types, params, listener, clazz);
    }

    public static void workType_types_two(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Differs from workType_types only in the constant NetUtils.workType_types_two.
        postRequest(NetUtils.workType_types_two, params, listener, clazz);
    }

    public static void getCarType(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // The method name differs from the constant: it posts to NetUtils.car_type.
        postRequest(NetUtils.car_type, params, listener, clazz);
    }

    public static void workType_skills(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.workType_skills, params, listener, clazz);
    }

    public static void workType_certification(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.workType_certification through postRequest, so userId may be added but
        // no token header is sent.
        postRequest(NetUtils.workType_certification, params, listener, clazz);
    }

    public static void workType_certificationJson(Map<String, Object> params, DisposeDataListener listener,
                                                  Class<?> clazz) {
        // Same URL as workType_certification, but the Map goes through postJsonRequest, which adds
        // the authority-token header and no userId.
        postJsonRequest(NetUtils.workType_certification, params, listener, clazz);
    }

    public static void push_decoration(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.push_decoration; push_moving_freight and push_maintain follow the same
        // shape.
        postRequest(NetUtils.push_decoration, params, listener, clazz);
    }

    public static void push_moving_freight(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.push_moving_freight, params, listener, clazz);
    }

    public static void push_maintain(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.push_maintain, params, listener, clazz);
    }

    public static void my_work_info(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.my_work_info, params, listener, clazz);
    }

    public static void open_accept_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.open_accept_order; shut_down_accept_order below uses its own constant.
        postRequest(NetUtils.open_accept_order, params, listener, clazz);
    }

    public static void shut_down_accept_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.shut_down_accept_order, params, listener, clazz);
    }

    public static void me_index(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.me_index, params, listener, clazz);
    }

    public static void accept_order(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.accept_order, params, listener, clazz);
    }

    public static void recharge_apply(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts the caller's params to NetUtils.recharge_apply through the standard path.
        postRequest(NetUtils.recharge_apply, params, listener, clazz);
    }

    public static void system_message_list(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.system_message_list, params, listener, clazz);
    }

    public static void favorites(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Writes userId from the stored record before delegating, so a saved login record is
        // required.
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        postRequest(NetUtils.favorites, params, listener, clazz);
    }

    public static void opinion(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Same direct userId write as favorites, so this also needs a saved login record.
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        postRequest(NetUtils.opinion, params, listener, clazz);
    }

    public static void mkdir(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Needs a saved login record for the direct userId write before posting to NetUtils.mkdir.
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        postRequest(NetUtils.mkdir, params, listener, clazz);
    }

    public static void turn_chain_view(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        // Same direct userId write, then posts to NetUtils.turn_chain_view.
        postRequest(NetUtils.turn_chain_view, params, listener, clazz);
    }

    public static void coupon(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId));
        // Same direct userId write, then posts to NetUtils.coupon.
        postRequest(NetUtils.coupon, params, listener, clazz);
    }

    public static void personalInfo(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.personalInfo, params, listener, clazz);
    }

    public static void editPersonalInfo(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.editPersonalInfo, params, listener, clazz);
    }

    public static void addCustomer(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // The camelCase method name maps to the constant NetUtils.add_customer.
        postRequest(NetUtils.add_customer, params, listener, clazz);
    }

    public static void updateCustomer(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Maps to NetUtils.update_customer, with the customer fields supplied by the caller.
        postRequest(NetUtils.update_customer, params, listener, clazz);
    }

    public static void delCustomer(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Maps to NetUtils.del_customer.
        postRequest(NetUtils.del_customer, params, listener, clazz);
    }

    public static void shangjiaAct(String params, DisposeDataListener listener, Class<?> clazz) {
        // Takes a prebuilt string body and sends it through postJsonRequest with the
        // authority-token header and no userId.
        postJsonRequest(NetUtils.shangjia_act, params, listener, clazz);
    }

    public static void cancleCollectGoods(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.cancle_collect_goods; cancleCollectArticle below uses
        // NetUtils.cancle_collect_article.
        postRequest(NetUtils.cancle_collect_goods, params, listener, clazz);
    }

    public static void cancleCollectArticle(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.cancle_collect_article, params, listener, clazz);
    }

    public static void getIdentityInfo(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts to NetUtils.getIdetityInfo, the constant as spelled, which differs from the method
        // name.
        postRequest(NetUtils.getIdetityInfo, params, listener, clazz);
    }

    public static void getShangJia(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        postRequest(NetUtils.getShangJia, params, listener, clazz);
    }

    public static void cancellation(RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // Posts the caller's params to NetUtils.cancellation, with the optional userId added by
        // postRequest.
        postRequest(NetUtils.cancellation, params, listener, clazz);
    }
}
