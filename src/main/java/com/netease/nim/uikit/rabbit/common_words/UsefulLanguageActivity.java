/*
 * Hosts three WordsView lists (text, audio and photo phrases), and only one of them sits in
 * frame_fl at a time, switched by clicks on word_ll, audio_ll and photo_ll. The is_hello extra is
 * read once in initView. It picks the SHOUYE_* or SIXIN_* type strings used for every fetch and
 * for the type extra passed to the add screens. Each fetch through getfulllanguge hands the
 * returned list to the view matching its type, and audio lists also have their files downloaded in
 * the background. A picked photo goes through the presenter in two steps, setHeard then setPhoto,
 * with results reported back through the LangugeMvpView callbacks.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.mvp.mvpview.LangugeMvpView;
import com.netease.nim.uikit.rabbit.mvp.presenter.LangugePresenter;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.yanzhenjie.permission.Permission;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Serves as the click handler for its bound views, the MVP view for LangugePresenter and the
 * result listener for SelectPhotoDialog2. The empty onItemClick and init only satisfy the
 * interface and the base class.
 */
public class UsefulLanguageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, LangugeMvpView, BaseDialogFragment.DialogResultListener {

    /**
     * Intent extra key for the boolean that switches the screen to greeting mode. startToAddWords
     * does not set it, so a screen opened that way reads false.
     */
    public static String IS_HELLO="is_hello";
    /**
     * Set once in initView and read by every click and fetch to choose between the SHOUYE_* and
     * SIXIN_* types.
     */
    private boolean is_hello;

    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.frame_fl)
    FrameLayout frame_fl;
    @BindView(R.id.word_ll)
    LinearLayout word_ll;
    @BindView(R.id.audio_ll)
    LinearLayout audio_ll;
    @BindView(R.id.photo_ll)
    LinearLayout photo_ll;
    @BindView(R.id.menu_ll)
    View menu_ll;
    /**
     * One list view per tab, all built in initView with the same is_hello flag. Only the active
     * one is attached to frame_fl, but all three keep their data and all three are stopped
     * together in finish.
     */
    private WordsView word_item_view;
    private WordsView audio_item_view;
    private WordsView photo_item_view;
    @BindView(R.id.photo_add_ll)
    TextView photo_add_ll;
    private LoadingDialog2 mLoadingDialog;
    private LangugePresenter presenter;
    /**
     * Replaced on each picture result with the list returned by PictureSelector.
     */
    private List<LocalMedia> picList;
    /**
     * Compressed path of the last picked image, overwritten for each image in onActivityResult.
     */
    String filePath;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_title_tv)
    TextView left_title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.word_add_ll)
    TextView word_add_ll;
    @BindView(R.id.audio_add_ll)
    TextView audio_add_ll;
    List<Plist> plists;

    /**
     * Opens this screen for a result with REQUEST_WORD. No IS_HELLO extra is added, so the screen
     * starts in the SIXIN mode.
     */
    public static void startToAddWords(Activity activity) {
        activity.startActivityForResult(new Intent(activity,UsefulLanguageActivity.class),REQUEST_WORD);
    }


    /**
     * Request code used by startToAddWords; the caller's onActivityResult has to match on it.
     */
    public static int REQUEST_WORD=5001;
    /**
     * Type strings sent to UserBiz.fulllanguge and passed as the type extra. getfulllanguge
     * compares them with equals to route a result, so any type that is neither a text constant nor
     * SIXIN_PHOTO lands in the audio view.
     */
    public static String SHOUYE_TEXT="shouye_text";
    public static String SHOUYE_AUDIO="shouye_audio";
    public static String SIXIN_TEXT="sixin_text";
    public static String SIXIN_AUDIO="sixin_audio";
    public static String SIXIN_PHOTO="image";

    /**
     * Starts the first of the two upload steps. The loading dialog stays up until heardError, or
     * until heardSuccess passes the returned url on to presenter.setPhoto.
     */
    private void uploadHeadImage(String filePath) {
        mLoadingDialog.show();
        presenter.setHeard(filePath);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_useful_language;
    }

    @Override
    public void initView() {
        // Read before anything else, because the WordsView constructors and the title setup below
        // both depend on it.
        is_hello = getIntent().getBooleanExtra(IS_HELLO, false);
        // Has to run before any @BindView field is touched; the selection and text calls below
        // would otherwise hit null fields.
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog2(this);
        presenter = new LangugePresenter(this);
        word_item_view = new WordsView(getMContext(),is_hello);
        audio_item_view = new WordsView(getMContext(),is_hello);
        photo_item_view = new WordsView(getMContext(),is_hello);
        // The text list starts attached, which matches the selection state set just below.
        frame_fl.addView(word_item_view);
        // Selection is inverted: the active tab is the one with selected false. onClick ignores a
        // tab whose isSelected is false, so tapping the current tab does nothing.
        word_ll.setSelected(false);
        audio_ll.setSelected(true);
        photo_ll.setSelected(true);
        picList = new ArrayList<>();
        // Read from the local cache. The non-greeting branch dereferences initConfig.config, so
        // that mode needs a cached config.
        InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        // Greeting mode hides the photo tab and its add entry entirely. Otherwise both show only
        // when sayhelloimg is 1, so a value of 0 hides them.
        if (is_hello){
            title_tv.setText("我的打招呼");
            left_title_tv.setText("文字打招呼");
            right_tv.setText("语音打招呼");
            photo_add_ll.setVisibility(View.GONE);
            photo_ll.setVisibility(View.GONE);
        }else {
            word_add_ll.setText("文字常用语");
            audio_add_ll.setText("语音常用语");
            if (initConfig.config.sayhelloimg==1){
                photo_add_ll.setVisibility(View.VISIBLE);
                photo_ll.setVisibility(View.VISIBLE);
            }else {
                photo_add_ll.setVisibility(View.GONE);
                photo_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void init() {

    }

    /**
     * Removes the activity from ActivityStack and stops playback in all three views, not only in
     * the attached one.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityStack.getInstance().remove(this);
        word_item_view.finish();
        audio_item_view.finish();
        photo_item_view.finish();
    }

    @Override
    @OnClick({R.id.word_ll,R.id.audio_ll,R.id.photo_ll,R.id.tv_title_right,R.id.menu_ll,R.id.word_add_ll,R.id.audio_add_ll,R.id.back_iv,R.id.photo_add_ll})
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.word_ll) {
            // A click on the already active tab (selected false) returns here, so no fetch
            // happens.
            if (!view.isSelected())return;
            word_ll.setSelected(false);
            audio_ll.setSelected(true);
            photo_ll.setSelected(true);
            frame_fl.removeAllViews();
            frame_fl.addView(word_item_view);
            if (is_hello){
                getfulllanguge(SHOUYE_TEXT);
            }else {
                getfulllanguge(SIXIN_TEXT);
            }
        } else if (id == R.id.audio_ll) {
            if (!view.isSelected())return;
            // The audio tab switch runs only after storage permission is granted. On refusal a
            // toast is shown, and the current tab and selection stay as they were.
            PermissionUtils.requestPermissionsNoTipWithFail(this, new PermissionUtils.PermissionSuccessCallback() {
                @Override
                public void onRequestSuccess() {
                    word_ll.setSelected(true);
                    audio_ll.setSelected(false);
                    photo_ll.setSelected(true);
                    frame_fl.removeAllViews();
                    frame_fl.addView(audio_item_view);
                    if (is_hello){
                        getfulllanguge(SHOUYE_AUDIO);
                    }else {
                        getfulllanguge(SIXIN_AUDIO);
                    }
                }
            }, new PermissionUtils.PermissionFailCallback() {
                        @Override
                        public void onRequestFail(int code) {
                            ToastUtil.showPlainToast("请同意【存储】权限,才可以使用语音功能");
                        }
            }, Permission.Group.STORAGE);
        } else if (id == R.id.photo_ll) {
            // Switches to the photo view right away, without the permission request the audio tab
            // makes.
            if (!view.isSelected())return;
            word_ll.setSelected(true);
            photo_ll.setSelected(false);
            audio_ll.setSelected(true);
            frame_fl.removeAllViews();
            frame_fl.addView(photo_item_view);
            if (is_hello){
                getfulllanguge(SHOUYE_AUDIO);
            }else {
                getfulllanguge(SIXIN_PHOTO);
            }
        } else if (id == R.id.tv_title_right) {
            // The title-right button shows the menu overlay. Tapping the overlay itself hides it,
            // and each add entry also hides it after starting its screen.
            menu_ll.setVisibility(View.VISIBLE);
        } else if (id == R.id.menu_ll) {
            menu_ll.setVisibility(View.GONE);
        } else if (id == R.id.word_add_ll) {
            // The add screen gets the text type for the current mode. On return, onResume fetches
            // the text list again.
            Intent addwordintent = new Intent(getMContext(),AddFulLangugeActivity.class);
            if (is_hello){
                addwordintent.putExtra("type",SHOUYE_TEXT);
            }else {
                addwordintent.putExtra("type",SIXIN_TEXT);
            }

            startActivity(addwordintent);
            menu_ll.setVisibility(View.GONE);
        } else if (id == R.id.photo_add_ll) {

            // The dialog reports back through onDialogResult, which starts the picker only for
            // request code 1.
            SelectPhotoDialog2 dialog = new SelectPhotoDialog2();
            dialog.setDesc("请上传本人真实生活照片").setResultListener(UsefulLanguageActivity.this).show(getSupportFragmentManager(), null);
        } else if (id == R.id.audio_add_ll) {
            // Adding audio needs both storage and microphone permission. The new screen opens and
            // the menu hides only on success.
            PermissionUtils.requestPermissionsNoTipWithFail(this, new PermissionUtils.PermissionSuccessCallback() {
                @Override
                public void onRequestSuccess() {
                    Intent addaudiointent = new Intent(getMContext(),AddAudioWordActivity.class);
                    if (is_hello) {
                        addaudiointent.putExtra("type", SHOUYE_AUDIO);
                    } else {
                        addaudiointent.putExtra("type", SIXIN_AUDIO);
                    }
                    startActivity(addaudiointent);
                    menu_ll.setVisibility(View.GONE);
                }
            }, new PermissionUtils.PermissionFailCallback() {
                        @Override
                        public void onRequestFail(int code) {
                            ToastUtil.showPlainToast("请同意【存储】【录音】权限,才可以使用语音功能");
                        }
            },Permission.Group.STORAGE,Permission.Group.MICROPHONE);
        }
    }
    /**
     * Fetches the phrase list for one type and routes it by that same type: text types go to
     * word_item_view, SIXIN_PHOTO goes to photo_item_view, and anything else goes to
     * audio_item_view plus a background download of its files. Errors are ignored, so the list
     * already shown stays.
     */
    private void getfulllanguge(final String type){
        UserBiz.fulllanguge(type).subscribe(new SingleObserver<List<FullLanguge>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<FullLanguge> phrases) {
                if (type.equals(SIXIN_TEXT)||type.equals(SHOUYE_TEXT)){
                    //文字说明
                    word_item_view.updateGift(phrases);
                }else if(type.equals(SIXIN_PHOTO)){
                    photo_item_view.updateGift(phrases);
                }else {
                    audio_item_view.updateGift(phrases);
                    UpLoadAudio(phrases);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Runs on first show and on every return, for example from the add screens. It always reloads
     * the text list for the current mode, whichever tab is attached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (is_hello){
            getfulllanguge(SHOUYE_TEXT);
        }else {
            getfulllanguge(SIXIN_TEXT);
        }

    }

    /**
     * Runs on a new plain thread. It walks the list once and starts a download for each item whose
     * file is not cached yet, skipping items with an empty url.
     */
    public void UpLoadAudio(List<FullLanguge> audioVoices) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (FullLanguge fullLanguge : audioVoices) {
                    if (TextUtils.isEmpty(fullLanguge.url)) {
                        continue;
                    }
                    // The file name is everything after the last slash, so a url ending in
                    // /v/abc.aac is stored as abc.aac. A url with no slash keeps its whole text,
                    // because lastIndexOf gives -1 and substring then starts at 0.
                    String fileName = fullLanguge.url.substring(fullLanguge.url.lastIndexOf("/") + 1);
                    File audioFile = new File(getMContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
                    // Files already present under that name in the app's music directory are not
                    // downloaded again.
                    if (!audioFile.exists()) {

                        BaseRequestObserver observer = GlobalBiz
                                .downloadFile(fullLanguge.url, audioFile.getAbsolutePath())
                                .subscribeWith(new BaseRequestObserver<ResponseBody>() {
                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                    }

                                    @Override
                                    public void onError(String msg) {


                                    }
                                });
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed to MediaSelectorUtil.selectImg in onDialogResult.
        // Each picked image's compressed path is uploaded in turn, and each upload shows the
        // loading dialog and calls presenter.setHeard.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            picList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < picList.size(); i++) {
                filePath = picList.get(i).getCompressPath();
                uploadHeadImage(filePath);
            }
        }
    }
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Storage permission is asked first. The picker then opens with request code 1 and returns
        // through onActivityResult.
        if (requestCode == 1) {
            PermissionUtils.requestStorage(this, getString(R.string.local_upload_head_target), new PermissionUtils.PermissionSuccessCallback() {
                @Override
                public void onRequestSuccess() {
                    MediaSelectorUtil.selectImg(UsefulLanguageActivity.this, 1, true, null);
                }
            });
        }
    }

    @Override
    public void managePhotoSuccess(ReportResult result) {
        // Final step of the photo upload; the toast shows the info text from the server.
        ToastUtil.showPlainToast(result.info);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        },500);
        mLoadingDialog.dismiss();
    }

    @Override
    public void managePhotoError(String msg) {
        ToastUtil.showPlainToast(msg);
        Log.d("wwwdd", "22222222");
        mLoadingDialog.dismiss();
    }

    /**
     * The first upload step has finished, so the returned url goes to presenter.setPhoto. Its
     * result arrives in managePhotoSuccess or managePhotoError.
     */
    @Override
    public void heardSuccess(String url) {
        mLoadingDialog.show();
        presenter.setPhoto(url);
        mLoadingDialog.dismiss();

    }

    @Override
    public void heardError(String msg) {
        // The first upload step failed, so setPhoto is never called for this image.
        ToastUtil.showPlainToast(msg);

        Log.d("wwwdd", "11111111");
        mLoadingDialog.dismiss();
    }

}
