/*
 * Hosts a private RongIM chat screen whose title and target id arrive as query parameters in the
 * launching intent's data URI. onCreate reads these values and fills name and avator from the
 * intent extras, or from a my_info request when there are no extras. It also registers a
 * typing-status listener through IMUtils. That listener replaces the title bar text with a typing
 * or speaking hint while the target user is composing, and restores the saved title when the
 * status collection is empty. Every title change is posted to the UI thread.
 */
package com.nw.activity.im;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ThreadUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.UserInfoDetailsResp;
import com.nw.utils.IMUtils;
import com.nw.utils.ObjectSaveUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;

public class ConversationActivity extends AppCompatActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Id of the other user; the typing listener ignores status changes for any other target.
     */
    String mTargetId;

    /**
     * Title read from the intent, kept so it can be put back after a typing hint.
     */
    String title ;

    String name;
    String avator;

    public static void startActivity(Context context) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        // getIntent().getData() must be non-null here, so the activity has to be started with a
        // URI that carries the title and targetId query parameters.
        title = getIntent().getData().getQueryParameter("title");
        mTargetId = getIntent().getData().getQueryParameter("targetId");
        // Extras take precedence, and the network lookup runs only when the intent has no extras
        // bundle at all. A bundle without a name entry therefore leaves name null.
        if(getIntent().getExtras() != null){
            name = (String) getIntent().getExtras().get("name");
            avator = (String) getIntent().getExtras().get("avator");
        }else {
            getUserInfo();
        }
        tvTitile.setText(title);
        // The listener field is already set when onCreate runs, because field initialisers run
        // during construction.
        IMUtils.getInstance().setTypingStatusListener(listener);
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                userInfo.getUserId().equals(mTargetId);
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }


    RongIMClient.TypingStatusListener listener = new RongIMClient.TypingStatusListener() {
        @Override
        public void onTypingStatusChanged(Conversation.ConversationType conversationType, final String targetId, final Collection<TypingStatus> collection) {

            // Only private conversations with mTargetId are handled; status changes for other
            // conversation types or other users are dropped.
            if (!conversationType.equals(Conversation.ConversationType.PRIVATE) || !targetId.equals(mTargetId)) {
                return;
            }
            if (collection.size() > 0) {
                // Only the first status in the collection decides the hint; its content type is
                // compared with the MessageTag value declared on TextMessage and on VoiceMessage.
                final String type = collection.iterator().next().getTypingContentType();
                MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                if (type.equals(textTag.value())) {
                    // The change is posted through ThreadUtils.runOnUiThread so the TextView is
                    // only touched from the main thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTitile.setText(SET_TEXT_TYPING_TITLE);
                        }
                    });
                } else if (type.equals(voiceTag.value())) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTitile.setText(SET_VOICE_TYPING_TITLE);
                        }
                    });
                }
            } else {
                // When the collection is empty, the title taken from the intent is put back.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConversationActivity.this.tvTitile.setText(title);
                    }
                });
            }
        }
    };

    /**
     * These fields are declared after the listener but are read only when a callback fires, and
     * construction has assigned them by then.
     */
    private String SET_TEXT_TYPING_TITLE = "对方正在输入...";
    private String SET_VOICE_TYPING_TITLE = "对方正在讲话...";

    @OnClick({R.id.rl_back, R.id.rl_right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_img:
                break;
        }
    }

    /**
     * Fills name and avator asynchronously from the logged-in user's own profile. Until onSuccess
     * runs, both stay null, and a response with success false leaves them unchanged.
     */
    private void getUserInfo(){
        LoginResponse.DataBean userBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
        RequestParams requestParams = new RequestParams();
        // The userId comes from the same saved login object that ObjectSaveUtil.readObject returns
        // elsewhere, so a stored login is required here too.
        requestParams.put("userId",String.valueOf(userBean.userId));
        RequestCenter.my_info(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UserInfoDetailsResp mResponse = (UserInfoDetailsResp) responseObj;
                if(mResponse.success){
                    name = mResponse.data.nick_name;
                    avator = mResponse.data.img;
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(App.getContext(),"未查询到用户信息");
            }
        }, UserInfoDetailsResp.class);
    }

}
