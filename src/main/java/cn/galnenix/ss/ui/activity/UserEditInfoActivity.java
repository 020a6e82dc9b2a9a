/*
 * Shows the signed-in user's profile for editing. initView reads the cached user and closes if
 * there is none, init builds the list adapters, and every onResume fetches the fresh profile,
 * renders it in updateUserInfo and then requests gifts. The userInfo field is replaced by each
 * fetched profile, and later clicks read from it. Clicks open sub-editors or the photo and video
 * flows. The avatar path runs from the photo dialog through the storage permission and the picker
 * to onActivityResult with request code 1, and then to the upload.
 */
package cn.galnenix.ss.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.adapter.InfoLabelAdapter;
import cn.galnenix.ss.adapter.UserInfoAdapter;
import cn.galnenix.ss.adapter.UserVerifyAdapter;
import cn.galnenix.ss.dialog.CommonPopup;
import cn.galnenix.ss.dialog.SelectPhotoDialog;
import cn.galnenix.ss.module.face.RealVerifyAct;
import cn.galnenix.ss.module.mine.ManagePhotoActivity;
import cn.galnenix.ss.module.mine.PhotoViewActivity;
import cn.galnenix.ss.module.mine.adapter.FriendInfoPhotoAdapter;
import cn.galnenix.ss.tag.TagNavigator;
import cn.galnenix.ss.widget.MyLayoutManager;
import cn.galnenix.ss.widget.UserInfoLayoutManager;

import com.luck.picture.lib.PictureSelector;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LabelEntity;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserAlbumInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 编辑个人信息页
 */
public class UserEditInfoActivity extends BaseActivity implements BaseDialogFragment.DialogResultListener {

    @BindView(R.id.avatar_image) ImageView avatar_image;
    @BindView(R.id.default_avatar_img) ImageView default_avatar_img;

    @BindView(R.id.default_video_img) ImageView default_video_img;
    @BindView(R.id.video_image) ImageView video_image;

    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_age) TextView tv_age;
    @BindView(R.id.tv_city) TextView tv_city;
    @BindView(R.id.sign_tv) TextView sign_tv;
    @BindView(R.id.empty_sign_tv) TextView empty_sign_tv;

    @BindView(R.id.rv_photo) RecyclerView rv_photo;
    @BindView(R.id.wx_tv) TextView wx_tv;
    @BindView(R.id.lin_wx) LinearLayout lin_wx;
    @BindView(R.id.verify_ll) LinearLayout verify_ll;
    @BindView(R.id.verify_btn) TextView verify_btn;
    private UserVerifyAdapter verifyAdapter;
    @BindView(R.id.verify_rv) RecyclerView verify_rv;

    @BindView(R.id.info_rv) RecyclerView info_rv;
    private UserInfoAdapter infoAdapter;

    @BindView(R.id.interest_rv) RecyclerView interest_rv;
    @BindView(R.id.empty_interest_tv) TextView empty_interest_tv;
    private InfoLabelAdapter interestAdapter;
    @BindView(R.id.want_rv) RecyclerView want_rv;
    @BindView(R.id.empty_want_tv) TextView empty_want_tv;
    private InfoLabelAdapter wantAdapter;

    private UserInfo userInfo;

    private LoadingDialog2 mLoadingDialog;

    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtil.setTranslucent(this);
        return R.layout.act_edit_user_info;
    }

    @Override
    public void initView() {
        mLoadingDialog=new LoadingDialog2(this);
        userInfo = UserBiz.getUserInfo();
        // finish() only schedules closing and does not stop this call, so init still runs
        // afterwards; that is why init checks userInfo for null again.
        if(userInfo == null){
            finish();
        }
    }

    @Override
    public void init() {
        interestAdapter = new InfoLabelAdapter();
        MyLayoutManager interestLayoutManager = new MyLayoutManager();
        interestLayoutManager.setAutoMeasureEnabled(true);
        interest_rv.setLayoutManager(interestLayoutManager);
        interest_rv.setAdapter(interestAdapter);

        wantAdapter = new InfoLabelAdapter();
        MyLayoutManager wantLayoutManager = new MyLayoutManager();
        wantLayoutManager.setAutoMeasureEnabled(true);
        want_rv.setLayoutManager(wantLayoutManager);
        want_rv.setAdapter(wantAdapter);

        verifyAdapter = new UserVerifyAdapter(getMContext());
        verify_rv.setAdapter(verifyAdapter);
        verify_rv.setLayoutManager(new LinearLayoutManager(getMContext()));

        infoAdapter = new UserInfoAdapter();
        info_rv.setAdapter(infoAdapter);
        info_rv.setLayoutManager(new UserInfoLayoutManager(getMContext()));

        // Users with gender 1, who get the male drawables in updateUserInfo, never see the
        // verification section.
        if (userInfo != null && userInfo.realmGet$gender() == 1){
            verify_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up edits made in the screens opened from onClick, such
        // as the signature, info, label and photo editors, since those are started without waiting
        // for a result.
        loadUserInfo();
    }

    private void loadUserInfo() {
        mLoadingDialog.show();
        // The profile is rendered inside the flatMap step, and the gift list that follows is
        // ignored. Success of the whole chain only dismisses the dialog, while a failure in either
        // request toasts its message and dismisses it too.
        UserBiz.getMyUserInfo(userInfo.realmGet$userid()).flatMap(new Function<UserInfo, SingleSource<List<MyGift>>>() {
            @Override public SingleSource<List<MyGift>> apply(UserInfo info) throws Exception {
                updateUserInfo(info);
                // By this point the field holds the fetched profile, so the gift request uses the
                // fetched user's id.
                return GiftBiz.usergift(userInfo.realmGet$userid(), 6, 0);
            }
        }).subscribe(new BaseRespObserver<List<MyGift>>() {
            @Override public void onSuccess(List<MyGift> gifts) {
                mLoadingDialog.dismiss();
            }
            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    private void updateUserInfo(final UserInfo userInfo) {
        // The field is replaced before the null check, so a null result also clears it.
        this.userInfo = userInfo;
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.realmGet$avatarL())) {
            GlideLoader.load2(userInfo.realmGet$avatarL(), avatar_image);
            default_avatar_img.setVisibility(View.GONE);
        }

        // The video cover is shown only when both the video URL and its cover picture are
        // non-empty.
        if (!TextUtils.isEmpty(userInfo.realmGet$avatar_video())&& !TextUtils.isEmpty(userInfo.realmGet$avatar_video_pictures())) {
            GlideLoader.load2(userInfo.realmGet$avatar_video_pictures(), video_image);
            default_video_img.setVisibility(View.GONE);
        }

        if (userInfo.realmGet$open_we_chat()==1) {
            lin_wx.setVisibility(View.VISIBLE);
        }else {
            lin_wx.setVisibility(View.GONE);
        }
        //照片墙🔥
        UserAlbumInfo albumInfo = userInfo.realmGet$album_photo();
        // A missing album is replaced by an empty list so that the insert below always has a list
        // to work on.
        if (albumInfo == null || albumInfo.realmGet$album() == null) {
            albumInfo = new UserAlbumInfo();
            albumInfo.realmSet$album(new RealmList<Plist>());
        }
        if (!TextUtils.isEmpty(userInfo.realmGet$we_chat()))
            wx_tv.setText(userInfo.realmGet$we_chat());
        // Index 0 is a blank slot placed before the real photos, and the click handler treats
        // position 0 as the entry for managing photos. For example, with 3 photos the adapter
        // holds 4 items and photo i sits at position i+1.
        albumInfo.realmGet$album().add(0, new Plist());
        // A new layout manager and adapter are attached on every refresh, replacing those set by
        // the previous resume.
        rv_photo.setLayoutManager(new GridLayoutManager(getMContext(), 4));
        FriendInfoPhotoAdapter photoAdapter = new FriendInfoPhotoAdapter(true, userInfo.realmGet$gender());
        final RealmList<Plist> album = albumInfo.realmGet$album();
        photoAdapter.setNewData(album);
        photoAdapter.bindToRecyclerView(rv_photo);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries with a non-empty src are sent on, so empty slots are left out of
                // the list handed to the next screen.
                List<Plist> photoList = new ArrayList<>();
                for (int i = 0; i < album.size(); i++) {
                    if (!TextUtils.isEmpty(album.get(i).realmGet$src())){
                        photoList.add(album.get(i));
                    }
                }
                if (position == 0) {
                    Navigator.startWithExtra(UserEditInfoActivity.this, ManagePhotoActivity.class, "album_photo", JsonUtil.toJson(photoList));
                } else {
                    Intent intent = new Intent(UserEditInfoActivity.this, PhotoViewActivity.class);
                    // The adapter position is passed unchanged, which includes the leading slot.
                    intent.putExtra("type", 2);
                    intent.putExtra("position", position);
                    intent.putExtra("isMe", true);
                    intent.putExtra("dataList", JsonUtil.toJson(photoList));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // When the verification target is empty the button reads "已认证", otherwise "去认证"; the
        // verify_btn click navigates only when that target is non-empty.
        if (this.userInfo.realmGet$userVerifyEntity()!=null){
            verify_btn.setText(TextUtils.isEmpty(this.userInfo.realmGet$userVerifyEntity().realmGet$target()) ? "已认证" : "去认证");
            // The tag list is shown only when it has entries; otherwise it is hidden and the
            // adapter keeps its previous data.
            if (this.userInfo.realmGet$userVerifyEntity().realmGet$tag() != null && this.userInfo.realmGet$userVerifyEntity().realmGet$tag().size()>0) {
                verifyAdapter.setNewData(this.userInfo.realmGet$userVerifyEntity().realmGet$tag());
                verifyAdapter.notifyDataSetChanged();
                verify_rv.setVisibility(View.VISIBLE);
            }else {
                verify_rv.setVisibility(View.GONE);
            }
        }
        tv_name.setText(userInfo.realmGet$nickname());
        // Gender 1 selects the male background and icon, and every other value selects the female
        // ones.
        tv_age.setBackgroundResource(userInfo.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == userInfo.realmGet$gender() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tv_age.setText(String.valueOf(userInfo.realmGet$age()));
        tv_city.setText(userInfo.realmGet$city());
        // The empty-signature hint and the signature text are shown in turn, so exactly one of
        // them is visible.
        if (TextUtils.isEmpty(this.userInfo.realmGet$signtext())){
            empty_sign_tv.setVisibility(View.VISIBLE);
            sign_tv.setVisibility(View.GONE);
        }else {
            empty_sign_tv.setVisibility(View.GONE);
            sign_tv.setVisibility(View.VISIBLE);
            sign_tv.setText(this.userInfo.realmGet$signtext());
        }
        // An empty or missing profile list resets the adapter to an empty list, so rows from an
        // earlier resume do not remain.
        if (this.userInfo.realmGet$profile() != null && this.userInfo.realmGet$profile().size() > 0) {
            infoAdapter.setNewData(this.userInfo.realmGet$profile());
            infoAdapter.notifyDataSetChanged();
        }else {
            infoAdapter.setNewData(new ArrayList<>());
            infoAdapter.notifyDataSetChanged();
        }
        //标签
        if (userInfo.realmGet$extension()!=null){
            RealmList<LabelEntity> expects = userInfo.realmGet$extension().realmGet$expects();
            if (expects != null && expects.size()>0) {
                want_rv.setVisibility(View.VISIBLE);
                empty_want_tv.setVisibility(View.GONE);
                wantAdapter.setNewData(expects);
                wantAdapter.notifyDataSetChanged();
            }else {
                // An empty label list is cleared and hidden behind its empty-state text.
                wantAdapter.setNewData(new ArrayList<LabelEntity>());
                want_rv.setVisibility(View.GONE);
                empty_want_tv.setVisibility(View.VISIBLE);
            }

            RealmList<LabelEntity> hobby = userInfo.realmGet$extension().realmGet$hobby();
            if (hobby != null && hobby.size()>0) {
                interest_rv.setVisibility(View.VISIBLE);
                empty_interest_tv.setVisibility(View.GONE);
                interestAdapter.setNewData(hobby);
                interestAdapter.notifyDataSetChanged();
            }else {
                interestAdapter.setNewData(new ArrayList<LabelEntity>());
                interest_rv.setVisibility(View.GONE);
                empty_interest_tv.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected boolean showTitleBar() { return false; }

    @Override
    @OnClick({R.id.back_iv, R.id.ll_wx,R.id.interest_tv, R.id.want_tv,R.id.ll_signature,R.id.edit_info_tv,R.id.preview_tv,R.id.verify_btn,R.id.avatar_ll,R.id.video_ll})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            // There is no return here, so the checks below still run, but they compare against
            // other ids and do not match.
            onBackPressed();
        }
        if (id == R.id.ll_wx){
            Navigator.startWechatEdit(UserEditInfoActivity.this);
            return;
        }
        if (id == R.id.interest_tv) {
            // Each label editor receives the current label ids so that it can prefill the
            // selection, and "type" names which list is being edited. The edits come back through
            // the reload in onResume.
            Intent intent = new Intent(getMContext(), UserLabelActivity.class);
            intent.putExtra("type","hobby");
            intent.putStringArrayListExtra("ids",interestAdapter.getLabelIds());
            startActivity(intent);
        }
        if (id == R.id.want_tv) {
            Intent intent = new Intent(getMContext(), UserLabelActivity.class);
            intent.putStringArrayListExtra("ids",wantAdapter.getLabelIds());
            intent.putExtra("type","expects");
            startActivity(intent);
        }

        if (id == R.id.verify_btn) {
            // Nothing happens unless a verification entity exists and its target is non-empty.
            if (userInfo.realmGet$userVerifyEntity()!=null){
                if (!TextUtils.isEmpty(userInfo.realmGet$userVerifyEntity().realmGet$target())) {
                    TagNavigator.navigate(this, userInfo.realmGet$userVerifyEntity().realmGet$target());
                }
            }
        }
        if (id == R.id.ll_signature) {
            startActivity(new Intent(this, SignatureActivity.class));

        }
        if (id == R.id.edit_info_tv) {
            startActivity(new Intent(this, EditMainActivity.class));
        }
        if (id == R.id.preview_tv) {
            // With no loaded user there is no id for the preview, so the click is ignored.
            if (userInfo == null){
                return;
            }
            Navigator.startUserInfo(getMContext(),userInfo.realmGet$userid());
        }
        if (id == R.id.avatar_ll) {
            new SelectPhotoDialog().setResultListener(this).show(getSupportFragmentManager(), null);
        }
        if (id == R.id.video_ll) {
            // A videoVerified of 0 prompts for real-person verification first, and 2 shows a
            // notice that an application is already pending. Any other value goes on to the camera
            // and audio permission request and then to video recording.
            if (userInfo.realmGet$videoVerified() == 0) {
                new CommonPopup(getMContext())
                        .setTitle("温馨提示")
                        .setContent("真人认证通过后即可上传形象视频哦")
                        .setButton("去认证",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getMContext(), RealVerifyAct.class));
                            }
                        })
                        .show(view);
                return;
            }
            if (userInfo.realmGet$videoVerified() == 2){
                new CommonPopup(getMContext())
                        .setTitle("温馨提示")
                        .setContent("您已申请过了，请耐心等待哦")
                        .setButton("确定",new View.OnClickListener() {
                            // The listener is empty, so the button only serves to close the popup.
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show(view);
                return;
            }
            PermissionUtils.requestCameraAndAudio(this, getString(R.string.live_video_target2),
                    new PermissionUtils.PermissionSuccessCallback() {
                        @Override
                        public void onRequestSuccess() {
                            Navigator.startVideoRecord(UserEditInfoActivity.this, 202, 0);
                        }
                    });
        }
    }

    @Override
    public void onDialogResult(int requestType, Intent data) {
        // Only request type 1 from the photo dialog is handled; for it, storage permission is
        // requested before the avatar picker opens.
        if (requestType == 1){
            PermissionUtils.requestStorage(this, getString(R.string.local_upload_head_target),
                    new PermissionUtils.PermissionSuccessCallback() {
                        @Override
                        public void onRequestSuccess() {
                            MediaSelectorUtil.selectAvatar(UserEditInfoActivity.this, true);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches below need RESULT_OK and non-null data.
        if (resultCode == RESULT_OK && data != null) {
            // The picker's result for the avatar crop arrives under request code 1.
            if (requestCode == 1) {
                //头像裁切结果
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null) return;
                // Each selected item is uploaded on its own from its crop path, and each upload
                // shows the loading dialog.
                for (LocalMedia media : selectList) {
                    uploadHeadImage(media.getCutPath());
                    Log.e("media", media.getCutPath());
                }
            }
            // This check is not an else branch, so it runs after the request code 1 handling as
            // well; a "wx" tag writes the returned number straight into the view.
            String tag = data.getStringExtra("tag");
            if (tag != null) {
                switch (tag) {
                    case "wx":
                        String num = data.getStringExtra("num");
                        wx_tv.setText(num);
                        break;
                }
            }

        }
    }

    private void uploadHeadImage(String imgPath) {
        mLoadingDialog.show();
        // The chain uploads the file to get a URL and then updates the head image with that URL.
        // The avatar view is not changed here; only a toast reports the outcome.
        UserBiz.upload(imgPath).flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(String url) throws Exception {
                // zip waits for both sources and passes the uploaded URL through unchanged. If
                // updateHeadImage fails, the whole chain fails and the upload_failed toast is
                // shown.
                return Single.zip(UserBiz.updateHeadImage(url), Single.just(url), new BiFunction<UserUpdateResp, String, String>() {
                    @Override
                    public String apply(UserUpdateResp userUpdateResp, String savedUrl) throws Exception {
                        return savedUrl;
                    }
                });
            }
        }).subscribe(new BaseRespObserver<String>() {
            @Override
            public void onSuccess(String url) {
                ToastUtil.showToastRes(R.string.upload_image_success);
                mLoadingDialog.dismiss();
            }
            @Override
            public void onError(String msg) {
                ToastUtil.showToastRes(R.string.upload_failed);
                mLoadingDialog.dismiss();
            }
        });
    }

}
