package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.dalretec.modellib.util.MsgNotificationUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

/**
 * The one-to-one chat with an account (extra "account"): the message fragment under a toolbar
 * titled with the peer's name. While it is shown the IM counts no unread messages for the peer,
 * and no float or notification shows for the peer's messages.
 */
public class P2PMessageActivity extends BaseMessageActivity4P2P {

    private boolean resumed;

    /**
     * The chat fragment shown (the app's actions reach it through here).
     */
    public MessageFragment fragment;

    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        lastSessionId = sessionId;
        updateTitle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent(intent);
        lastSessionId = sessionId;
        updateTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, SessionTypeEnum.P2P);
        MsgNotificationUtil.getInstance().setChatting(MsgNotificationUtil.Type.P2P, sessionId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        MsgNotificationUtil.getInstance().setChatting(MsgNotificationUtil.Type.NONE, null);
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The peer's account.
     */
    public String getFId() {
        return sessionId;
    }

    /**
     * Whether gift effects received for this chat must be kept for later: true while the chat
     * is not in front (it plays them itself when it is).
     */
    public boolean isNeedAddLocal() {
        return !resumed;
    }

    /**
     * Reports the peer: the user picks a reason and the report goes to the server.
     */
    public void report() {
        report(this, sessionId);
    }

    /**
     * Reports the user with the account (the peer, or a member of a team chat): the user picks a
     * reason and the report goes to the server.
     */
    static void report(Activity activity, String account) {
        final String[] reasons = activity.getResources().getStringArray(R.array.nim_report_reasons);
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle(activity.getString(R.string.nim_report_title));
        for (int i = 0; i < reasons.length; i++) {
            final int type = i + 1;
            dialog.addItem(reasons[i], new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    NearbyBiz.report(account, type).subscribe(new BaseRespObserver<VoidObject>() {
                        @Override
                        public void onSuccess(VoidObject data) {
                            ToastUtil.showToastRes(R.string.nim_report_success);
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtil.showPlainToast(msg);
                        }
                    });
                }
            });
        }
        dialog.show();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = new Bundle();
        arguments.putString("account", sessionId);
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        arguments.putSerializable("customization", customization);
        IMMessage anchor = (IMMessage) getIntent().getSerializableExtra("anchor");
        if (anchor != null) {
            arguments.putSerializable("anchor", anchor);
        }
        fragment = new MessageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initToolBar() {
        Toolbar toolbar = getToolBar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.nim_actionbar_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void updateTitle() {
        String title = UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P);
        setTitle(title);
        Toolbar toolbar = getToolBar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
