package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;

/**
 * The card of a user in a room: avatar and name, and buttons to send a gift (result 101), to
 * report the user (102) or to open the room's manager menu on them (104, the menu the server gives
 * for the room under "data"). The result carries the user as JSON under "userinfo", and where the
 * card was shown ("scene", "messageId", "roomId", "liveRole").
 */
public class PersonalInfoDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final int RESULT_GIFT = 101;
    public static final int RESULT_REPORT = 102;
    public static final int RESULT_MANAGE = 104;

    private String friendId;
    private String messageId;
    private int scene;
    private String roomId;
    private String liveRole;
    private UserInfo userInfo;

    private HeadImageView avatar;
    private TextView nickname;

    public PersonalInfoDialog setFriendId(String friendId) {
        this.friendId = friendId;
        return this;
    }

    /**
     * The room (session) the card is shown in.
     */
    public PersonalInfoDialog setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    /**
     * The live room the card is shown in.
     */
    public PersonalInfoDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    /**
     * The own role in the live room (e.g. host or manager).
     */
    public PersonalInfoDialog setLiveRole(String liveRole) {
        this.liveRole = liveRole;
        return this;
    }

    public PersonalInfoDialog setScene(int scene) {
        this.scene = scene;
        return this;
    }

    @Override
    public PersonalInfoDialog setResultListener(DialogResultListener resultListener) {
        super.setResultListener(resultListener);
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.nim_dialog_personal_info;
    }

    @Override
    protected void init() {
        View root = getView();
        if (root == null) {
            return;
        }
        avatar = root.findViewById(R.id.iv_avatar);
        nickname = root.findViewById(R.id.tv_nickname);
        root.findViewById(R.id.btn_gift).setOnClickListener(this);
        root.findViewById(R.id.btn_report).setOnClickListener(this);
        root.findViewById(R.id.btn_manage).setOnClickListener(this);
        UserBiz.requestUserInfo(friendId).subscribe(new BaseRespObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                userInfo = info;
                if (avatar != null && info != null) {
                    avatar.loadAvatar(info.realmGet$avatar());
                    nickname.setText(info.realmGet$nickname());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (userInfo == null) {
            return;
        }
        int id = v.getId();
        Intent data = new Intent();
        if (id == R.id.btn_gift) {
            data.putExtra("userinfo", JsonUtil.toJson(MsgUserInfo.from(userInfo)));
            sendResult(RESULT_GIFT, data);
        } else if (id == R.id.btn_report) {
            data.putExtra("userinfo", JsonUtil.toJson(userInfo));
            sendResult(RESULT_REPORT, data);
        } else if (id == R.id.btn_manage) {
            NearbyBiz.managerMenu(messageId, friendId, String.valueOf(scene)).subscribe(new BaseRespObserver<UserManagerMenuInfo>() {
                @Override
                public void onSuccess(UserManagerMenuInfo menu) {
                    data.putExtra("userinfo", JsonUtil.toJson(userInfo));
                    data.putExtra("data", JsonUtil.toJson(menu.menu));
                    sendResult(RESULT_MANAGE, data);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showPlainToast(msg);
                }
            });
        }
    }

    private void sendResult(int code, Intent data) {
        // Where the card was shown, for the screen that acts on the result.
        data.putExtra("scene", scene);
        data.putExtra("messageId", messageId);
        data.putExtra("roomId", roomId);
        data.putExtra("liveRole", liveRole);
        if (resultListener != null) {
            resultListener.onDialogResult(code, data);
        }
        dismiss();
    }
}
