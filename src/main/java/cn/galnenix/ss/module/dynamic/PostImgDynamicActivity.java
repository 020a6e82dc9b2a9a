/*
 * Activity for composing and publishing a post made of text plus pictures or a video. The current
 * media selection is kept as JSON in shared properties under SELECT_PIC, so the media selector and
 * refreshPicList can read the same list; onDestroy clears it. On send, items upload one at a time
 * through DynamicPublishPresenter: each success callback advances uploadIndex and adds the
 * returned URL to uploadedUrls. After the last item, addDynamic posts the text with the
 * comma-joined URLs. The presenter reports results back through the DownloadView callbacks at the
 * end of the class.
 */
package cn.galnenix.ss.module.dynamic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.dynamic.adapter.GridImageAdapter;
import cn.galnenix.ss.module.home.FriendDetailsActivity;
import cn.galnenix.ss.mvp.view.DownloadView;
import cn.galnenix.ss.mvp.presenter.DynamicPublishPresenter;
import cn.galnenix.ss.widget.GridSpacingItemDecoration;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.MimeTypeHelper;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

public class PostImgDynamicActivity extends BaseActivity implements GridImageAdapter.ItemClickListener, GridImageAdapter.AddClickListener, DownloadView {

    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.et_content)
    TextView et_content;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.image_rl_loading)
    RelativeLayout image_rl_loading;

    private GridImageAdapter imageAdapter;
    private List<LocalMedia> picList;
    /**
     * Set from the launching intent and from selector results; 0 caps the grid at one item, any
     * other value at nine.
     */
    private int type;//2表示未选择图片或视频
    /**
     * Position in picList of the item being uploaded; reset on each send and kept on failure, so a
     * retry resumes at the failed item.
     */
    private int uploadIndex = 0;
    /**
     * Accumulates uploaded URLs separated by commas, e.g. three images give "u1,u2,u3".
     */
    private StringBuilder uploadedUrls;
    private String filePath;
    private LoadingDialog2 loadingDialog;
    private long lastClickTime;
    private DynamicPublishPresenter presenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_post_dynamic;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_pic.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dp2px(5.0F), true));
        rv_pic.setLayoutManager(gridLayoutManager);

        loadingDialog=new LoadingDialog2(this);
    }

    /**
     * With type 2 the stored selection is cleared and picList is left as it is, which is an empty
     * list on first open. Otherwise picList is rebuilt from the stored JSON. The adapter is only
     * touched once it exists, so the call from init only prepares picList.
     */
    private void refreshPicList() {
        if(type==2){
            PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.SELECT_PIC, "");

        }else {
            picList = JsonUtil.jsonToList(PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.SELECT_PIC, ""), LocalMedia.class);
        }
        if (picList == null) {
            picList = new ArrayList<>();
        }
        if (imageAdapter != null) {
            imageAdapter.setList(picList);
            imageAdapter.setMaxCount(type==0?1:9);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void init() {
        // Defaults to 2 when the intent carries no type, which starts with nothing selected.
        type = getIntent().getIntExtra("type", 2);
        refreshPicList();
        imageAdapter = new GridImageAdapter(this, this);
        imageAdapter.setItemClickListener(this);
        // The list is handed over here because refreshPicList ran before the adapter existed.
        imageAdapter.setList(picList);
        rv_pic.setAdapter(imageAdapter);
        presenter = new DynamicPublishPresenter(this);
    }

    @Override
    @OnClick({R.id.rlRoot, R.id.tv_cancel, R.id.tv_send, R.id.image_rl_loading})
    public void onClick(View view) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlRoot:
                hideInputMethod();
                break;
            case R.id.tv_cancel:
                confirmCancel();
                break;
            case R.id.tv_send:
                hideInputMethod();
                // Cleared on every send so URLs from an earlier, abandoned attempt are not posted.
                uploadedUrls = new StringBuilder();
                uploadIndex = 0;
                // With no media, text is required and the post is published at once with empty URL
                // and size arguments.
                if (picList == null || picList.isEmpty()) {
                    if (TextUtils.isEmpty(et_content.getText().toString())) {
                        ToastUtil.showPlainToast("请输入动态内容");
                        return;
                    }
                    presenter.addDynamic(et_content.getText().toString(), "", "");
                } else {
                    showLoading();
                    uploadCurrentPic();
                }
                break;
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        et_content.clearFocus();
    }

    /**
     * Disables the send button while uploads run so a second send cannot restart the chain midway.
     */
    private void showLoading() {
        image_rl_loading.setVisibility(View.VISIBLE);
        tv_send.setClickable(false);
    }

    private void hideLoading() {
        image_rl_loading.setVisibility(View.GONE);
        tv_send.setClickable(true);
    }

    /**
     * Videos upload as a pair: a first-frame image taken from the local file, plus the file
     * itself. Other media go through uploadFile. Any missing path stops the chain, hides the
     * loading view and shows a toast.
     */
    private void uploadCurrentPic() {
        if (picList == null || picList.isEmpty() || uploadIndex >= picList.size()) {
            return;
        }
        if (PictureMimeType.getMimeType(picList.get(uploadIndex).getMimeType()) == PictureMimeType.ofVideo()) {
            String path = picList.get(uploadIndex).getPath();
            if (TextUtils.isEmpty(path)) {
                hideLoading();
                ToastUtil.showPlainToast("文件获取失败，请重新选择文件~");
                return;
            }
            String firstPicPath = MimeTypeHelper.getLocalVideoFirstPicPath(path);
            if (TextUtils.isEmpty(firstPicPath)) {
                hideLoading();
                ToastUtil.showPlainToast("文件读取失败，请重新选择文件~");
                return;
            }
            presenter.uploadImage(firstPicPath, path);
        } else {
            uploadFile();
        }
    }

    private void uploadFile() {
        // Prefers the compressed copy and falls back to the original path when no compressed file
        // exists.
        filePath = picList.get(uploadIndex).getCompressPath();
        if (TextUtils.isEmpty(filePath)) {
            filePath = picList.get(uploadIndex).getPath();
            if (TextUtils.isEmpty(filePath)) {
                hideLoading();
                ToastUtil.showPlainToast("上传失败，请重新选择文件~");
                return;
            }
        }
        presenter.uploadBlog(filePath, type);
    }

    private void showRetryDialog() {
        EasyAlertDialogHelper.createOkCancelDiolag(this, "",
                "文件上传失败，是否重试？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {

                    }

                    // Resumes at the current uploadIndex; URLs already in uploadedUrls are kept.
                    @Override
                    public void doOkAction() {
                        showLoading();
                        uploadCurrentPic();
                    }
                }).show();
    }

    private void confirmCancel() {
        // Without selected media the screen closes at once, even if text was typed.
        if (picList == null || picList.isEmpty()) {
            finish();
        } else {
            EasyAlertDialogHelper.createOkCancelDiolag(this, "提示", "取消后，内容将不会被保留。确定取消发布吗？",
                    true, new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doCancelAction() {

                        }

                        @Override
                        public void doOkAction() {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared selection so the next time this screen opens it does not reload these
        // items.
        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.SELECT_PIC, "");
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismisses the dialog that onAddClick shows before opening the selector.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Result code 99 switches to type 0 (single item) and 100 to type 1. Both reload the
        // selection the selector stored; any other result leaves the grid unchanged.
        if(resultCode==99){
            type=0;
            refreshPicList();
        }else if(resultCode==100){
            type=1;
            refreshPicList();
        }
    }

    @Override
    public void onAddClick(List<LocalMedia> list) {
        if (isFastDoubleClick()) {
            return;
        }
        // The selection is stored before the selector opens so the selector can pick it up as its
        // starting state. Emptying it reverts to type 2.
        loadingDialog.show();
        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.SELECT_PIC, JsonUtil.toJson(list));
        picList = list;
        if(picList.isEmpty()){
            type=2;
        }
        PermissionUtils.requestCameraAndAudio(this, getString(R.string.live_video_target2), new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
                Navigator.startMediaSelect(PostImgDynamicActivity.this, type);

            }
        });
    }

    /**
     * lastClickTime only moves on an accepted click. With a click accepted at 0 ms, a click at
     * 1000 ms is rejected and one at 2000 ms is accepted, because 2000 is measured from 0.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    public void onItemClick(int position, View v) {
        // The case values follow PictureMimeType.getMimeType; other values do nothing.
        if (picList.size() > 0) {
            LocalMedia media = picList.get(position);
            switch (PictureMimeType.getMimeType(media.getMimeType())) {
                case 1:
                    //预览图片
                    PictureSelector.create(PostImgDynamicActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, picList);
                    break;
                case 2:
                    //预览视频
                    Navigator.startVideoPreview(this, media.getPath());
                    break;
                case 3:
                    //预览音频
                    PictureSelector.create(PostImgDynamicActivity.this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    /**
     * Handled purely as an upload failure: the progress value is ignored and the user is offered a
     * retry.
     */
    @Override
    public void onDownloadProgress(String filePath, int progress) {
        hideLoading();
        showRetryDialog();
    }

    @Override
    public void onTipMsg(int status) {
    }

    /**
     * Each successful upload lands here. A type-1 URL is appended; if uploadIndex is the last
     * position, the post is published, otherwise a comma is added and the next item starts. An
     * empty URL ends the chain with a failure toast.
     */
    @Override
    public void showProgress(String url, int type) {
        if (!TextUtils.isEmpty(url)) {
            if (type == 1) {
                uploadedUrls.append(url);
                if (uploadIndex == picList.size() - 1) {
                    //上传最后一个图片成功
                    if (TextUtils.isEmpty(uploadedUrls)) {
                        ToastUtil.showPlainToast("发布失败，请重新选择文件");
                    } else {
                        presenter.addDynamic(et_content.getText().toString(), uploadedUrls.toString(), "");
                        return;
                    }
                } else {
                    uploadedUrls.append(",");
                    uploadIndex++;
                    uploadCurrentPic();
                    return;
                }
            }
        } else {
            hideLoading();
            onTipMsg("文件上传失败");
        }
    }

    @Override
    public void showTip(String msg) {
        ToastUtil.showPlainToast(msg);
        hideLoading();
    }

    /**
     * Called once publishing succeeds. An open FriendDetailsActivity found on the activity stack
     * is flagged to refresh before this screen closes.
     */
    @Override
    public void hideProgress() {
        ToastUtil.showPlainToast("发布成功，等待后台审核");
        hideLoading();
        FriendDetailsActivity detailsActivity = (FriendDetailsActivity) ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
        if(detailsActivity!=null){
            detailsActivity.setRefresh(true);
        }
        finish();
    }

    /**
     * Publishes the text with the image and size values the presenter supplies, instead of the
     * uploadedUrls chain.
     */
    @Override
    public void onSaveResult(String size, String image) {
        presenter.addDynamic(et_content.getText().toString(), image, size);
    }
}
