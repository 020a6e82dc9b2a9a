/*
 * Lets the user manage their own album in a grid of three columns. New photos are picked after the
 * title-bar add icon or a tap on an empty slot opens the select dialog. Each picked image is
 * uploaded through PhotoPresenter, and the returned URL is then saved to the album as a one-entry
 * JSON list whose order comes from index. Tapping a filled slot opens DeletePhotosActivity, whose
 * result replaces the grid. Request code 1 serves both picked images and the delete screen, which
 * are told apart by result code, and leaving marks FriendDetailsActivity for refresh when it is in
 * the activity stack.
 */
package cn.galnenix.ss.module.mine;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.SelectPhotoDialog;
import cn.galnenix.ss.module.home.FriendDetailsActivity;
import cn.galnenix.ss.module.mine.adapter.ManageAdapter;
import cn.galnenix.ss.mvp.presenter.PhotoPresenter;
import cn.galnenix.ss.mvp.view.PhotoManageView;
import cn.galnenix.ss.widget.GridSpacingItemDecoration;

import com.luck.picture.lib.PictureSelector;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.ManageList;
import com.dalretec.modellib.data.model.Plist;

import java.util.ArrayList;
import java.util.List;

public class ManagePhotoActivity extends BaseActivity implements PhotoManageView
        , BaseQuickAdapter.OnItemChildClickListener, BaseDialogFragment.DialogResultListener {

    @BindView(R.id.rv_manage_list)
    RecyclerView rv_manage_list;
    /**
     * Mirrors the adapter data and is what gets serialized for DeletePhotosActivity; it stays null
     * until an album is loaded or a result arrives.
     */
    List<Plist> plists;
    private ManageAdapter adapter;

    private PhotoPresenter presenter;

    private List<LocalMedia> picList;
    /**
     * Overwritten for each image in the upload loop, so it holds only the last path sent.
     */
    String filePath;
    private LoadingDialog2 mLoadingDialog;
    String albumPhoto;
    /**
     * One-based order for the next uploaded photo. It is set from the last tapped slot, moves on
     * one slot with each saved upload, and keeps its value when adding from the title bar.
     */
    int index;


    @Override
    public int getContentViewId() {
        return R.layout.activity_manage_photo;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        getTitleBar()
                .setTitleAndBack("我的照片", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flags the details screen, if it is open, to refresh so it shows changes
                        // made here; onKeyDown does the same for the back key.
                        FriendDetailsActivity activity = (FriendDetailsActivity) ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
                        if (activity != null) {
                            activity.setRefresh(true);
                        }
                        finish();
                    }
                });

        getTitleBar()
                .setRightImage(R.mipmap.ic_add_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog reports the user's choice back through onDialogResult on this
                        // activity.
                        new SelectPhotoDialog()
                                .setDesc("请上传本人真实生活照片")
                                .setResultListener(ManagePhotoActivity.this)
                                .show(getSupportFragmentManager(), null);
                    }
                });

        picList = new ArrayList<>();
        albumPhoto = getIntent().getStringExtra("album_photo");
        mLoadingDialog = new LoadingDialog2(this);

        presenter = new PhotoPresenter();
        presenter.attachView(this);
        initPhotoList();

    }

    private void initPhotoList() {
        // The grid and adapter are set up before the empty-album check, so later upload and delete
        // results can always fill the adapter.
        adapter = new ManageAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_manage_list.setLayoutManager(layoutManager);
        rv_manage_list.setAdapter(adapter);
        rv_manage_list.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dp2px(2f), true));
        adapter.setOnItemChildClickListener(this);
        if (TextUtils.isEmpty(albumPhoto)) {
            return;
        }
        plists = JsonUtil.parseList(albumPhoto, Plist.class);
        adapter.setNewData(plists);
    }

    /**
     * 上传单个图片
     */
    private void uploadHeadImage(String result_path) {
        mLoadingDialog.show();
        // First step of a photo upload: the presenter answers with heardSuccess carrying the
        // uploaded URL, or with heardError.
        presenter.setHeard(result_path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 with request code 1 means the delete screen sent back the new list;
        // RESULT_OK with request code 1 means images came back from the picker.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                MPhotoList photoList = JsonUtil.parseObject(data.getStringExtra("photoList"), MPhotoList.class);
                showUpdatedPhotoList(photoList);
            }
        } else if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                picList = PictureSelector.obtainMultipleResult(data);

                // Each picked image starts its own upload. Each success takes the current index
                // as its order and moves it on to the next slot.
                for (int i = 0; i < picList.size(); i++) {
                    LocalMedia localMedia = picList.get(i);
                    // Only the compressed path of each picked image is uploaded.
                    filePath = localMedia.getCompressPath();
                    uploadHeadImage(filePath);
                }
            }
        }


    }


    @Override
    public void showPhotoList(final MPhotoList photoList) {
        if (photoList != null) {
            if (photoList.data != null) {
                ToastUtil.showPlainToast("相册保存成功");
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(photoList.data);
                        plists = adapter.getData();
                    }
                };
                // The grid and plists change only when the runnable runs 500 ms later, while the
                // loading dialog is dismissed at once, so a tap in that gap still sends the old
                // list to DeletePhotosActivity.
                handler.postDelayed(runnable, 500);
                mLoadingDialog.dismiss();
            }
        }
    }

    private void showUpdatedPhotoList(MPhotoList photoList) {
        List<Plist> photos = new ArrayList<>();
        // A null result or empty data gives an empty grid; addAll copies the entries into a new
        // list rather than using the parsed response's list.
        if (photoList != null && !photoList.data.isEmpty()) {
            photos.addAll(photoList.data);
        }
        plists = photos;
        adapter.setNewData(plists);
    }

    @Override
    public void managePhotoError(String msg) {
        ToastUtil.showPlainToast(msg);
        mLoadingDialog.dismiss();
    }

    @Override
    public void heardSuccess(String headImage) {
        // Second step, saving the uploaded URL to the album. Worked example: after tapping slot 3,
        // index is 3, so this entry gets order 3 and index becomes 4; with no slot tapped, index
        // is 0, so the order is 0 and index stays 0.
        List<ManageList> manageLists = new ArrayList<>();
        ManageList manageList = new ManageList();
        manageList.setUrl(headImage);
        // Status "0" marks the entry as newly submitted, with the slot order taken from index;
        // a tapped slot's index then moves on, so the next picked photo takes the next slot.
        manageList.setOrder(index > 0 ? index++ : index);
        manageList.setStatus("0");
        manageLists.add(manageList);

        // If the screen is already closing, the uploaded URL is not saved to the album.
        if (!isFinishing()) {
            Log.i("devlog111-=-=", manageLists.get(0).getUrl());
            Log.i("devlog111-=-=", manageLists.get(0).getOrder() + "--");
            Log.i("devlog111-=-=", manageLists.get(0).getStatus() + "--");
            mLoadingDialog.show();
            presenter.setPhoto(JsonUtil.toJson(manageLists));
            Log.i("devlog222-=-=", JsonUtil.toJson(manageLists));
            // The dialog is dismissed right after the save is requested; showPhotoList or
            // managePhotoError dismiss it again when the answer arrives.
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void heardError(String msg) {
        // The presenter's message is not shown; a fixed string resource is used instead.
        ToastUtil.showToastRes(R.string.upload_failed);
        mLoadingDialog.dismiss();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_manage_photo) {
            index = position + 1;
            // An empty src marks a free slot, which opens the select dialog; a filled slot opens
            // the delete screen with the whole list and the tapped position.
            if (TextUtils.isEmpty(((Plist) adapter.getItem(position)).realmGet$src())) {
                new SelectPhotoDialog()
                        .setDesc("请上传本人真实生活照片")
                        .setResultListener(this)
                        .show(getSupportFragmentManager(), null);
            } else {
                Intent intent = new Intent(this, DeletePhotosActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("photoList", JsonUtil.toJson(plists));
                startActivityForResult(intent, 1);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onTipMsg(int msgId) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                FriendDetailsActivity activity = (FriendDetailsActivity) ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
                if (activity != null) {
                    activity.setRefresh(true);
                }
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //=====================上传照片=======================
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Only request code 1 from the dialog opens the image picker, and only once storage
        // permission is granted; other codes are ignored.
        if (requestCode == 1) {
            PermissionUtils.requestStorage(this, getString(R.string.local_upload_head_target), new PermissionUtils.PermissionSuccessCallback() {
                @Override
                public void onRequestSuccess() {
                    // The picked images come back through onActivityResult.
                    MediaSelectorUtil.selectImg(ManagePhotoActivity.this, 9, true, null);
                }
            });
        }
    }

}
