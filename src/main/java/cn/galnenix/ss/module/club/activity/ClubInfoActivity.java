/*
 * Runs the settings screen for one club, whose room id arrives as the "data" intent extra. The
 * activity sends that id to ClubDetailPresenter, and the presenter answers through the
 * ClubDetailView callbacks here: showClubDetail, showClubMembers, setManageEnabled,
 * showClubAvatar, hideClubLoading and onTipMsg. Ownership is worked out in showClubDetail and
 * decides several things: whether the name, notice and avatar can be edited, whether the bottom
 * button dissolves or quits, and whether a remove-member tile appears. A new avatar goes from
 * AvatarPickerDialog to ImagePicker, then to onImageSelected, then to the presenter upload. Mute
 * state is loaded once in init, and club details are reloaded on every onResume.
 */
package cn.galnenix.ss.module.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.AvatarPickerDialog;
import cn.galnenix.ss.module.club.adapter.ClubMemberAdapter;
import cn.galnenix.ss.mvp.presenter.ClubDetailPresenter;
import cn.galnenix.ss.mvp.view.ClubDetailView;
import cn.galnenix.ss.utils.ImagePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.dalretec.modellib.util.IconsUtil;

import java.util.ArrayList;
import java.util.List;

public class ClubInfoActivity extends BaseActivity implements AvatarPickerDialog.AvatarActionListener,
        ClubDetailView, ImagePicker.ImageSelectListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Real members from the last showClubMembers call, without the invite and remove tiles; the
     * remove flow in onItemClick reads and edits this list.
     */
    private List<ClubMemberInfo> memberList;
    private String roomId;
    private ClubDetailPresenter presenter;
    private boolean isOwner;
    private UserInfo userInfo;
    /**
     * Last mute state reported by setManageEnabled; tapping the notify icon asks the presenter for
     * the opposite value.
     */
    private boolean muted;
    private AvatarPickerDialog actionSheetDialog;
    private ClubMemberAdapter memberAdapter;

    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.btn_dissolve)
    Button btn_dissolve;
    @BindView(R.id.iv_notify)
    ImageView iv_notify;
    @BindView(R.id.rv_member)
    RecyclerView rv_member;
    @BindView(R.id.iv_club_level)
    ImageView iv_club_level;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_level_desc)
    TextView tv_level_desc;
    @BindView(R.id.tv_club_name)
    TextView tv_club_name;
    private ImagePicker imageUploadHelper;
    private LoadingDialog2 loadingDialog;

    @Override
    public void initView() {

    }

    /**
     * If the extra is empty, this returns before the presenter, adapter and dialogs are built, so
     * presenter stays null; onResume and onDestroy check for that.
     */
    @Override
    public void init() {
        setBack();
        setTitle("管理俱乐部");
        roomId = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        presenter = new ClubDetailPresenter(this);
        // Members are laid out five to a row, and the add and remove tiles take cells like any
        // member.
        rv_member.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new ClubMemberAdapter();
        memberAdapter.setOnItemClickListener(this);
        rv_member.setAdapter(memberAdapter);
        userInfo = UserBiz.getUserInfo();

        // Camera and gallery results come back through onActivityResult, which forwards them here,
        // and the chosen path reaches onImageSelected.
        imageUploadHelper = new ImagePicker(this, true);
        imageUploadHelper.setImageSelectListener(this);

        actionSheetDialog = new AvatarPickerDialog(this);
        actionSheetDialog.setListener(this);
        loadingDialog = new LoadingDialog2(this);
        // Mute state is requested once here, while club details are reloaded in onResume, so they
        // are also fetched on first display.
        presenter.loadTeamMuteState(roomId);
    }

    @OnClick({R.id.tv_desc, R.id.btn_dissolve, R.id.iv_notify, R.id.rl_clear_cache, R.id.rl_club_name,
            R.id.rl_club_head})
    public void click(View v) {
        // All six bound views call this one handler; branches gated by isOwner ignore clicks from
        // non-owners without any message.
        switch (v.getId()) {
            case R.id.btn_dissolve:
                showDissolveOrQuitDialog();
                break;
            case R.id.rl_clear_cache:
                // 清除当前群的缓存
                clearCache();
                break;
            case R.id.rl_club_head:
                if (!isOwner) {
                    break;
                }
                actionSheetDialog.show();
                actionSheetDialog.setTitle("请选择照片");
                break;
            case R.id.iv_notify:
                // The icon does not change here; it updates when the presenter reports the new
                // state through setManageEnabled.
                presenter.setTeamMute(roomId, !muted);
                break;
            case R.id.rl_club_name:
                if (isOwner) {
                    // Request code 1 edits the name and 2 edits the notice, each prefilled with
                    // the text now shown; onResume reloads details after the edit screen returns.
                    Navigator.startEditClubInfo(this, roomId, tv_club_name.getText().toString(), 1);
                }
                break;
            case R.id.tv_desc:
                if (isOwner) {
                    Navigator.startEditClubInfo(this, roomId, tv_desc.getText().toString(), 2);
                }
                break;
        }
    }
    /**
     * 退出群/解散群
     */
    private void showDissolveOrQuitDialog() {
        // Copying isOwner into a final local lets the anonymous listener read it.
        final boolean owner = isOwner;
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, null,
                String.format("确定%s当前俱乐部吗?", owner ? "解散" : "退出"),
                true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {

                    }

                    @Override
                    public void doOkAction() {
                        // Ownership is taken when the dialog is created, so the action matches the
                        // text that was confirmed.
                        if (owner) {
                            presenter.dissolveClub(roomId);
                        } else {
                            presenter.quitClub(roomId);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 清空群聊天记录
     */
    private void clearCache() {
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(ClubInfoActivity.this, null,
                "确定清空当前俱乐部的聊天记录吗？",
                true,
                new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doCancelAction() {

                    }

                    @Override
                    public void doOkAction() {
                        // Clears stored history for this team session, then tells any open message
                        // list for the room to drop its messages, so both storage and screen are
                        // emptied.
                        NIMClient.getService(MsgService.class).clearChattingHistory(roomId, SessionTypeEnum.Team);
                        MessageListPanelHelper.getInstance().notifyClearMessages(roomId);
                        ToastUtil.showPlainToast("清除成功");
                    }

                });
        dialog.show();
    }

    @Override
    protected boolean showTitleBar() {
        return super.showTitleBar();
    }

    @Override
    public void onTipMsg(String msg) {
        // Also closes the loading dialog opened by onImageSelected, so a message that ends an
        // upload does not leave the spinner showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void showClubMembers(List<ClubMemberInfo> memberList) {
        // The incoming list is copied into the field before the tiles are added, so memberList
        // holds members only.
        if (this.memberList == null) {
            this.memberList = new ArrayList<>();
        }
        this.memberList.clear();
        this.memberList.addAll(memberList);

        // The tiles go onto the caller's list, not the field. For example, with three members and
        // isOwner true, the adapter gets five items (members, invite tile type 1, remove tile type
        // 2) and memberList keeps three. isOwner is read now, so it must already be set by
        // showClubDetail for the remove tile to appear.
        memberList.add(new ClubMemberInfo(1));
        if (isOwner) {
            memberList.add(new ClubMemberInfo(2));
        }
        memberAdapter.setNewData(memberList);
    }

    @Override
    public void showClubDetail(ClubDetailInfo detailInfo) {
        if (detailInfo != null) {
            GlideLoader.loadCircle(detailInfo.image, iv_icon);
            tv_club_name.setText(detailInfo.room_name);
            // Level text and icon are only updated when level_info is present; otherwise the
            // previous values stay.
            if (detailInfo.level_info != null) {
                tv_level_desc.setText(detailInfo.level_info.level_text);
                GlideLoader.loadWithScaleType(IconsUtil.getInstance().getIconUrl(detailInfo.level_info.level_icon),
                        iv_club_level, ImageView.ScaleType.FIT_CENTER);
            }
            tv_desc.setText(detailInfo.notice);
            // Ownership is an equality test of the club's userid against the current user's id. If
            // either value is missing, isOwner keeps its previous value, which starts as false.
            if (!TextUtils.isEmpty(detailInfo.userid) && userInfo != null) {
                isOwner = detailInfo.userid.equals(userInfo.realmGet$userid());
            }
            // The label is set from isOwner after it is updated, and it matches the choice
            // showDissolveOrQuitDialog makes.
            btn_dissolve.setText(isOwner ? "解散当前俱乐部" : "退出当前俱乐部");
        }
    }

    @Override
    public void hideClubLoading() {
        // Removes the stored CLUB_COMBO_USER entry keyed by this room id. It then finishes a
        // running ClubAvActivity and this screen, so neither stays open for the club.
        PropertiesUtil.getInstance().remove(String.format(PropertiesUtil.SpKey.CLUB_COMBO_USER.text, roomId));
        Activity avActivity = ActivityStack.getInstance().getActivity(ClubAvActivity.class);
        if (avActivity != null && !avActivity.isFinishing()) {
            avActivity.finish();
        }
        finish();
    }

    @Override
    public void showClubAvatar(String msg) {
        // The argument is loaded as the image address of the new avatar, and the spinner from
        // onImageSelected is then closed.
        GlideLoader.loadCircle(msg, iv_icon);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setManageEnabled(boolean manageEnabled) {
        // true sets muted and shows ic_club_mute_off; false shows ic_club_mute_on.
        muted = manageEnabled;
        iv_notify.setImageResource(manageEnabled ? R.drawable.ic_club_mute_off
                : R.drawable.ic_club_mute_on);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are either the tiles added in showClubMembers, told apart by showType 1 (invite)
        // and 2 (remove), or real members, which go to the last branch.
        ClubMemberInfo item = (ClubMemberInfo) adapter.getItem(position);
        if (1 == item.showType) {//添加
            Navigator.startClubInvite(this, roomId);
        } else if (2 == item.showType) {
            if (memberList == null || userInfo == null) {
                return;
            }
            // Drops the first entry whose userid equals the current user's id, so the list sent on
            // holds only members who can be removed. The removal is made on the field itself and
            // lasts until showClubMembers fills it again.
            for (int i = 0; i < memberList.size(); i++) {
                if (userInfo.realmGet$userid().equals(memberList.get(i).userid)) {//不能自己踢自己
                    memberList.remove(i);
                    break;
                }
            }
            // For example, if the owner is the only member, the loop leaves the list empty, so a
            // toast is shown instead of opening the remove screen.
            if (memberList.isEmpty()) {
                ToastUtil.showPlainToast("没有可移除的成员");
                return;
            }
            // The remaining members are passed to the remove screen as a JSON string.
            Navigator.startClubMemberRemove(this, JsonUtil.toJson(memberList));
        } else {
            // A member tile opens the personal info dialog in scene 3, with the room id as message
            // id. Whatever resultCode comes back is forwarded to ClubAvActivity and
            // ClubAvPublicActivity if they are alive, and then this screen finishes.
            new PersonalInfoDialog().setFriendId(item.userid).setScene(3)
            .setMessageId(roomId).setResultListener(new BaseDialogFragment.DialogResultListener() {
                @Override
                public void onDialogResult(int resultCode, Intent data) {
                    ClubAvActivity activity = (ClubAvActivity) ActivityStack.getInstance().getActivity(ClubAvActivity.class);
                    if (activity != null && !activity.isFinishing()) {
                        activity.onDialogResult(resultCode, data);
                    }
                    ClubAvPublicActivity publicActivity = (ClubAvPublicActivity) ActivityStack.getInstance().getActivity
                            (ClubAvPublicActivity.class);
                    if (publicActivity != null && !publicActivity.isFinishing()) {
                        publicActivity.onDialogResult(resultCode, data);
                    }
                    finish();
                }
            }).show(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter is null when init returned early for a missing room id.
        if (presenter != null) {
            presenter.loadClubDetail(roomId);
        }
    }

    @Override
    public void onPickFromAlbum() {
        // Only a success callback is passed, so if permission is refused the gallery is not opened
        // and nothing else happens.
        PermissionUtils.requestStorage(this, getString(R.string.local_upload_head_target),
                new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
                imageUploadHelper.openGallery();
            }
        });
    }

    @Override
    public void onTakePhoto() {
        // As with the gallery, the camera opens only after both permissions are granted.
        PermissionUtils.requestCameraAndStorageWithTip(this,
                getString(R.string.camera_upload_target),
                new PermissionUtils.PermissionSuccessCallback() {
                    @Override
                    public void onRequestSuccess() {
                        imageUploadHelper.openCamera();
                    }
                });
    }

    @Override
    public void onImageSelected(String path) {
        // An empty path means nothing was chosen, so no upload starts and no spinner is shown.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The loading dialog stays up until onTipMsg or showClubAvatar dismisses it.
        loadingDialog.show();
        presenter.updateClubImg(roomId, path);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees the result first so it can turn camera or gallery data into a path for
        // onImageSelected.
        imageUploadHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detaching stops the presenter from calling view methods on a destroyed activity.
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_info;
    }

    @Override
    public void onTipMsg(int msg) {

    }

}
