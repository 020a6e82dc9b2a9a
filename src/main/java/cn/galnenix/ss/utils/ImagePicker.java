/*
 * Lets an activity or fragment pick an image from the gallery or take one with the camera,
 * optionally crop it square with UCrop, then compress it and pass the compressed path to an
 * ImageSelectListener. openGallery and openCamera launch external activities with request codes
 * 3021 and 3023. The host must forward its onActivityResult here, where each result goes to
 * startCrop or compressImage. Crop results come back through the same method and go on to
 * compression. The camera output path lives in a field between launch and result, so the same
 * instance has to receive the callback.
 */
package cn.galnenix.ss.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.galnenix.ss.R;

import com.luck.picture.lib.compress.CompressImgUtil;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ImagePicker {

    /**
     * Has to match a FileProvider authority declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = String.format("%s.fileprovider", "cn.galnenix.ss");
    /**
     * Directory under the external storage root that holds camera captures and crop outputs;
     * openGallery, openCamera and buildImagePath create it when it's missing.
     */
    private static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/com.dalretec.rabbitapp/img";
    private static final File imageDirectory = new File(IMAGE_DIR);

    private final Activity activity;
    private Fragment fragment;
    /**
     * Set by startCrop to the destination file of the latest crop.
     */
    private String cropImagePath;
    /**
     * Set by openCamera before the camera is launched and read back when request 3023 returns; on
     * an instance that never launched the camera it is null and the result is ignored.
     */
    private String cameraImagePath;

    // 选图或拍照后是否先裁剪，否则直接压缩
    private boolean cropAfterSelect = true;
    /**
     * Optional; when it is unset, images are still compressed but no one is notified and no media
     * scan is sent.
     */
    private ImageSelectListener imageSelectListener;

    public ImagePicker(Activity activity, boolean cropAfterSelect) {
        this.activity = activity;
        this.cropAfterSelect = cropAfterSelect;
    }

    public ImagePicker(Fragment fragment, boolean cropAfterSelect) {
        this.fragment = fragment;
        // activity is taken from the fragment at construction, so the fragment must already be
        // attached, or activity stays null for the FileProvider, crop and compress calls.
        this.activity = fragment.getActivity();
        this.cropAfterSelect = cropAfterSelect;
    }

    public void setImageSelectListener(ImageSelectListener imageSelectListener) {
        this.imageSelectListener = imageSelectListener;
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        if (isSdCardMounted()) {
            try {
                if (!imageDirectory.exists()) {
                    imageDirectory.mkdirs();
                }
                Intent intent;
                // Before KitKat an ACTION_GET_CONTENT intent with an image MIME type is used; from
                // KitKat on, ACTION_PICK on the external images collection.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                // Starting through the fragment routes the result to the fragment's
                // onActivityResult; otherwise it goes to the activity's.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 3021);
                } else if (activity != null) {
                    activity.startActivityForResult(intent, 3021);
                }
            } catch (ActivityNotFoundException anf) {
                anf.printStackTrace();
            }
        } else {
            Log.e("CameraTools", "SD卡不存在");
        }
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        if (isSdCardMounted()) {
            try {
                if (!imageDirectory.exists()) {
                    imageDirectory.mkdirs();
                }
                // The name comes from a timestamp with one-second resolution, so two captures
                // within the same second share a file.
                cameraImagePath = buildImagePath(createImageFileName());
                File imgFile = new File(cameraImagePath);
                if (!imgFile.getParentFile().exists()) {
                    imgFile.getParentFile().mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                // From Android N, file URIs can't be handed to other apps, so a content URI from
                // FileProvider is sent with a permission flag; older versions pass the file URI
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, imgFile); //通过FileProvider创建一个content类型的Uri
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                }
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 3023);
                } else if (activity != null) {
                    activity.startActivityForResult(intent, 3023);
                }
            } catch (Exception ex) {
                Log.e("CameraTools", "摄像头未准备好");
                ex.printStackTrace();
            }
        } else {
            Log.e("CameraTools", "SD卡不存在");
        }
    }

    private static String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG a literal prefix, followed by yyyyMMddHHmmss digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'yyyyMMddHHmmss");
        return simpleDateFormat.format(date);
    }

    /**
     * 根据原图路径和目标路径（取得图片）并裁减
     */
    private void startCrop(Uri sourceUri) {
        // The crop writes to a new timestamped file in IMAGE_DIR and leaves the source image in
        // place.
        cropImagePath = buildImagePath(createImageFileName());
        Uri destinationUri = Uri.fromFile(new File(cropImagePath));
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        uCrop.withOptions(buildCropOptions());
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(1080, 1080);
        // The crop is started from the activity even when a fragment was supplied, so its result
        // arrives at the activity's onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(activity, UCrop.REQUEST_CROP);
    }

    /**
     * 构建裁剪图片的配置
     */
    private UCrop.Options buildCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        // With the bottom controls hidden and free-style crop off, the user can't change the 1:1
        // ratio set in startCrop.
        options.setHideBottomControls(true);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));//设置toolbar颜色
        //设置状态栏颜色
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(false);
        //设置原图的压缩质量
        options.setCompressionQuality(70);
        return options;
    }

    /**
     * Dispatches on requestCode alone; resultCode isn't read, and each branch instead checks that
     * data or the expected file exists before continuing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3023:
                if (!TextUtils.isEmpty(cameraImagePath)) {
                    File imageFile = new File(cameraImagePath);
                    // isFile is false when nothing was written to the camera output path, so the
                    // flow stops quietly.
                    if (imageFile.isFile()) {
                        if (cropAfterSelect) {
                            startCrop(Uri.fromFile(imageFile));
                        } else {
                            compressImage(cameraImagePath);
                        }
                    }
                }
                break;
            case 3021:
                if (data != null) {
                    Uri resultUri = data.getData();
                    if (resultUri != null) {
                        // The URI is resolved to a path to confirm a real file exists and for the
                        // no-crop branch; cropping itself uses the original URI.
                        String filePath = UriPathUtils.getInstance().getPath(activity, resultUri);
                        File imageFile = new File(filePath);
                        if (imageFile.isFile()) {
                            if (cropAfterSelect) {
                                startCrop(resultUri);
                            } else {
                                compressImage(filePath);
                            }
                        }
                    }
                }
                break;
            case UCrop.RESULT_ERROR:
                if (data != null) {
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        com.elvishew.xlog.XLog.e(UCrop.getError(data).getMessage());
                    }
                }
                break;
            // getOutput gives the destination URI passed in startCrop, a file URI for
            // cropImagePath; this case has no break and falls into default, which does nothing
            // more.
            case UCrop.REQUEST_CROP:
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        String filePath = UriPathUtils.getInstance().getPath(activity, resultUri);
                        File imageFile = new File(filePath);
                        if (imageFile.isFile()) {
                            compressImage(filePath);
                        }
                    }
                }
            default:
                break;
        }
    }


    private void compressImage(String filePath) {
        // Only the first returned item is used: its compressed path goes to the listener, and then
        // a media-scan broadcast is sent for that file.
        CompressImgUtil.compress(activity, filePath, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> images) {
                if (imageSelectListener != null && images != null && !images.isEmpty()) {
                    LocalMedia localMedia = images.get(0);
                    String compressPath = localMedia.getCompressPath();
                    imageSelectListener.onImageSelected(compressPath);
                    scanMediaFile(new File(compressPath));
                }
            }

            @Override
            public void onCompressError(List<LocalMedia> images, String msg) {
            }
        }).compress();
    }

    /**
     * Creates IMAGE_DIR if needed and returns IMAGE_DIR/<imageName>.jpeg as an absolute path; it
     * expects a non-empty name such as createImageFileName's output.
     */
    private String buildImagePath(String imageName) {
        File file = new File(IMAGE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = null;
        if (!TextUtils.isEmpty(imageName)) {
            imageFile = new File(IMAGE_DIR, imageName + ".jpeg");
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * 通知相册扫描这张图片
     */
    private void scanMediaFile(File imageFile) {
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so it appears in
        // gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    /**
     * 判断sdcard是否被挂载
     */
    public boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts, so read-only external storage returns false and both open
        // methods just log.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Receives the absolute path of the compressed image once for each successful pick.
     */
    public interface ImageSelectListener {
        void onImageSelected(String imagePath);
    }
}
