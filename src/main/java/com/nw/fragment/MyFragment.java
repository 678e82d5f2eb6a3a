/*
 * Shows the signed-in user's profile page: avatar, nickname, invite code, activity points with
 * level progress, total earnings, order badges and an unread chat count. It also holds buttons
 * that open related screens. onViewCreated reads the saved login object, which supplies the
 * userId. Each time the page resumes or is shown again, getUserInfo requests the full details,
 * stores them in myInfo, and initUI fills the views. Several buttons depend on myInfo and do
 * nothing until that request has succeeded. Unread counts arrive through a RongIM observer that is
 * registered on resume and removed on destroy.
 */
package com.nw.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_common_ui.circle_image_view.CircleImageView;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.BusinessManagerActivity;
import com.nw.activity.CollectionActivity;
import com.nw.activity.CouponActivity;
import com.nw.activity.FootprintActivity;
import com.nw.activity.MyInfoActivity;
import com.nw.activity.OrderActivity;
import com.nw.activity.SetActivity;
import com.nw.activity.WalletActivity;
import com.nw.activity.WebViewActivity;
import com.nw.activity.business.BusinessActivity;
import com.nw.activity.business.CommunityManagementActivity;
import com.nw.activity.business.CompanyManagerHomeActivity;
import com.nw.activity.business.DecorationCompanyApplyActivity;
import com.nw.activity.im.ChatListActivity;
import com.nw.activity.user.AboutUsActivity;
import com.nw.activity.user.FeedBackActivity;
import com.nw.activity.user.IdentityAuthActivity;
import com.nw.activity.user.MyDecorationActivity;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.UserInfoDetailsResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

public class MyFragment extends Fragment {
    @BindView(R.id.btn_notify)
    ImageView btnNotify;
    @BindView(R.id.btn_apply)
    TextView btnApply;
    @BindView(R.id.btn_shequ_guanli)
    TextView btnSheQu;
    @BindView(R.id.btn_gongsi_guanli)
    TextView btn_gongsi_guanli;
    @BindView(R.id.btn_shangjia_guanli)
    TextView btn_shangjia_guanli;
    @BindView(R.id.img_photo)
    CircleImageView imgPhoto;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.tv_huoyue)
    TextView tvHuoyue;
    @BindView(R.id.tv_min_progress)
    TextView tvMinProgress;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_max_progress)
    TextView tvMaxProgress;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_shuihou_shouyi)
    TextView tvShuihouShouyi;
    @BindView(R.id.tv_suihou_money)
    TextView tvSuihouMoney;
    @BindView(R.id.tv_all_shouyi)
    TextView tvAllShouyi;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_daifukuan)
    TextView tvDaifukuan;
    @BindView(R.id.tv_daifahuo)
    TextView tvDaifahuo;
    @BindView(R.id.tv_daishouhuo)
    TextView tvDaishouhuo;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.tvMessageCount)
    TextView tvMessageCount;

    /**
     * Both are copied from the latest details response in initUI and stay null until a request
     * succeeds; the earnings toggle and the copy-invite-code click read them.
     */
    String money;
    String inviteCode;

    /**
     * Null until getUserInfo succeeds; the wallet, my-house, merchant and company buttons check it
     * and ignore the tap until then.
     */
    UserInfoDetailsResp.DataBean myInfo;
    /**
     * Login result read from local storage in onViewCreated; getUserInfo takes the userId for its
     * request from here.
     */
    LoginResponse.DataBean userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // ButterKnife fills every @BindView field from this view and routes the ids listed in
        // @OnClick to onViewClicked, so the fields can be used only after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the earnings label in the selected state; onViewClicked reads that state to
        // decide whether the next tap masks or reveals the amount.
        tvAllShouyi.setSelected(true);
        userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
        //是否为商家
        if (SPUtils.getInstance().getBoolean("isShangJia")) {
            // Uses INVISIBLE rather than GONE, so the community button keeps its space in the
            // layout while hidden.
            btnSheQu.setVisibility(View.VISIBLE);
        } else {
            btnSheQu.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setUnReadMessage; the observer writes to tvMessageCount,
        // so it is detached when the fragment is destroyed.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    /**
     * Receives the unread count for private conversations. For example, 150 shows 99+, 42 shows
     * 42, and 0 or below hides the badge with GONE so it takes no space.
     */
    private IUnReadMessageObserver observer = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            if (i > 0) { // 当有消息未读时显示数量
                if (i > 99) tvMessageCount.setText("99+");
                else tvMessageCount.setText(i + "");
                tvMessageCount.setVisibility(View.VISIBLE);
            } else {
                tvMessageCount.setVisibility(View.GONE); // 消息数量等于0时，隐藏未读消息的控件
            }
        }
    };

    public void setUnReadMessage() {
        // Limited to private conversations; called from both onResume and onHiddenChanged, so the
        // badge updates whenever the page comes into view.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so earnings, points and order badges reflect changes made in
        // the screens opened from here.
        getUserInfo();
        setUnReadMessage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show and hide does not receive onResume, so becoming visible
        // repeats the same refresh; hiding does nothing.
        if (!hidden) {
            getUserInfo();
            setUnReadMessage();
        }
    }

    @OnClick({R.id.btn_setting, R.id.btn_zuji, R.id.btn_qianbao, R.id.btn_youhuiquan, R.id.btn_tuandui_order, R.id.btn_my_tuandui,
            R.id.btn_daifukuan, R.id.btn_daifahuo, R.id.btn_daishouhuo, R.id.btn_daipingjia, R.id.btn_my_house, R.id.btn_shoucang,
            R.id.btn_kefu, R.id.btn_fakui, R.id.btn_shangjia_shengqing, R.id.btn_zhuangxiu_shengqing, R.id.btn_about, R.id.btn_apply,
            R.id.btn_shangjia_guanli, R.id.btn_gongsi_guanli, R.id.btn_shequ_guanli, R.id.btn_notify,
            R.id.tv_nickname, R.id.img_photo, R.id.rl_photo, R.id.tv_all_dingdan, R.id.tv_all_shouyi, R.id.tv_invitation_code})
    public void onViewClicked(View view) {
        // Dispatches on the clicked id. An id must also appear in the @OnClick list above, or its
        // case never runs.
        switch (view.getId()) {
            case R.id.btn_setting:
                SetActivity.startActivity(getActivity());
                break;
            case R.id.btn_notify:
                ChatListActivity.startActivity(getActivity());
                break;
            case R.id.btn_zuji:
                FootprintActivity.startActivity(getActivity());
                break;
            case R.id.btn_qianbao:
                // The wallet needs the balance from myInfo, so the tap is ignored until the
                // details have loaded.
                if (myInfo != null)
                    WalletActivity.startActivity(getActivity(), myInfo.money);
                break;
            case R.id.btn_youhuiquan:
                CouponActivity.startActivity(getActivity());
                break;
            case R.id.btn_tuandui_order:
                WebViewActivity.startWebViewActivity(getContext(), NetUtils.H5_TEAM_ORDER, "团队订单");
                break;
            case R.id.btn_my_tuandui:
                WebViewActivity.startWebViewActivity(getContext(), NetUtils.H5_MY_TEAM, "我的团队");
                break;
            case R.id.btn_daifukuan:
                // OrderActivity receives a tab index. btn_daifukuan through btn_daipingjia pass 1
                // to 4, in the same order as the unpaid, beDelivered, beReceived and beEvaluated
                // badges in initUI, and tv_all_dingdan passes 0.
                OrderActivity.startActivity(getActivity(), 1);
                break;
            case R.id.btn_daifahuo:
                OrderActivity.startActivity(getActivity(), 2);
                break;
            case R.id.btn_daishouhuo:
                OrderActivity.startActivity(getActivity(), 3);
                break;
            case R.id.btn_daipingjia:
                OrderActivity.startActivity(getActivity(), 4);
                break;
            case R.id.btn_my_house:
                if (myInfo != null)
                    MyDecorationActivity.startActivity(getActivity(), myInfo.img, myInfo.nick_name, String.valueOf(myInfo.verified));
                break;
            case R.id.btn_shoucang:
                CollectionActivity.startActivity(getActivity());
                break;
            case R.id.btn_kefu:
                // Checks the CALL_PHONE permission first and stops with a toast if it is not
                // granted; no permission request is made here.
                int checkPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showTextToast(getContext(), "没有拨打电话权限");
                    return;
                }

                TiShiDialog dialog = new TiShiDialog(getContext());
                dialog.setDate("是否拨打客服电话？");
                // Only a dialog callback that reports which == 2 places the call; any other value
                // is ignored.
                dialog.setClickListener((dialog1, which, data) -> {
                    if (which == 2) {
                        PhoneUtils.call("12345678900");
                    }
                });
                break;
            case R.id.btn_fakui:
                FeedBackActivity.startActivity(getActivity());
                break;
            case R.id.btn_shangjia_shengqing:
                if (myInfo == null)return;
                // shop_state 0 and 3 both open the merchant application, 1 shows an under-review
                // toast and 2 a completed toast; any other value does nothing.
                switch (myInfo.shop_state) {
                    case 0:
                    case 3:
                        BusinessActivity.startActivity(getActivity());
                        break;
                    case 1: // 审核中
                        ToastUtils.showLong("商户申请审核中");
                        break;
                    case 2: // 申请成功
                        ToastUtils.showLong("已经完成商户申请");
                        break;
                }
                break;
            case R.id.btn_zhuangxiu_shengqing:
                if (myInfo == null)return;
                // Same mapping as the merchant case, applied to de_store_state: 0 and 3 open the
                // decoration company application, 1 and 2 show toasts.
                switch (myInfo.de_store_state) {
                    case 0:
                    case 3:
                        DecorationCompanyApplyActivity.startActivity(getActivity());
                        break;
                    case 1:
                        ToastUtils.showLong("申请审核中");
                        break;
                    case 2:
                        ToastUtils.showLong("已完成申请");
                        break;
                }
                break;
            case R.id.btn_about:
                AboutUsActivity.startActivity(getActivity());
                break;
            case R.id.btn_apply:
                IdentityAuthActivity.startActivity(getActivity(), 2);
                break;
            case R.id.btn_shangjia_guanli:
                if (myInfo == null)return;
                // Same shop_state mapping as the application button, except that state 2 opens
                // merchant management with the shop id from myInfo.
                switch (myInfo.shop_state) {
                    case 0:
                    case 3:
                        BusinessActivity.startActivity(getActivity());
                        break;
                    case 1:
                        ToastUtils.showLong("商户申请审核中");
                        break;
                    case 2:
                        // 商家管理
                        BusinessManagerActivity.startActivity(getActivity(),myInfo.shop_id);
                        break;
                }
                break;
            case R.id.btn_gongsi_guanli:
                if (myInfo == null)return;
                // Same de_store_state mapping as the decoration application button, except that
                // state 2 opens the company management home.
                switch (myInfo.de_store_state) {
                    case 0:
                    case 3:
                        DecorationCompanyApplyActivity.startActivity(getActivity());
                        break;
                    case 1:
                        ToastUtils.showLong("申请审核中");
                        break;
                    case 2:
                        // 装修管理
                        CompanyManagerHomeActivity.startActivity(getActivity());
                        break;
                }
                break;
            case R.id.btn_shequ_guanli: // 进入社区管理中心
                CommunityManagementActivity.startActivity(getActivity());
                break;
            case R.id.tv_nickname:
                // The nickname, the avatar and its surrounding row all open the same profile
                // screen with the loaded details.
                MyInfoActivity.startActivity(getActivity(), myInfo);
                break;
            case R.id.img_photo:
                MyInfoActivity.startActivity(getActivity(), myInfo);
                break;
            case R.id.rl_photo:
                MyInfoActivity.startActivity(getActivity(), myInfo);
                break;
            case R.id.tv_all_dingdan:
                OrderActivity.startActivity(getActivity(), 0);
                break;
            case R.id.tv_all_shouyi://总收益
                // Worked example of the toggle: the label starts selected from onViewCreated, so
                // the first tap masks the amount and clears the selection. The second tap writes
                // money back and selects again.
                if (tvAllShouyi.isSelected()) {
                    tvAllMoney.setText("*****.**");
                } else {
                    tvAllMoney.setText(money);
                }
                tvAllShouyi.setSelected(!tvAllShouyi.isSelected());
                break;
            case R.id.tv_invitation_code://邀请码
                // Copies the bare invite code cached from the last response, not the label text,
                // which has a suffix appended in initUI.
                ClipboardUtils.copyText(inviteCode);
                ToastUtils.showLong("邀请码已复制到剪贴板");
                break;

        }
    }

    /**
     * Fills every view from one details response and caches the invite code and money for the
     * click handlers. The response must include level.min, level.max and orders, since they are
     * read directly.
     */
    private void initUI(UserInfoDetailsResp.DataBean info) {
        inviteCode = info.invite_code;
        money = info.money;

        GlideEngine.createGlideEngine().loadHeadImage(getContext(), info.img, imgPhoto);//头像
        tvNickname.setText(info.nick_name);//昵称
        tvInvitationCode.setText(info.invite_code + " 复制邀请码");//邀请码
        tvHuoyue.setText("当前活跃值 : " + info.points);//活跃值

        tvMinProgress.setText(String.valueOf(info.level.min.points));
        tvLevel.setText(info.level.min.name);

        tvMaxProgress.setText(String.valueOf(info.level.max.points));

        // The bar spans 0 to level.max.points and shows the current points. For example, a max of
        // 500 with 320 points fills 64 percent. The min label is text only and does not offset the
        // bar.
        progressBar.setMax(info.level.max.points);
        progressBar.setProgress(info.points);

        // Shown with a ¥ prefix, while the cached money field holds the raw value that the toggle
        // later writes back.
        tvAllMoney.setText("¥" + info.money);//总收益

        //订单
        if (info.orders.unpaid > 0) {
            // Each order badge is shown only for a positive count; 0 hides it with GONE, so its
            // space collapses.
            tvDaifukuan.setText(String.valueOf(info.orders.unpaid));
            tvDaifukuan.setVisibility(View.VISIBLE);
        } else {
            tvDaifukuan.setVisibility(View.GONE);
        }
        if (info.orders.beDelivered > 0) {
            tvDaifahuo.setText(String.valueOf(info.orders.beDelivered));
            tvDaifahuo.setVisibility(View.VISIBLE);
        } else {
            tvDaifahuo.setVisibility(View.GONE);
        }
        if (info.orders.beReceived > 0) {
            tvDaishouhuo.setText(String.valueOf(info.orders.beReceived));
            tvDaishouhuo.setVisibility(View.VISIBLE);
        } else {
            tvDaishouhuo.setVisibility(View.GONE);
        }
        if (info.orders.beEvaluated > 0) {
            tvPingjia.setText(String.valueOf(info.orders.beEvaluated));
            tvPingjia.setVisibility(View.VISIBLE);
        } else {
            tvPingjia.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the userId from the saved login. On a response whose success flag is set, it stores
     * the data in myInfo, saves shop_id under the shopId preference, then updates the views. An
     * unsuccessful flag or a failure callback leaves the previous myInfo and views as they were.
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        RequestCenter.my_info(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UserInfoDetailsResp resp = (UserInfoDetailsResp) responseObj;
                if (resp.success) {
                    myInfo = resp.data;
                    SPUtils.getInstance().put("shopId",myInfo.shop_id);
                    initUI(resp.data);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, UserInfoDetailsResp.class);
    }
}
