/*
 * Holds the message entries and routes two clicks: back closes the screen, and the system-messages
 * row opens SystemMsgActivity. initVariables and loadData are empty, so this class itself fetches
 * nothing; it only sets the layout and the 消息 title.
 */
package com.nw.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.activity.user.SystemMsgActivity;

/**
 * 消息: a row to the system messages, then the IM conversation list (its rows open
 * ConversationActivity).
 */
public class ChatListActivity extends NWBaseActivity {

    @BindView(R.id.tv_titile)
    TextView tvTitile;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChatListActivity.class));
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_list_layout);
        tvTitile.setText("消息");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_back, R.id.tvSystemMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvSystemMsg:
                SystemMsgActivity.startActivity(this);
                break;
        }
    }
}
