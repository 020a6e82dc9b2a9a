package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.fragment.NewTeamMessageFragment;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.pingan.baselibs.utils.JsonUtil;

/**
 * The chat of a team room (extra "account"): the room fragment fills the screen. A tap on a
 * member's avatar shows the member's card (gift, report, manager menu), a long press mentions the
 * member.
 */
public class TeamMessageActivity extends AppCompatActivity {

    private String sessionId;
    private NewTeamMessageFragment fragment;

    public static void start(Context context, String teamId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra("account", teamId);
        intent.putExtra("customization", customization != null ? customization : new SessionCustomization());
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_team_message_activity);
        sessionId = getIntent().getStringExtra("account");
        if (TextUtils.isEmpty(sessionId)) {
            finish();
            return;
        }
        setTitle(TeamHelper.getTeamName(sessionId));
        Bundle arguments = new Bundle();
        arguments.putString("account", sessionId);
        arguments.putSerializable("type", SessionTypeEnum.Team);
        arguments.putSerializable("customization", getIntent().getSerializableExtra("customization"));
        arguments.putSerializable("anchor", getIntent().getSerializableExtra("anchor"));
        fragment = new NewTeamMessageFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.message_fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, SessionTypeEnum.Team);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    public void showPersonalInfoDialog(String account) {
        new PersonalInfoDialog().setFriendId(account).setMessageId(sessionId).setScene(3)
                .setResultListener((resultCode, data) -> onMemberCardResult(account, resultCode, data))
                .show(getSupportFragmentManager(), null);
    }

    /**
     * Acts on the member card's buttons: the gift shop aimed at the member, a report of the
     * member, or the room's manager menu on the member.
     */
    private void onMemberCardResult(String account, int resultCode, Intent data) {
        String user = data.getStringExtra("userinfo");
        if (resultCode == PersonalInfoDialog.RESULT_GIFT) {
            fragment.showGiftDialog(JsonUtil.fromJson(user, MsgUserInfo.class), null, null);
        } else if (resultCode == PersonalInfoDialog.RESULT_REPORT) {
            P2PMessageActivity.report(this, account);
        } else if (resultCode == PersonalInfoDialog.RESULT_MANAGE) {
            AppBridgeHolder.getBridge().showManagerMenu(this, JsonUtil.fromJson(user, UserInfo.class),
                    JsonUtil.fromJsonList(data.getStringExtra("data"), ManagerMenuItemInfo.class));
        }
    }

    /**
     * Mentions the sender of message in the text being typed.
     */
    public void aitUser(IMMessage message) {
        if (fragment == null || !sessionId.equals(message.getSessionId())) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("type", AitManager.TYPE_TEAM_MEMBER);
        data.putExtra("userid", message.getFromAccount());
        data.putExtra("nick", TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
        fragment.onActivityResult(AitManager.REQUEST_CODE, Activity.RESULT_OK, data);
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
