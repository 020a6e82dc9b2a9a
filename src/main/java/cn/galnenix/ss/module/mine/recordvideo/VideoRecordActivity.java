/*
 * Runs a full-screen camera screen that either records a video or captures about one second of
 * footage and keeps one frame of it as a photo, then passes the result on. Capture runs as
 * Runnables on a single-thread executor that count elapsed time in 50 ms sleeps. The main thread
 * shares the volatile recording, paused and pausedInBackground flags with these Runnables to stop,
 * pause or resume them. Intent extras read in initData choose the tabs, the time limits and where
 * the result goes. Recorded videos are routed by jump_tag in returnResult, while photos and
 * gallery picks go through finishWithResult, which stores the media list as JSON in PropertiesUtil
 * before returning a result code or opening the publish screen.
 */
package cn.galnenix.ss.module.mine.recordvideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.galnenix.ss.R;
import cn.galnenix.ss.Navigator;

import com.luck.picture.lib.PictureSelector;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.compress.CompressImgUtil;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.config.Constants;
import com.luck.picture.lib.config.MimeTypeHelper;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.renbezo.record.model.FilterItem;
import com.renbezo.record.activity.RecordBaseActivity;
import com.renbezo.record.adapter.FiltersAdapter;
import com.renbezo.record.gpufilter.GpuFilterListener;
import com.renbezo.record.gpufilter.helper.MagicFilterType;
import com.renbezo.record.widget.CameraView;
import com.renbezo.record.widget.CircularProgressView;
import com.renbezo.record.widget.FilterPopup;
import com.renbezo.record.widget.FocusImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own listener for button clicks, camera touches, filter list clicks and
 * filter changes, so each callback below can read the shared capture state directly.
 */
public class VideoRecordActivity extends RecordBaseActivity implements View.OnClickListener, View.OnTouchListener,
        BaseQuickAdapter.OnItemClickListener, GpuFilterListener.OnFilterChangeListener {

    /**
     * View fields are bound by id in initView and stay null until it runs.
     */
    CameraView cameraView;
    ImageView takePhotoSwitchButton;
    TextView beautyButton;
    TextView filterButton;
    LinearLayout actionLayout;
    private ViewPager viewPager;
    TextView closeButton;
    TextView tipText;
    private ImageView takePhotoButton;
    FocusImageView focusImageView;
    CircularProgressView progressView;
    RelativeLayout previewLayout;
    ImageView previewImage;
    TextView confirmButton;
    TextView btn_cancel;
    // 最大录制时长 秒
    private int maxDuration = 30;
    // 最短录制时长 秒
    private int minDuration = 5;

    /**
     * Written on the main thread and read in the executor's polling loop, hence volatile; while it
     * is true, startRecord resumes instead of stopping.
     */
    private volatile boolean paused = false;
    /**
     * Set by prepare when a capture task starts; clearing it from the main thread (startRecord,
     * onBackPressed, updateMode) makes the polling loop exit, after which the task stops the
     * camera.
     */
    private volatile boolean recording = false;
    /**
     * Forwarded to Navigator.startAuthVideo when jump_tag is 201.
     */
    private boolean nameAuth = false;

    /**
     * Its filter list clicks come back to onItemClick.
     */
    FilterPopup filterPopup;

    /**
     * Frame taken from the photo clip; while non-null, a preview is waiting for the confirm or
     * cancel button.
     */
    private Bitmap previewBitmap;

    /**
     * A single thread means capture tasks run one at a time, in the order startRecord queues them.
     */
    ExecutorService executorService;

    // 轮询间隔 毫秒
    private final long pollIntervalMs = 50;
    /**
     * Elapsed recording time in ms, counted in pollIntervalMs steps rather than read from a clock.
     * With maxDuration 30, the loop in recordTask runs while the value is at most 30000, so it
     * exits after 601 steps at 30050.
     */
    volatile long recordedTime = 0;

    /**
     * Path of the current clip. prepare sets it, updateMode clears it, and getVideoFrame and
     * deleteTempFile read it.
     */
    private String savePath;
    /**
     * JSON of an earlier media selection, loaded only when the RESULT extra is true.
     */
    public String selectPicJson;

    private Gson gson;
    /**
     * From the RESULT extra; decides whether finishWithResult returns a result code or opens the
     * publish screen, and whether an earlier selection is restored.
     */
    private boolean hasResult = false;

    /**
     * 0 records a video and 1 takes a photo; picks the task in startRecord and the branch in
     * finishRecording.
     */
    private int mode = 0;
    /**
     * titles and pageViews are parallel: one tab view per title, in the same order.
     */
    List<String> titles;
    List<View> pageViews;
    /**
     * The type extra: 0 is video only, 1 is photo only, anything else offers both; it also picks
     * the gallery picker and the delay in finishRecording.
     */
    private int recordType;
    /**
     * jump_tag extra, 201 when absent; chooses the limits and visible controls in initData and the
     * destination in returnResult.
     */
    private int jumpTag;
    /**
     * Media handed to the next screen; finishWithResult persists it under SELECT_PIC.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_recorde);

        // Created before initView so startRecord has an executor as soon as the shutter is
        // clickable.
        executorService = Executors.newSingleThreadExecutor();

        initView();
    }

    private void initView() {
        cameraView = findViewById(R.id.camera_view);
        progressView = findViewById(R.id.mCapture);
        closeButton = findViewById(R.id.btn_close);
        tipText = findViewById(R.id.tv_tip);

        takePhotoButton = findViewById(R.id.take_photo);

        focusImageView = findViewById(R.id.focusImageView);
        beautyButton = findViewById(R.id.btn_camera_beauty);
        filterButton = findViewById(R.id.btn_camera_filter);
        takePhotoSwitchButton = findViewById(R.id.btn_camera_switch);
        actionLayout = findViewById(R.id.ll_action);
        viewPager = findViewById(R.id.vp_choose);
        previewLayout = findViewById(R.id.rl_preview);
        previewImage = findViewById(R.id.iv_preview);
        btn_cancel = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        filterPopup = new FilterPopup(VideoRecordActivity.this);
        filterPopup.setOnItemClickListener(this);

        // initData runs after all views are bound, because it changes their visibility, and before
        // the listeners are set.
        initData();

        btn_cancel.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        cameraView.setOnTouchListener(this);
        takePhotoButton.setOnClickListener(this);
        cameraView.setOnFilterChangeListener(this);
        takePhotoSwitchButton.setOnClickListener(this);
        // Set after initData, so the ring's total follows jump_tag: 201 gives 10 * 1000 = 10000
        // ms, any other tag 30000 ms.
        progressView.setTotal(maxDuration * 1000);

        progressView.setOnClickListener(this);
    }

    private void initData() {
        titles = new ArrayList<>();
        pageViews = new ArrayList<>();
        gson = new Gson();

        int type = getIntent().getIntExtra("type", 0);
        jumpTag = getIntent().getIntExtra("jump_tag", 201);
        hasResult = getIntent().getBooleanExtra("RESULT", false);

        nameAuth = getIntent().getBooleanExtra("name_auth", false);
        // With RESULT set, the earlier selection is restored; otherwise the stored key is removed
        // so the new selection starts empty.
        if (hasResult) {
            selectPicJson = PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.SELECT_PIC, "");
        } else {
            PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.SELECT_PIC);
        }
        // TextUtils.isEmpty also covers null, so nothing is parsed when RESULT was false.
        if (!TextUtils.isEmpty(selectPicJson)) {
            // The TypeToken keeps the generic element type so Gson builds LocalMedia objects
            // instead of maps.
            selectedMedia = gson.fromJson(selectPicJson, new TypeToken<List<LocalMedia>>() {
            }.getType());
        }

        // Tag 201 hides the gallery button and the mode tabs, shows the tip text, and limits
        // recording to 3 to 10 seconds; other tags allow 5 to 30 seconds.
        beautyButton.setVisibility(jumpTag == 201 ? View.INVISIBLE : View.VISIBLE);
        viewPager.setVisibility(jumpTag == 201 ? View.GONE : View.VISIBLE);
        tipText.setVisibility(jumpTag == 201 ? View.VISIBLE : View.GONE);
        maxDuration = jumpTag == 201 ? 10 : 30;
        minDuration = jumpTag == 201 ? 3 : 5;

        // Fills titles and may set mode; types other than 0 and 1 leave mode at 0.
        initTitles(type);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Each title gets an inflated tab, and clicking a tab selects its page.
        for (int i = 0; i < titles.size(); i++) {
            View view = inflater.inflate(R.layout.item_type_layout, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(titles.get(i));
            pageViews.add(view);
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        // The pager gets an adapter only with more than one tab or outside tag 201; type 0 with
        // tag 201 yields one tab and no adapter.
        if (pageViews.size() > 1 || jumpTag != 201) {
            initViewPager();
        }
        // Applies the mode initTitles chose, so the correct shutter control is shown from the
        // start.
        updateMode(mode);
    }

    private void initViewPager() {
        PageViewAdapter adapter = new PageViewAdapter();
        adapter.setData(pageViews);
        viewPager.setAdapter(adapter);
        // Selecting a page calls updateMode, which also cancels any capture in progress.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int currentItem) {
                updateMode(currentItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Type 0 gives one video tab in mode 0, type 1 one photo tab in mode 1, and any other value
     * gives both tabs with mode unchanged.
     */
    public void initTitles(int type) {
        recordType = type;

        switch (recordType) {
            case 0:
                titles.add("视频");
                mode = 0;
                break;
            case 1:
                titles.add("拍照");
                mode = 1;
                break;
            default:
                titles.add("视频");
                titles.add("拍照");
                break;
        }
    }

    /**
     * Switching mode clears recording, which ends a running capture loop, and clears savePath, so
     * deleteTempFile will not touch the old clip.
     */
    private void updateMode(int position) {
        recording = false;
        savePath = "";

        // The ring is reset and hidden only when it shows progress; the last line shows it again
        // in video mode.
        if (progressView != null && progressView.getProcess() > 0) {
            progressView.setSelected(false);
            progressView.setProcess(0);
            progressView.setVisibility(View.GONE);
        }
        closeButton.setVisibility(View.VISIBLE);

        mode = position;
        if (pageViews != null) {
            // The selected tab gets 14 sp text and a visible dot, and the others get 12 sp and a
            // hidden dot.
            for (int j = 0; j < pageViews.size(); j++) {
                View currentView = pageViews.get(j);
                TextView title = currentView.findViewById(R.id.tv_title);
                ImageView point = currentView.findViewById(R.id.iv_point);
                if (position == j) {
                    title.setTextSize(14);
                    point.setVisibility(View.VISIBLE);
                } else {
                    title.setTextSize(12);
                    point.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Photo mode shows the take_photo button, and video mode shows the progress ring, which
        // also serves as the record button.
        takePhotoButton.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        progressView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Every event goes to the camera view first; with camera id 1, the method stops there and
        // tap-to-focus is skipped.
        cameraView.handleTouch(event);
        if (cameraView.getCameraId() == 1) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //得到焦点的坐标
            float oldX = event.getRawX();
            float oldY = event.getRawY();

            //转换坐标
            float newX = ScreenUtils.screenWidth * oldY / ScreenUtils.screenHeight;
            float newY = (ScreenUtils.screenWidth - oldX) * ScreenUtils.screenHeight / ScreenUtils.screenWidth;
            Point point = new Point((int) newX, (int) newY);

            cameraView.focusAt(point, autoFocusCallback);
            // The focus ring is drawn at the untransformed screen point.
            focusImageView.startFocus(new Point((int) oldX, (int) oldY));
        }
        // Returning true consumes the gesture, so the listener keeps getting events up to
        // ACTION_UP.
        return true;
    }

    @Override
    public void onBackPressed() {
        // While recording, back only clears the flag; the worker loop then exits and handles the
        // clip.
        if (recording) {
            recording = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Updates the focus ring with the outcome of the focus request made in onTouch.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.e("hero", "----onAutoFocus====" + success);
            if (success) {
                focusImageView.onFocusSuccess();
            } else {
                focusImageView.onFocusFailed();
            }
        }
    };

    /**
     * Marks a recording that onPause paused, so onResume resumes only that one; while it is set,
     * the polling loop does not count time.
     */
    private volatile boolean pausedInBackground = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view resumes before the recording does.
        cameraView.onResume();
        if (recording && pausedInBackground) {
            cameraView.resumeRecording(true);
            pausedInBackground = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A running, unpaused recording is paused before cameraView.onPause.
        if (recording && !paused) {
            cameraView.pauseRecording(true);
            pausedInBackground = true;
        }
        cameraView.onPause();
    }

    @Override
    public void onFilterChanged(final MagicFilterType filterType) {
        // The toast is posted through runOnUiThread, so the callback can come from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (filterType == MagicFilterType.NONE) {
                    Toast.makeText(VideoRecordActivity.this, "当前没有设置滤镜--" + String.valueOf(filterType), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VideoRecordActivity.this, "当前滤镜切换为--" + String.valueOf(filterType), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Camera switching is ignored while recording; after a switch, camera id 1 gets zoom level
        // 5 and the other camera 0.
        if (id == R.id.btn_camera_switch) {
            if (recording) {
                return;
            }
            cameraView.switchCamera();
            if (cameraView.getCameraId() == 1) {
                cameraView.setZoomLevel(5);
            } else {
                cameraView.setZoomLevel(0);
            }
        } else if (id == R.id.mCapture) {
            startRecord();
        } else if (id == R.id.btn_camera_beauty) {
            if (recording) {
                return;
            }
            if (recordType == 0) {
                MediaSelectorUtil.selectVideo(VideoRecordActivity.this, 1, false);
            } else if (recordType == 1) {
                MediaSelectorUtil.selectImg(VideoRecordActivity.this, 9, false,
                        selectedMedia);
            } else {
                showSelectDialog();
            }
        } else if (id == R.id.btn_camera_filter) {
            filterPopup.show(actionLayout);
        } else if (id == R.id.take_photo) {
            startRecord();
        } else if (id == R.id.btn_close) {
            releaseCamera();
            finish();
        } else if (id == R.id.btn_cancel) {
            if (previewBitmap != null) {
                previewBitmap = null;
            }
                deleteTempFile();
            previewLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_confirm) {
            if (previewBitmap != null) {
                String path = saveImage();
                if (!TextUtils.isEmpty(path)) {
                    addPhotoMedia(path);
                }
                previewLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each choice first asks for storage permission, ignores fast repeat taps, and selects tab 0
     * (video) or tab 1 (image) before opening the picker.
     */
    private void showSelectDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).create();
        dialog.addItem("视频(最长不能超过30秒)", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //请求存储权限
                        PermissionUtils.requestStorage(VideoRecordActivity.this, getString(R.string.local_upload_target), new PermissionUtils.PermissionSuccessCallback() {
                            @Override
                            public void onRequestSuccess() {
                                //防止快速点击多次启动
                                if (DoubleClickUtil.isFastDoubleClick()) {
                                    return;
                                }
                                viewPager.setCurrentItem(0);
                                MediaSelectorUtil.selectVideo(VideoRecordActivity.this, 1, false);
                            }
                        });
                    }
                });
        dialog.addItem("图片", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                //请求存储权限
                PermissionUtils.requestStorage(VideoRecordActivity.this, getString(R.string.local_upload_target), new PermissionUtils.PermissionSuccessCallback() {
                    @Override
                    public void onRequestSuccess() {
                        //防止快速点击多次启动
                        if (DoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        viewPager.setCurrentItem(1);
                        MediaSelectorUtil.selectImg(VideoRecordActivity.this, 9, false,
                                selectedMedia);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * When idle, the task for the current mode is queued. While recording, a tap stops only after
     * more than minDuration seconds (with 5, 5000 ms is still too short); a paused recording is
     * resumed instead.
     */
    private void startRecord() {
        if (!recording) {
            executorService.execute(mode == 0 ? recordTask : shortCaptureTask);
        } else {
            if (!paused) {
                if (recordedTime > minDuration * 1000) {
                    recording = false;
                    cameraView.stopRecording();
                } else {
                    ToastUtil.showPlainToast(String.format("录制时间最短%s秒哟", minDuration));
                }
            } else {
                cameraView.resumeRecording(false);
                paused = false;
            }
        }
    }

    /**
     * Runs on the executor thread at the start of each task; it resets the flags and counter and
     * names the clip by the current time under record/.
     */
    private void prepare() {
        recording = true;
        paused = false;
        pausedInBackground = false;
        recordedTime = 0;
        savePath = Constants.getPath("record/", System.currentTimeMillis() + ".mp4");
    }

    /**
     * The UI reset and loading dialog run on the main thread, and the Handler created there posts
     * to the main looper. After 500 ms for type 1 or 1500 ms otherwise, photo mode shows a frame
     * preview and video mode returns the clip path.
     */
    private void finishRecording() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setProcess(0);        //设置进度为0
                progressView.setSelected(false);
                closeButton.setVisibility(View.VISIBLE);
                showLoading("加载中...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (mode == 1) {
                            previewBitmap = getVideoFrame();
                            if (previewBitmap != null) {
                                previewImage.setImageBitmap(previewBitmap);
                                previewLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            returnResult(savePath, 0);
                        }
                    }
                }, recordType == 1 ? 500 : 1500);
            }
        });
    }

    /**
     * Records with startRecording(1) until the counter passes 1000 ms (21 steps, reaching 1050),
     * then stops and goes to finishRecording, which grabs the preview frame. It shows no progress.
     */
    private Runnable shortCaptureTask = new Runnable() {
        @Override
        public void run() {
            prepare();

            try {
                cameraView.setSavePath(savePath);
                cameraView.startRecording(1);
                while (recordedTime <= 1000 && recording) {
                    if (paused || pausedInBackground) {
                        continue;
                    }
                    Thread.sleep(pollIntervalMs);
                    recordedTime += pollIntervalMs;
                }
                recording = false;
                cameraView.stopRecording();
                finishRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Records with startRecording(0), hides the close button and updates the ring on each 50 ms
     * step until maxDuration passes or recording is cleared.
     */
    Runnable recordTask = new Runnable() {
        @Override
        public void run() {
            prepare();

            try {
                cameraView.setSavePath(savePath);
                cameraView.startRecording(0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setSelected(true);
                        closeButton.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                    }
                });

                while (recordedTime <= maxDuration * 1000 && recording) {
                    if (paused || pausedInBackground) {
                        continue;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setProcess((int) recordedTime);        //设置进度
                        }
                    });
                    progressView.setProcess((int) recordedTime);        //设置进度
                    Thread.sleep(pollIntervalMs);
                    recordedTime += pollIntervalMs;
                }
                recording = false;
                cameraView.stopRecording();
                // If updateMode switched to photo mode during recording, the clip gets no further
                // handling.
                if (mode == 0) {
                    // At the end, a clip shorter than minDuration only shows a toast; with 5, a
                    // counter of exactly 5000 already passes this check.
                    if (recordedTime < minDuration * 1000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showPlainToast(String.format(getString(R.string.record_tips), minDuration));
                            }
                        });
                    } else {
                        finishRecording();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Appends the photo to the current selection, keeping earlier picks, and starts compression; a
     * successful compression replaces selectedMedia with the compressed list.
     */
    private void addPhotoMedia(String path) {
        LocalMedia image = new LocalMedia();
        image.setPath(path);
        image.setMimeType(PictureMimeType.getImageMimeType(path));
        image.setDuration(0);
        // Choose model 1 marks an image here, while setVideoMedia uses 2 for a video.
        image.setChooseModel(1);
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        selectedMedia.add(image);
        CompressImgUtil.compress(this, selectedMedia, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> files) {
                selectedMedia = files;
            }

            @Override
            public void onCompressError(List<LocalMedia> files, String msg) {

            }
        }).compress();
        // Returns result code 100, the same code used for images picked from the gallery.
        finishWithResult(100);
    }

    /**
     * An empty path returns without finishing. Tag 200 returns the video as media, 201 opens the
     * auth video screen, 202 opens the preview, and other tags just finish. photoSize is 0 for
     * recordings and 1 for gallery picks.
     */
    private void returnResult(String filePath, int photoSize) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        switch (jumpTag) {
            case 200:
                setVideoMedia(filePath);
                break;
            case 201:
                Navigator.startAuthVideo(this, filePath, nameAuth);
                break;
            case 202:
                Navigator.startVideoPreview(this, filePath, photoSize);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * A video replaces the whole selection, takes its duration from the file, and returns result
     * code 99.
     */
    private void setVideoMedia(String path) {
        LocalMedia image = new LocalMedia();
        image.setPath(path);
        image.setMimeType(MimeTypeHelper.createVideoType(path));
        image.setDuration(MimeTypeHelper.getLocalVideoDuration(path));
        image.setChooseModel(2);
        if (selectedMedia != null) {
            selectedMedia.clear();
        } else {
            selectedMedia = new ArrayList<>();
        }
        selectedMedia.add(image);
        finishWithResult(99);
    }

    /**
     * Writes the preview frame as a JPEG at quality 100 under pic/, named by the current time. It
     * deletes the clip it came from, registers the image with MediaStore and the media scanner,
     * and clears previewBitmap. It returns null when writing the file fails.
     */
    public String saveImage() {
        String path = Constants.getBaseFolder() + "pic/";
        File appDir = new File(path);
        // mkdir creates only the last folder, so the base folder has to exist already.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            deleteTempFile();
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // null reaches the confirm handler, where TextUtils.isEmpty skips adding the media.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        try {
            // A failed gallery insert is only logged, and the saved path is still returned.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        previewBitmap = null;
        return path + fileName;
    }

    /**
     * Does nothing once updateMode has cleared savePath or when the file is already gone.
     */
    private void deleteTempFile() {
        if (!TextUtils.isEmpty(savePath)) {
            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public Bitmap getVideoFrame() {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(savePath);
            // getFrameAtTime takes microseconds, so this asks for the sync frame closest to the
            // very start of the clip; a bad path leaves the result null.
            bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        return bitmap;
    }

    /**
     * Only clicks from the filter list are handled: the item is marked selected and its filter is
     * applied to the camera view.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) {
            return;
        }
        if (adapter instanceof FiltersAdapter) {
            FiltersAdapter filtersAdapter = (FiltersAdapter) adapter;
            filtersAdapter.selectFilter(position);
            FilterItem item = (FilterItem) filtersAdapter.getItem(position);
            if (item != null) {
                if (cameraView != null) {
                    cameraView.setFilterType(item.filterType);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera can also be released earlier by the close button or by back.
        releaseCamera();
    }

    private void releaseCamera(){
        if (cameraView != null) {
            cameraView.onDestroy();
        }
    }

    /**
     * Pages are the prebuilt tab views themselves, so a page and its key object are the same view;
     * setData has to be called before the pager asks for the count.
     */
    class PageViewAdapter extends PagerAdapter{

        private List<View> data;
        public void setData(List<View> data){
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(data.get(position));
            return data.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and null data are ignored. Code 1 returns the picked list with result
        // 100, and code 2 sends the first picked item's path to returnResult.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia != null && !selectedMedia.isEmpty()) {
                        finishWithResult(100);
                    }
                    break;
                case 2:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia != null && !selectedMedia.isEmpty()) {
                        if (selectedMedia.get(0) != null && !TextUtils.isEmpty(selectedMedia.get(0).getPath())) {
                            returnResult(selectedMedia.get(0).getPath(), 1);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The selection is saved as JSON under SELECT_PIC, which initData reads back when RESULT is
     * true. The code is 99 for a video and 100 for images.
     */
    private void finishWithResult(int result) {
        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.SELECT_PIC, gson.toJson(selectedMedia));
        if (hasResult) {
            setResult(result);
        } else {
            Navigator.startPublish(this, recordType);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back hides a visible photo preview but keeps the frame and the clip, unlike the
            // cancel button.
            if (previewLayout != null && previewLayout.getVisibility() == View.VISIBLE) {
                previewLayout.setVisibility(View.GONE);
                return true;
            } else {
                // Back is consumed and ignored while recording.
                if (recording) {
                    return true;
                } else {
                    releaseCamera();
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
