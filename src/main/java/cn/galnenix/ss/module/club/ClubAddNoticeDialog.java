/*
 * Lets a user write a club notice with a title, a description and an optional picture, preview it
 * in a separate dialog, and submit it through a presenter. The picked image path lives in
 * filePath. The image picker's listener sets it, and the picker only learns of a pick through
 * onActivityResult. Preview and save both read filePath together with the two text fields. The
 * presenter answers through the view interface: onDataEmpty is treated as a successful save and
 * closes the dialog, and onTipMsg(String) shows a toast. The click handlers rely on the presenter
 * and picker that init creates.
 */
package cn.galnenix.ss.module.club;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.ClubNoticePresenter;
import cn.galnenix.ss.mvp.view.EmptyActionView;
import cn.galnenix.ss.utils.ImagePicker;

import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;

/**
 * 添加公告弹窗
 */
public class ClubAddNoticeDialog extends BaseDialogFragment implements EmptyActionView {
    private ClubNoticePresenter presenter;
    /**
     * Set through id(). If id() was never called it stays null and is passed as-is to
     * updateClubNotice.
     */
    private String roomId;

    private ImagePicker imagePicker;
    /**
     * Null until an image is picked. Preview and save pass it on unchanged, so a notice can be
     * submitted without a picture.
     */
    private String filePath;

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    /**
     * Returns this so the room id can be chained onto construction before show().
     */
    public ClubAddNoticeDialog id(String roomId){
        this.roomId = roomId;
        return this;
    }


    @OnClick({R.id.btn_add, R.id.btn_preview, R.id.btn_save, R.id.iv_close})
    public void click(View view) {
        // Taps that DoubleUtils judges too close to the previous one are dropped, so a quick
        // double tap does not open two galleries or submit twice.
        if (DoubleUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_add:
                // The gallery opens only after storage permission is granted. The chosen file
                // comes back later through onActivityResult and the picker's listener.
                PermissionUtils.requestStorage(getActivity(), getString(R.string.local_upload_head_target), new PermissionUtils.PermissionSuccessCallback() {
                    @Override
                    public void onRequestSuccess() {
                        imagePicker.openGallery();
                    }
                });
                break;
            case R.id.btn_preview:
                // Preview builds an unsaved ClubNoticeInfo from the current field values and sends
                // nothing to the presenter.
                ClubNoticeInfo info = new ClubNoticeInfo();
                info.title = et_title.getText().toString();
                info.desc = et_desc.getText().toString();
                info.image = filePath;
                ClubNoticeDialog dialog = new ClubNoticeDialog().setNotice(info);
                dialog.show(getActivity().getSupportFragmentManager(),null);
                break;
            case R.id.btn_save:
                // Title and description are not checked here, so empty strings are passed straight
                // to the presenter.
                presenter.updateClubNotice(roomId, et_title.getText().toString(),
                        et_desc.getText().toString(), filePath);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
    @Override
    protected void init() {
        presenter = new ClubNoticePresenter(this);
        imagePicker = new ImagePicker(this, false);
        imagePicker.setImageSelectListener(new ImagePicker.ImageSelectListener() {
            @Override
            public void onImageSelected(String file) {
                // A null or empty path is ignored, which keeps any earlier selection and its
                // thumbnail.
                if (TextUtils.isEmpty(file)) return;
                GlideLoader.loadRounded(file, iv_pic, 10);
                filePath = file;
                iv_pic.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the picker never sees the gallery result and the select listener
        // never fires.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_club_add_notice;
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init has created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Tips given as resource ids are ignored; only string tips are shown.
     */
    @Override
    public void onTipMsg(int redId) {

    }

    /**
     * The presenter's empty-data callback is taken as a successful save: it shows a toast and
     * closes the dialog.
     */
    @Override
    public void onDataEmpty() {
        ToastUtil.showPlainToast("保存成功");
        dismiss();
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }
}
