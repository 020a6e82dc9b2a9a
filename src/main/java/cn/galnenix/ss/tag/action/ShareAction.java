/*
 * Shows a share dialog for an image described by an encoded config. The content parameter of the
 * uri is Base64-decoded, XORed with a key, and parsed from JSON into a ShareConfig. run makes sure
 * the image is on local storage, either reusing a cached file or downloading it behind a loading
 * dialog. It then replaces the image url with the local path and shows a dialog that previews the
 * file and shares it through weixin.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.thirdparty.wx.ShareInfo;

import com.google.gson.Gson;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.XorUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.ShareConfig;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.io.File;
import java.util.UUID;

import okhttp3.ResponseBody;

public class ShareAction extends BaseAction2 {

    /**
     * Parsed once in the constructor; run later overwrites its image field with the local file
     * path.
     */
    private final ShareConfig shareConfig;

    public static ShareAction create2(Activity context, Uri uri) {
        return new ShareAction(context, uri.getQueryParameter("content"));
    }

    private ShareAction(Activity context, String content) {
        super(context);
        Gson gson = new Gson();
        // A missing content parameter or invalid Base64 makes decoding throw here, while the
        // action is being built.
        byte[] bytes = XorUtil.xorBytes(Base64.decode(content, Base64.DEFAULT), "YOUR_SHARE_CONTENT_KEY");
        String json = new String(bytes);
        // Gson returns null for empty JSON text, which run treats as nothing to share.
        shareConfig = gson.fromJson(json, ShareConfig.class);
    }

    @Override
    public void run() {
        // Without a config or an image url there is nothing to preview, so no dialog appears.
        if (shareConfig == null || TextUtils.isEmpty(shareConfig.image)) {
            return;
        }

        // the image is cached under a file named after its encoded url
        String suffix = UUID.nameUUIDFromBytes(shareConfig.image.getBytes()).toString();
        // The name is a name-based UUID of the image url, so the same url always maps to the same
        // file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), suffix);
        String filePath = file.getAbsolutePath();
        // A cached file is used at once, with no network request and no loading dialog.
        if (file.exists()) {
            shareConfig.image = filePath;
            showShareDialog();
        } else {
            final LoadingDialog2 loadingDialog = new LoadingDialog2(context);
            loadingDialog.show();
            GlobalBiz.downloadFile(shareConfig.image, filePath).subscribeWith(new BaseRequestObserver<ResponseBody>() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    // The url is replaced by the local path so that the preview and the share both
                    // use the downloaded file.
                    shareConfig.image = filePath;
                    // A destroyed activity cannot host the dialog, so the method returns here.
                    if (context.isDestroyed()) {
                        return;
                    }
                    // A finishing activity gets no share dialog, but the loading dialog is still
                    // dismissed.
                    if (!context.isFinishing()) {
                        showShareDialog();
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(String msg) {
                    // A failed download leaves the image as the remote url; only the toast and the
                    // dismissal happen.
                    ToastUtil.showToastRes(R.string.load_share_data_failed);
                    loadingDialog.dismiss();
                }
            });
        }
    }

    private void showShareDialog() {
        View content = context.getLayoutInflater().inflate(R.layout.dialog_share, null);
        ViewHolder holder = new ViewHolder(content);
        // One listener serves every button and branches on the clicked view's id.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(content).create();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareInfo shareInfo = new ShareInfo();
                // These are defaults; shareType is then set per button, 0 for tv_weixin and 1 for
                // tv_weixin_circle.
                shareInfo.type = 0;
                shareInfo.imgUrl = shareConfig.image;
                shareInfo.shareType = 0;
                switch (view.getId()) {
                case R.id.btn_close:
                    dialog.dismiss();
                    break;

                case R.id.tv_weixin:
                    // Without weixin settings the click does nothing and the dialog stays open.
                    if (shareConfig.weixin != null) {
                        shareInfo.shareType = 0;
                        Navigator.shareToWeixin(context, shareConfig.weixin.appid, shareInfo, 0);
                        dialog.dismiss();
                    }
                    break;

                case R.id.tv_weixin_circle:
                    if (shareConfig.weixin != null) {
                        shareInfo.shareType = 1;
                        Navigator.shareToWeixin(context, shareConfig.weixin.appid, shareInfo, 0);
                        dialog.dismiss();
                    }
                    break;
                }
            }
        };
        holder.btnClose.setOnClickListener(onClickListener);
        holder.tvQq.setOnClickListener(onClickListener);
        holder.tvQzone.setOnClickListener(onClickListener);
        holder.tvWeixin.setOnClickListener(onClickListener);
        holder.tvWeixinCircle.setOnClickListener(onClickListener);
        // The preview loads the image through a file uri, which is why run must set image to a
        // local path first.
        TitleBarConfig.loadImage(Uri.fromFile(new File(shareConfig.image)).toString(), holder.image);
        dialog.show();
        // Once the dialog is shown, its window width is set from dialog_share_width and the window
        // background drawable is removed.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_share_width);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    /**
     * Holds the dialog's views; ButterKnife fills each annotated field from its id when the holder
     * is built.
     */
    static class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_weixin)
        TextView tvWeixin;
        @BindView(R.id.tv_weixin_circle)
        TextView tvWeixinCircle;
        @BindView(R.id.tv_qq)
        TextView tvQq;
        @BindView(R.id.tv_qzone)
        TextView tvQzone;
        @BindView(R.id.btn_close)
        ImageButton btnClose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
