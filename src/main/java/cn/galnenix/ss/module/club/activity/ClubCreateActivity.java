/*
 * Lets the user name a new club and choose an avatar, asks ClubCreatePresenter to create the club,
 * and then opens it. init builds a default name from the stored user's nickname and sets up the
 * loading dialog, the image picker, and the dialog for choosing a photo source. The album and
 * camera choices first request permissions and then open the picker. The picker's result comes
 * back through onActivityResult and is shown in iv_head and kept in avatarUrl. Pressing create
 * shows the loading dialog. The presenter then calls onTipMsg with a message or showHint with the
 * new club id, and either one closes the dialog.
 */
package cn.galnenix.ss.module.club.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.AvatarPickerDialog;
import cn.galnenix.ss.mvp.presenter.ClubCreatePresenter;
import cn.galnenix.ss.mvp.view.TipView;
import cn.galnenix.ss.utils.ImagePicker;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;

public class ClubCreateActivity extends BaseActivity implements AvatarPickerDialog.AvatarActionListener, TipView {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.btn_create)
    Button btn_create;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    /**
     * Stays null until an image is picked, so createClub can receive a null avatar.
     */
    private String avatarUrl;
    /**
     * Stays null when no user info is stored. In that case no hint is set, and an empty name is
     * sent as null.
     */
    private String defaultClubName;
    private ClubCreatePresenter presenter;
    private LoadingDialog2 loadingDialog;
    private AvatarPickerDialog photoDialog;
    private ImagePicker avatarPicker;

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_create;
    }

    @Override
    public void init() {
        setBack();
        setTitle("创建俱乐部");
        UserInfo userInfo = UserBiz.getUserInfo();
        if (userInfo != null) {
            // The stored nickname is followed by the suffix, and the result becomes both the input
            // hint and the fallback name.
            defaultClubName = String.format("%s的俱乐部", userInfo.realmGet$nickname());
        }
        if (!TextUtils.isEmpty(defaultClubName)) {
            et_name.setHint(defaultClubName);
        }
        presenter = new ClubCreatePresenter(this);
        loadingDialog=new LoadingDialog2(this);
        avatarPicker=new ImagePicker(this,true);
        avatarPicker.setImageSelectListener(new ImagePicker.ImageSelectListener() {
            @Override
            public void onImageSelected(String img) {
                // An empty result is ignored, and any avatar picked earlier is kept.
                if(TextUtils.isEmpty(img)) return;
                GlideLoader.loadCircle(img,iv_head);
                avatarUrl=(img);
            }
        });
        photoDialog=new AvatarPickerDialog(this);
        photoDialog.setListener(this);
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.iv_head,R.id.btn_create})
    public void onclick(View v) {
        int id = v.getId();
        if (id == R.id.btn_create) {
        // The dialog is shown before the request is sent and is closed in onTipMsg or in showHint.
        loadingDialog.show();
            String name = et_name.getText().toString();
            // An empty field falls back to the default name that was shown as its hint.
            if (TextUtils.isEmpty(name)) {
                name = defaultClubName;
            }
           presenter.createClub(name,avatarUrl);
        } else if (id == R.id.iv_head) {
            photoDialog.show();
            photoDialog.setTitle("请选择照片");
        }
    }

    @Override
    public void onTipMsg(int msgId) {

    }

    @Override
    public void onTipMsg(String msg) {
        // Any message is treated as the end of the request and closes the loading dialog.
        ToastUtil.showPlainToast(msg);
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showHint(String id) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // Opens the club with the id the presenter returned, then finishes this screen so that
        // going back does not return to the form.
        Navigator.startClub(this,id);
        finish();

    }

    @Override
    public void onPickFromAlbum() {
        // The gallery opens only after storage permission is granted; this code does nothing when
        // permission is refused.
        PermissionUtils.requestStorage(this, getString(R.string.local_upload_head_target), new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
                avatarPicker.openGallery();
            }
        });
    }

    @Override
    public void onTakePhoto() {
        // The camera needs both camera and storage permission before the picker opens it.
        PermissionUtils.requestCameraAndStorageWithTip(this, getString(R.string.camera_upload_target), new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
                avatarPicker.openCamera();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees the result first, so a chosen or captured image reaches onImageSelected.
        avatarPicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
       // The presenter is detached and the loading dialog is closed and dropped before the
       // activity is destroyed.
       if(presenter!=null){
           presenter.detachView();
       }
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
        super.onDestroy();
    }
}
