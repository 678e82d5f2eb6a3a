/*
 * Holds the app's network addresses as public static strings: one API root with endpoint paths
 * appended to it, and a hash-routed web page root with page routes built on top of it. All values
 * are computed once, in declaration order, when the class is first initialized, so a constant can
 * only be composed from constants declared above it. The status bar height from NotchScreenUtil is
 * read at that moment and frozen into the page URLs. Because the fields are not final, reassigning
 * BASEURL or H5_BASEURL later changes none of the strings already derived from them. Several page
 * URLs end in an open parameter such as id= or userId=, which callers complete by appending a
 * value.
 */
package com.nw.api;

import com.nw.utils.NotchScreenUtil;

/**
 * Has no methods or instances; callers read the static fields directly, and the first such read
 * triggers initialization of the whole class, including every NotchScreenUtil call below.
 */
public class NetUtils {

    public static String BASEURL = "https://api.decor-app.example/app/";
    /**
     * Ends with "#/", so each route appended here lands in the URL fragment, which browsers do not
     * send to the server; H5_BASEURL + "my_team" becomes ".../index.html#/my_team", and the page's
     * own script must read both the route and any query after it.
     */
    public static String H5_BASEURL = "https://phone.decor-app.example/index.html#/" ;
    /**
     * Share pages use a plain path root without the "#/" routing, and no other constant in this
     * class is built from it.
     */
    public static String H5_BASEURL_SHARE = "https://phone.decor-app.example/h5/" ;

    /**
     * Kept as text rather than an int; nothing here parses or checks it, so a caller that needs a
     * number must convert it itself.
     */
    public static String pageSize = "10";//每页请求数量
    
    //OSS图片水印样式
    public static final String watermark = "?x-oss-process=style/mark";




    /**
     * The community page with a valueless showTabBar flag and stateH set to the status bar height
     * at class load; if that height were 24 the result would be
     * ".../index.html#/community?showTabBar&stateH=24". The query already starts with "?", which
     * is why the category constants below extend it with "&".
     */
    public static String H5_SHEQU = H5_BASEURL + "community?showTabBar&stateH="+NotchScreenUtil.getStatusBarHeight();
    /**
     * Same pattern as the community URL, with an extra valueless showBtn flag; the category
     * constants further down extend this string.
     */
    public static String H5_ZX = H5_BASEURL + "fitment?showTabBar&showBtn&stateH="+NotchScreenUtil.getStatusBarHeight(); //装修
    /**
     * Unlike the two tabbed pages above, this and the next URL carry only stateH and no showTabBar
     * flag.
     */
    public static String H5_TEAM_ORDER = H5_BASEURL+ "team_order?stateH="+NotchScreenUtil.getStatusBarHeight();  //我的团队 团队订单列表
    /**
     * Differs from the team order URL only in its route.
     */
    public static String H5_MY_TEAM = H5_BASEURL+ "my_team?stateH="+NotchScreenUtil.getStatusBarHeight();  //我的团队 工人列表


    /**
     * Ends with an open userId= parameter, so the caller must append the user id, e.g. MY_PUB +
     * "42" gives ".../my_order?type=0&userId=42".
     */
    public static String MY_PUB = H5_BASEURL+ "my_order?type=0&userId=";  //我发布的
    /**
     * Same route as MY_PUB; only type=1 instead of type=0 separates the two lists.
     */
    public static String MY_RECEIVE = H5_BASEURL+ "my_order?type=1&userId=";  //我接受的

    /**
     * Open id= parameter; the detail page is opened by appending the site id to this string.
     */
    public static String SITE_DETAILS = H5_BASEURL+"site_detail?id=";  // 工地详情
    /**
     * Open id= parameter, completed the same way as the site detail URL, with a case id.
     */
    public static String CASE_DETAILS = H5_BASEURL+"caseManage_detail?id=";  // 案例详情
    /**
     * Carries stateH but no showTabBar flag.
     */
    public static String EFFECT = H5_BASEURL+"effect?stateH="+NotchScreenUtil.getStatusBarHeight();  //效果/验房

    /**
     * Another stateH-only page.
     */
    public static String case_view = H5_BASEURL+"case_view?stateH="+NotchScreenUtil.getStatusBarHeight();  //消费宝典
    /**
     * Inherits the whole community URL, including its frozen stateH, and adds a category with "&";
     * the category text is appended as raw Chinese characters, with no percent-encoding applied in
     * this class.
     */
    public static String znju = H5_SHEQU+"&type=智能家居";   //智能家居
    /**
     * Same construction as the smart-home category, with a different category value.
     */
    public static String zxgl = H5_SHEQU+"&type=装修攻略";   //装修攻略
    /**
     * Same construction, second-hand market category.
     */
    public static String essc = H5_SHEQU+"&type=二手市场";   //二手市场
    /**
     * Same construction, home goods category.
     */
    public static String jjyp = H5_SHEQU+"&type=居家用品";   //居家用品

    /**
     * Extends the fitment page URL, so it also carries showTabBar, showBtn and the stateH captured
     * at class load, then adds the category with "&".
     */
    public static String zx_zx = H5_ZX+"&type=装修";   //装修
    /**
     * Same construction as the decoration category, for the designer category.
     */
    public static String zx_sjs = H5_ZX+"&type=设计师";   //设计师

    /**
     * A fixed string built from neither base URL and without stateH, so it does not change with
     * the status bar height or with H5_BASEURL.
     */
    public static String H5_EMPTY_FRAGMENT = "about:blank?showTabBar"; //装修效果
    /**
     * Community detail page with showTabBar and stateH plus close=true; it has no id= parameter,
     * so any identifier must be added by the caller after these parameters.
     */
    public static String sheQuDet = H5_BASEURL+"community_detail?showTabBar&stateH="+NotchScreenUtil.getStatusBarHeight()+"&close=true";  //社区详情


    // 发送注册验证码
    public static String sendRegisterVCode = BASEURL + "user/send_phone_login_code";
    // -----------------------------------------------------------------------------
    // 验证码登录
    public static String vcodeLogin = BASEURL + "user/phone_login";
    // -----------------------------------------------------------------------------
    // 密码登录
    public static String pwdLogin = BASEURL + "user/login";
    // -----------------------------------------------------------------------------
    // 设置密码
    public static String setPassword = BASEURL + "user/set_password";
    // -----------------------------------------------------------------------------
    //获取邀请码
    public static String getInviteCode = BASEURL + "version/inviteCode";
    // -----------------------------------------------------------------------------
    //忘记密码
    public static String forgo_password = BASEURL + "user/forgo_password";
    // -----------------------------------------------------------------------------
    //微信登录
    public static String weChatLogin = BASEURL + "user/weChatLogin";
    // -----------------------------------------------------------------------------
    //微信注册验证码
    public static String sendWeChatRegisterVerCode = BASEURL + "user/sendWeChatRegisterVerCode";
    // -----------------------------------------------------------------------------
    //绑定手机验证码
    public static String sendBindPhoneVerCode = BASEURL + "user/sendBindPhoneVerCode";
    /**
     * A second bind-phone code endpoint under user/phone/, next to the older-style
     * user/sendBindPhoneVerCode path above.
     */
    public static String sendBindPhoneVerCode1 = BASEURL + "user/phone/sendBuildVerCode";
    // -----------------------------------------------------------------------------
    //绑定手机
    public static String weChatBindPhone = BASEURL + "user/weChatBindPhone";
    /**
     * Pairs with sendBindPhoneVerCode1 under the same user/phone/ prefix, alongside the
     * WeChat-specific weChatBindPhone.
     */
    public static String bindPhone = BASEURL + "user/phone/build";
    // -----------------------------------------------------------------------------
    //找回密码验证码
    public static String sendForgoPassVerCode = BASEURL + "user/sendForgoPassVerCode";
    // -----------------------------------------------------------------------------
    //微信注册
    public static String weChatRegister = BASEURL + "user/weChatRegister";
    // -----------------------------------------------------------------------------


    //首页轮播图
    public static String home_banner_list = BASEURL + "banner/banner_list";
    // -----------------------------------------------------------------------------
    //首页图标
    public static String navigationIndex = BASEURL + "navigation/index";
    // -----------------------------------------------------------------------------


    //首页新品首发
    public static String ordinary_activity = BASEURL + "activity/ordinary_activity";
    // -----------------------------------------------------------------------------
    //精选秒杀
    public static String spike_list = BASEURL + "activity/spike_list";
    /**
     * Placing a flash-sale order goes to the order/ prefix, while listing flash-sale items uses
     * activity/.
     */
    public static String sub_spike = BASEURL + "order/sub_spike";
    // -----------------------------------------------------------------------------
    //拼团接口
    public static String be_grouped = BASEURL + "order/be_grouped";
    /**
     * Submitting a group-buy order also uses order/, like be_grouped above.
     */
    public static String sub_group = BASEURL + "order/sub_group";
    // -----------------------------------------------------------------------------
    //拼团商品列表
    public static String group_goods_list = BASEURL + "activity/group_goods_list";
    // -----------------------------------------------------------------------------
    //商品
    public static String shop_goods_type = BASEURL + "goods/shop_goods_type";
    /**
     * Goods listing; results are presumably paged with pageSize, though nothing in this class
     * links the two.
     */
    public static String goods_list = BASEURL + "goods/goods_list";
    /**
     * Single goods detail under the same goods/ prefix.
     */
    public static String get_goods = BASEURL + "goods/get_goods";
    /**
     * Cart add; the cart endpoints below all live under goods/ rather than a separate cart prefix.
     */
    public static String add_shpping = BASEURL + "goods/add_shpping";
    /**
     * Cart removal.
     */
    public static String delete_shopping = BASEURL + "goods/delete_shopping";
    /**
     * Cart update; the path is used exactly as spelled.
     */
    public static String updete_shopping = BASEURL + "goods/updete_shopping";
    /**
     * Cart contents list.
     */
    public static String shopping_list = BASEURL + "goods/shopping_list";
    // -----------------------------------------------------------------------------
    //订单
    public static String caeate_order = BASEURL + "order/caeate_order";
    /**
     * Payment goes to a separate endpoint from order creation, so an order is created first and
     * then paid.
     */
    public static String pay_order = BASEURL + "order/pay_order";
    // -----------------------------------------------------------------------------


    //商店
    public static String shop_details = BASEURL + "shop/details";
    /**
     * Listed with the shop group but served under the goods/ prefix.
     */
    public static String goods_comments = BASEURL + "goods/comments";
    // -----------------------------------------------------------------------------


    //地址
    public static String get_default = BASEURL + "address/get_default";
    /**
     * Address create; this and the next three endpoints share the address/ prefix with
     * get_default.
     */
    public static String add_address = BASEURL + "address/add_address";
    /**
     * Address list.
     */
    public static String address_list = BASEURL + "address/address_list";
    /**
     * Address delete.
     */
    public static String delete_address = BASEURL + "address/delete_address";
    /**
     * Address update.
     */
    public static String update_address = BASEURL + "address/update_address";
    // -----------------------------------------------------------------------------
    //我的信息
    public static String my_info = BASEURL + "user/my_info";
    // ----------------------------------------------------------------------------
    //编辑信息
    public static String edit_info = BASEURL + "user/edit";
    // ----------------------------------------------------------------------------
    //实名认证
    public static String verified = BASEURL + "user/verified";
    // -----------------------------------------------------------------------------
    //修改密码
    public static String change_password = BASEURL + "user/change_password";
    // -----------------------------------------------------------------------------
    //浏览足迹
    public static String footprint = BASEURL + "user/footprint/record";
    // -----------------------------------------------------------------------------
    //收藏商品
    public static String favorites_goods = BASEURL + "user/favorites/goods";
    // -----------------------------------------------------------------------------
    //我的收藏(社区文章)
    public static String collect_article = BASEURL + "circle/me_favorites";
    // -----------------------------------------------------------------------------
    //拼团详情
    public static String group_detail = BASEURL + "order/group_detail";
    /**
     * Group-buy sharing sits beside group_detail under order/, not under the share page root.
     */
    public static String group_share = BASEURL + "order/group_share";
    // -----------------------------------------------------------------------------
    //订单列表
    public static String order_list = BASEURL + "order/order_list";
    // -----------------------------------------------------------------------------
        //订单详情
        public static String get_order = BASEURL + "order/get_order";
        // -----------------------------------------------------------------------------
        //确认收货
        public static String confirm_order = BASEURL + "order/confirm_order";
        // -----------------------------------------------------------------------------
        //取消订单
        public static String cancel_order = BASEURL + "order/cancel_order";
        // -----------------------------------------------------------------------------
        //提醒发货
        public static String remind_order = BASEURL + "order/remind_order";
        // -----------------------------------------------------------------------------
        //申请售后
        public static String user_apply_sales = BASEURL + "order/user_apply_sales";
        // -----------------------------------------------------------------------------
            //处理售后
            public static String shop_order_sales = BASEURL + "order/shop_order_sales";
            // -----------------------------------------------------------------------------
            //待评价订单详情
            public static String be_evaluate = BASEURL + "order/be_evaluate";
            // -----------------------------------------------------------------------------
            //评价
            public static String evaluate = BASEURL + "order/evaluate";
            // -----------------------------------------------------------------------------


            //申请商家
            public static String apply_shop = BASEURL + "shop/apply_shop";
            // -----------------------------------------------------------------------------
            //申请企业认证
            public static String apply_company = BASEURL + "store/apply_company";
            // -----------------------------------------------------------------------------
            //更新企业认证
            public static String company_update = BASEURL + "store/company_update";
            // -----------------------------------------------------------------------------
            //企业信息
            public static String info = BASEURL + "store/info";
            /**
             * Both this and info read company data under store/, from distinct paths.
             */
            public static String company_info = BASEURL + "store/company_info";
            // -----------------------------------------------------------------------------
            //申请个人认证
            public static String apply_personal = BASEURL + "store/apply_personal";
            // -----------------------------------------------------------------------------





    //原创专享
    public static String activityFeaturedlist = BASEURL + "activityFeatured/list";
    /**
     * Goods of the exclusive activity, under the same activityFeatured/ prefix as its list.
     */
    public static String goodsList = BASEURL + "activityFeatured/goodsList";
    /**
     * Order submission for this activity uses its own path instead of the order/ endpoints.
     */
    public static String sub_order = BASEURL + "activityFeatured/sub_order";
    // -----------------------------------------------------------------------------

    //商家数据模块
    public static String shopManagerDetail = BASEURL + "user/shopManager/detail";
    /**
     * Merchant statistics are split across two prefixes: user/shopManager/ for shop data and
     * shop/goodsManager/ for goods management.
     */
    public static String shopManagerDate_statistics = BASEURL + "user/shopManager/date_statistics";
    /**
     * Category lookup, under user/shopManager/.
     */
    public static String shopManagerCategories = BASEURL + "user/shopManager/categories";
    /**
     * Goods save, under shop/goodsManager/.
     */
    public static String shopManagerSave = BASEURL + "shop/goodsManager/save";
    /**
     * Goods types, under shop/goodsManager/.
     */
    public static String shopManagerTypes = BASEURL + "shop/goodsManager/types";
    /**
     * Goods list for the merchant, under shop/goodsManager/.
     */
    public static String shopManagerList = BASEURL + "shop/goodsManager/list";
    /**
     * Goods detail for the merchant; distinct from get_goods used for buyers.
     */
    public static String shopManagerGoodsDetail = BASEURL + "shop/goodsManager/detail";
    /**
     * Shop base details, read through user/shopManager/.
     */
    public static String shopManagerShopDetail = BASEURL + "user/shopManager/base_detail";
    /**
     * Edits the shop base info returned by shopManagerShopDetail; the path is used as spelled.
     */
    public static String shopManagerEidtShopDetail = BASEURL + "user/shopManager/edit_base_info";
    /**
     * Merchant transaction data, under user/shopManager/.
     */
    public static String shopManagerTransaction = BASEURL + "user/shopManager/transaction";

    //商家订单管理
    public static String shopManagerOrderList = BASEURL + "shop/order/list";
    /**
     * Merchant shipping action on an order, under shop/order/.
     */
    public static String shopManagerOrderShip = BASEURL + "shop/order/ship";
    /**
     * Merchant-side cancel, separate from the buyer's order/cancel_order.
     */
    public static String shopManagerOrderCancel = BASEURL + "shop/order/cancel";

    // -----------------------------------------------------------------------------


    //社区
    public static String circle_type = BASEURL + "circle/circle_type";
    /**
     * Posting to the community; circle_type supplies the post categories.
     */
    public static String publish = BASEURL + "circle/publish";
    // -----------------------------------------------------------------------------

    //银行卡
    public static String bank_add = BASEURL + "bank/bank_add";
    /**
     * Merchant bank cards go through shop/finance/, while the user card endpoints use bank/.
     */
    public static String shop_bank_add = BASEURL + "shop/finance/saveBackCard";
    /**
     * User-side card removal under bank/.
     */
    public static String bank_delete = BASEURL + "bank/bank_delete";
    /**
     * Resolves to the same path as favorites further down, so both constants reach one endpoint.
     */
    public static String cancle_collect_goods = BASEURL + "goods/favorites";
    // -----------------------------------------------------------------------------
    public static String cancle_collect_article = BASEURL + "circle/favorites";
    /**
     * Merchant counterpart of bank_delete under shop/finance/.
     */
    public static String shop_bank_delete = BASEURL + "shop/finance/removeBankCard";
    /**
     * User card list.
     */
    public static String bank_list = BASEURL + "bank/bank_list";
    /**
     * Merchant card list.
     */
    public static String shop_bank_list = BASEURL + "shop/finance/bankCardList";
    /**
     * Merchant withdrawal, separate from the user withdrawal under bank/.
     */
    public static String shop_apply_withdraw = BASEURL + "shop/finance/withdraw";
    /**
     * User withdrawal.
     */
    public static String apply_withdraw = BASEURL + "bank/apply_withdraw";
    /**
     * User account statement under bank/.
     */
    public static String account_details = BASEURL + "bank/account_details";
    // -----------------------------------------------------------------------------
    //设计师
    public static String designer_list = BASEURL + "store/designer/list";
    /**
     * Designer create or edit, under store/designer/ like the list.
     */
    public static String designer_save = BASEURL + "store/designer/save";
    /**
     * Single designer detail.
     */
    public static String designer_detail = BASEURL + "store/designer/detail";
    /**
     * Designer removal.
     */
    public static String designer_del = BASEURL + "store/designer/del";
    /**
     * Reservation records live under the designer prefix, while adding or editing those customers
     * uses store/reservation_* paths.
     */
    public static String customer_record = BASEURL + "store/designer/reservation_record";
    // -----------------------------------------------------------------------------
    //案例
    public static String case_save = BASEURL + "store/case/save";
    /**
     * Case list, under store/case/.
     */
    public static String case_list = BASEURL + "store/case/list";
    /**
     * Single case data.
     */
    public static String case_info = BASEURL + "store/case/info";
    /**
     * Case removal.
     */
    public static String case_del = BASEURL + "store/case/del";
    // -----------------------------------------------------------------------------
    //工程
    public static String engineering_save = BASEURL + "store/engineering/save";
    /**
     * Project list, under store/engineering/.
     */
    public static String engineering_list = BASEURL + "store/engineering/list";
    /**
     * Single project details.
     */
    public static String engineering_details = BASEURL + "store/engineering/details";
    /**
     * Style options for projects.
     */
    public static String engineering_styles = BASEURL + "store/engineering/styles";
    /**
     * Method options for projects.
     */
    public static String engineering_method = BASEURL + "store/engineering/method";
    /**
     * Site list of a project.
     */
    public static String engineering_sites = BASEURL + "store/engineering/sites";
    /**
     * Site save, separate from the project save endpoint.
     */
    public static String engineering_saveSite = BASEURL + "store/engineering/saveSite";
    /**
     * Past progress nodes of a project.
     */
    public static String engineering_historical_node = BASEURL + "store/engineering/historical_node";
    // -----------------------------------------------------------------------------
    //我的文章
    public static String circle_list = BASEURL + "circle/user_circle";
    // -----------------------------------------------------------------------------
    //删除文章
    public static String circle_delete = BASEURL + "circle/delete";
    // -----------------------------------------------------------------------------
    //可能喜欢
    public static String youMayAlsoLike = BASEURL + "goods/youMayAlsoLike";
    // -----------------------------------------------------------------------------
    //选择工种
    public static String workType_types = BASEURL + "workType/types";
    /**
     * Second-level work type configuration, under workType/ beside the top-level types.
     */
    public static String workType_types_two = BASEURL + "workType/conf";
    /**
     * Vehicle model configuration is served from the workType/ prefix as well.
     */
    public static String car_type = BASEURL + "workType/modelConfiguration";
    /**
     * Qualification data for a work type; getIdetityInfo below reads the saved certification info.
     */
    public static String workType_certification = BASEURL + "workType/certification";
    /**
     * Skill options for a work type.
     */
    public static String workType_skills = BASEURL + "workType/skills";
    // -----------------------------------------------------------------------------
    //发布装修
    public static String push_decoration = BASEURL + "deOrder/push_decoration";
    // -----------------------------------------------------------------------------

    //发布搬家
    public static String push_moving_freight = BASEURL + "deOrder/push_moving_freight";
    // -----------------------------------------------------------------------------
    //发布维修
    public static String push_maintain = BASEURL + "deOrder/push_maintain";
    // -----------------------------------------------------------------------------
    //接单信息
    public static String my_work_info = BASEURL + "deOrder/my_work_info";
    // -----------------------------------------------------------------------------
    //打开并接单
    public static String open_accept_order = BASEURL + "deOrder/open_accept_order";
    // -----------------------------------------------------------------------------
    //暂停接单
    public static String shut_down_accept_order = BASEURL + "deOrder/shut_down_accept_order";
    // -----------------------------------------------------------------------------
    //接单中心
    public static String me_index = BASEURL + "decoration/me_index";
    // -----------------------------------------------------------------------------
    //接单
    public static String accept_order = BASEURL + "deOrder/accept_order";
    // -----------------------------------------------------------------------------
    //余额充值
    public static String recharge_apply = BASEURL + "recharge/apply";
    // -----------------------------------------------------------------------------
    //消息中心
    public static String system_message_list = BASEURL + "user/message/list";
    // -----------------------------------------------------------------------------
    //商品收藏
    public static String favorites = BASEURL + "goods/favorites";
    // -----------------------------------------------------------------------------
    //意见反馈
    public static String opinion = BASEURL + "feedback/opinion";
    // ----------------------------------------------------------------------
    //创建圈子
    public static String mkdir = BASEURL + "turn_chain/mkdir";
    // ----------------------------------------------------------------------
    //圈子主页
    public static String turn_chain_view = BASEURL + "turn_chain/view";
    // ----------------------------------------------------------------------
    //优惠券
    public static String coupon = BASEURL + "user/coupon/list";
    // ----------------------------------------------------------------------
    //个人信息
    public static String personalInfo = BASEURL + "store/personalInfo";
    // ----------------------------------------------------------------------
    //编辑个人信息
    public static String editPersonalInfo = BASEURL + "store/editPersonalInfo";
    // ----------------------------------------------------------------
    //用户协议
    public static String userAgreement = BASEURL + "home/agreement/userAgreement";
    // ----------------------------------------------------------------
    //店铺协议
    public static String storeAgreement = BASEURL + "home/agreement/storeAgreement";
    // ----------------------------------------------------------------
    //隐私协议
    public static String privacyAgreement = BASEURL + "home/agreement/privacyAgreement";
    // ----------------------------------------------------------------
    //设计师客户
    public static String add_customer = BASEURL + "store/reservation_add";
    /**
     * Edits a reservation customer, paired with add_customer under store/.
     */
    public static String update_customer = BASEURL + "store/reservation_edit";
    /**
     * Removes a reservation customer, completing the add, edit and remove set under store/.
     */
    public static String del_customer = BASEURL + "store/reservation_remove";
    //商家活动申请
    public static String shangjia_act = BASEURL + "shop/goodsManager/activity_apply";
    /**
     * 获取实名信息
     */
    public static String getIdetityInfo = BASEURL + "workType/certification_info";


    //获取商家信息
    public static String getShangJia = BASEURL + "version/surroundings";

    // ----------------------------------------------------------------
    //注销
    public static String cancellation = BASEURL + "user/destroy_user";


}
