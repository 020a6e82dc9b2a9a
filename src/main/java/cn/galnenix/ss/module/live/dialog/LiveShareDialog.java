/*
 * Bottom share sheet for a live room. parseBundle takes a LiveShareInfo from the "data" argument;
 * each share button calls shareTo with its index from 0 to 3, and cancel dismisses. shareTo copies
 * the room's title, text, link and image URL into a ShareInfo. For indexes 0 and 1 the image is
 * first made local, downloaded into the app's pictures folder unless it is already there, and
 * shareWithImage then points the ShareInfo at that file, passes it to Navigator.share and closes
 * the dialog.
 */
package cn.galnenix.ss.module.live.dialog;

import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.thirdparty.wx.ShareInfo;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * 直播分享
 */
public class LiveShareDialog extends BaseDialogFragment {
    private LiveShareInfo shareInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_share;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.easy_dialog_style;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // If the "data" argument is absent, shareInfo stays null and shareTo returns at once.
        shareInfo = (LiveShareInfo) bundle.getSerializable("data");
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.tv_share_wx, R.id.tv_share_wxc, R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_wx:
                shareTo(0);
                break;
            case R.id.tv_share_wxc:
                shareTo(1);
                break;
            case R.id.tv_share_qq:
                shareTo(2);
                break;
            case R.id.tv_share_qzone:
                shareTo(3);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void shareTo(int shareType) {
        if (shareInfo == null) return;

        final ShareInfo info = new ShareInfo();
        info.type = 2;
        info.shareType = shareType;
        info.imgUrl = shareInfo.imgurl;
        info.content = shareInfo.body;
        info.targetUrl = shareInfo.url;
        info.title = shareInfo.title;

        if (shareType == 0 || shareType == 1) {
            // 图片先下载到本地，以 Base64 编码的地址作文件名
            String imgName = Base64.encodeToString(info.imgUrl.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), imgName);
            final String filePath = file.getAbsolutePath();
            if (file.exists()) {
                shareWithImage(info, filePath);
            } else {
                final LoadingDialog2 loadingDialog = new LoadingDialog2(getActivity());
                loadingDialog.show();
                // shareWithImage runs in onComplete, after the download finishes. The loading
                // dialog closes in both outcomes, and on failure the share sheet also closes after
                // a toast.
                GlobalBiz.downloadFile(info.imgUrl, filePath).subscribeWith(new BaseRequestObserver<ResponseBody>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        shareWithImage(info, filePath);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToastRes(R.string.load_share_data_failed);
                        loadingDialog.dismiss();
                        LiveShareDialog.this.dismiss();
                    }
                });

            }
        }

    }

    private void shareWithImage(ShareInfo info, String filePath) {
        // imgUrl is replaced by the local path, so the share target receives a file instead of a
        // remote address.
        info.imgUrl = filePath;
        Navigator.share(getActivity(), info, 0);
        dismiss();
    }

}
