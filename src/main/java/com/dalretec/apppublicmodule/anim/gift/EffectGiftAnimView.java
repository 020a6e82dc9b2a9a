/*
 * Queues gift messages and plays them one at a time. It uses SVGA animations when the special_zip
 * fields are set, frame-by-frame bitmaps when the frame_zip fields are set, and otherwise hands
 * the gift to normalGiftAnimView. A Handler drives the steps: message 2 starts a loaded SVGA, 4
 * shows the next frame, 5 passes the gift to the normal view, and 1 or 3 end the current gift.
 * When the gift carries shell info, 1 or 3 first run the shell fly animation, then playNext. The
 * head of giftQueue is the gift now playing, isStart blocks overlapping starts, and clear() sets
 * isDestroy to stop all further playback.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pingan.baselibs.AppConstants;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.AnimationUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.R;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.dalretec.modellib.util.EffectGiftAnimListener;
import com.dalretec.modellib.util.EffectGiftAnimUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EffectGiftAnimView extends BaseFrameView implements AnimationUtil.DiceRollListener, EffectGiftAnimListener {

    @BindView(R.id.svga_img)
    SVGAImageView svgaImg;
    @BindView(R.id.rl_gift_info)
    RelativeLayout rlGiftInfo;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    /**
     * Pending gifts. Index 0 is the one playing and is removed only by playNext once it ends;
     * clear() sets the queue to null.
     */
    private List<GiftModel> giftQueue;


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;



    @BindView(R.id.normal_gift_anim_view)
    GiftCommonAnimView normalGiftAnimView;


    @BindView(R.id.iv_more_shell)
    ImageView iv_more_shell;
    @BindView(R.id.tv_more_shell)
    TextView tv_more_shell;
    @BindView(R.id.tv_more_shell_desc)
    TextView tv_more_shell_desc;

    @BindView(R.id.iv_prize_shell)
    ImageView iv_prize_shell;

    @BindView(R.id.tv_shell)
    TextView tv_shell;

    @BindView(R.id.ll_anim_shell)
    LinearLayout ll_anim_shell;

    private UserInfo mUserInfo;
    /**
     * Index of the next frame file to decode; reset to 0 whenever a gift ends.
     */
    private int index;
    /**
     * inMutable plus inBitmap let each decode reuse the memory of the previous frame's bitmap.
     */
    private BitmapFactory.Options decodeOptions;
    private List<File> frameFiles;
    private int frameInterval;
    /**
     * Set by setShellView from GiftAnimManager, and cleared right after the shell animation
     * starts.
     */
    private boolean hasShell;
    private Handler handler;
    private ShellFlyAnimator shellAnimHelper;
    private SVGAParser svgaParser;
    private SVGAVideoEntity videoItem;
    /**
     * True from the moment showGiftAnim starts a gift until playNext runs.
     */
    private boolean isStart = false;
    /**
     * Once set by clear(), Handler messages, playNext and showGiftAnim all return without doing
     * anything.
     */
    private boolean isDestroy = false;

    public EffectGiftAnimView(Context context) {
        super(context);
    }

    public EffectGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_svga_gift;
    }

    @Override
    protected void init() {
        super.init();
        // initAnim creates giftQueue and the Handler before this view is registered as
        // normalGiftAnimView's listener.
        initAnim();
        shellAnimHelper = new ShellFlyAnimator();
        normalGiftAnimView.setAnimListener(this);
    }

    public void addGift(GiftModel giftMsg) {
        if (giftMsg == null) {
            return;
        }

        giftQueue.add(giftMsg);
        // Starts playback only if nothing is playing; otherwise the gift waits in the queue.
        showGiftAnim();
    }

    public void addGifts(List<GiftModel> messageList) {
        if (messageList == null) {
            return;
        }
        for (int i = 0; i < messageList.size(); i++) {

            if (messageList.get(i) != null) {
                // Shell info is stored under the gift's unique key before queuing, so setShellView
                // can find it when the gift plays; null entries skip this and addGift ignores
                // them.
                GiftAnimManager.getInstance().putShellInfo(GiftAnimManager.getUniqueKey(messageList.get(i)), messageList.get(i).shellInfo);
            }

            addGift(messageList.get(i));
        }
    }

    private void initAnim() {
        giftQueue = new ArrayList<>();
        mUserInfo = UserBiz.getUserInfo();
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inMutable = true;
        // Handler(Callback) binds to the looper of the thread running init, so every message below
        // runs on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (isDestroy) {
                    return false;
                }

                switch (msg.what) {
                    // 当前动画结束：有贝壳时先播放贝壳动画，否则播放下一个
                    case 1:
                    case 3:
                        // Clears frame state, then either plays the shell animation and posts 3
                        // again after its duration, or calls playNext. On that second pass
                        // hasShell is false, so it goes straight to playNext.
                        index = 0;
                        if (frameFiles != null) {
                            frameFiles = null;
                        }

                        if (hasShell) {
                            startShellAnim();
                            hasShell = false;
                            handler.sendEmptyMessageDelayed(3, shellAnimHelper.getDuration());
                        } else {
                            playNext();
                        }

                        break;
                    // 下载成功 开始执行动画加载
                    case 2:
                        // The views are shown even if videoItem is null.
                        if (videoItem != null) {
                            svgaImg.setVideoItem(videoItem);
                            svgaImg.startAnimation();
                        }
                        svgaImg.setVisibility(View.VISIBLE);
                        rlGiftInfo.setVisibility(View.VISIBLE);
                        if (hasShell) {
                            ll_anim_shell.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 4:

                        // Decodes frame index, then reschedules itself after frameInterval ms;
                        // e.g. 20 frames at 50 ms run for about one second. When the frames run
                        // out it posts 3 after 10 ms to end the gift.
                        if (frameFiles != null && !frameFiles.isEmpty() && index < frameFiles.size()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(frameFiles.get(index).getAbsolutePath(), decodeOptions);
                            // The bitmap just shown becomes the reuse target for the next decode,
                            // so at most one frame bitmap is in play.
                            decodeOptions.inBitmap = bitmap;
                            svgaImg.setImageBitmap(bitmap);
                            index++;
                            handler.sendEmptyMessageDelayed(4, frameInterval);
                            svgaImg.setVisibility(View.VISIBLE);
                            rlGiftInfo.setVisibility(View.VISIBLE);
                            if (hasShell) {
                                ll_anim_shell.setVisibility(View.VISIBLE);
                            }
                        } else {

                            handler.sendEmptyMessageDelayed(3, 10);
                        }
                        break;

                    case 5:
                        // The head gift goes to the normal view and stays queued until an end
                        // message (1 or 3) reaches playNext.
                        if (giftQueue != null && !giftQueue.isEmpty()) {
                            normalGiftAnimView.addGift(giftQueue.get(0));
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                        break;

                }
                return false;
            }
        });
        // One loop, so onFinished fires after a single pass.
        svgaImg.setLoops(1);
        svgaImg.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onFinished() {
                // Same ending as Handler messages 1 and 3: the shell animation, then 3 after its
                // duration, otherwise playNext.
                if (hasShell) {
                    startShellAnim();
                    hasShell = false;
                    handler.sendEmptyMessageDelayed(3, shellAnimHelper.getDuration());
                } else {
                    playNext();
                }

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        // The SVGA view is sized to the full screen from ScreenUtils and stays hidden until a gift
        // plays.
        RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(ScreenUtils.screenWidth, ScreenUtils.screenHeight);
        svgaImg.setLayoutParams(lpParams);
        svgaImg.setVisibility(View.GONE);
        svgaParser = new SVGAParser(getContext());

    }

    /**
     * Removes the finished head, hides the gift views, and clears isStart so showGiftAnim can
     * start the next gift.
     */
    private void playNext() {

        if (isDestroy) {
            return;
        }

        Log.e("anim", "finishAndNext isStart = " + isStart);
        isStart = false;
        // 如果队列不为空，移除已经播过了礼物列表 播放下一个
        if (giftQueue != null && !giftQueue.isEmpty()) {
            giftQueue.remove(0);
        }

        svgaImg.setVisibility(View.GONE);
        rlGiftInfo.setVisibility(View.GONE);
        ll_anim_shell.setVisibility(View.GONE);
        showGiftAnim();
    }


    private void showGiftAnim() {

        if (giftQueue == null || giftQueue.isEmpty()) {
            return;
        }
        Log.e("anim", "showGiftAnim isStart = " + isStart);
        // Stops addGift from starting a second gift while one is playing.
        if (isStart || isDestroy) {
            return;
        }

        isStart = true;

        // 取出队列第一个礼物，如果下载缓存中没有，进行下载
        GiftModel giftModel = giftQueue.get(0);
        if (giftModel == null) {
            return;
        }

        // SVGA fields take priority over frame fields. Each zip is cached in downloadDir under its
        // MD5 name and downloaded if missing. Results return through onSVGAnimSuccess,
        // onFrameFileSuccess or onEffectError.
        if (!TextUtils.isEmpty(giftModel.special_zip_md5) && !TextUtils.isEmpty(giftModel.special_zip)) {

            if (new File(AppConstants.downloadDir, giftModel.special_zip_md5).exists()) {
                EffectGiftAnimUtil.loadAnimation(svgaParser, giftModel.special_zip, giftModel.special_zip_md5, this);
            } else {
                EffectGiftAnimUtil.downLoadGiftMsg(giftModel, svgaParser, this);
            }
        } else if (!TextUtils.isEmpty(giftModel.frame_zip) && !TextUtils.isEmpty(giftModel.frame_zip_md5)) {

            File file = new File(String.format("%s/%s", AppConstants.downloadDir.getAbsolutePath(), giftModel.frame_zip_md5));
            if (!file.exists()) {
                EffectGiftAnimUtil.downLoadGiftMsg(giftModel, svgaParser, this);
                return;
            }
            EffectGiftAnimUtil.loadFrameFile(giftModel.frame_zip_md5, giftModel.frame_num, this);
        } else {
            handler.sendEmptyMessage(5);
        }

    }


    private void setGiftUserInfo(GiftModel giftModel) {
        tvNickName.setText(giftModel.sendUserName);
        GlideLoader.loadCircle(giftModel.sendUserPic, ivHead);
        // Produces e.g. "送给Bob一个Rose" from the receiver's name and the gift name.
        tvDesc.setText(String.format("送给%s一个%s", giftModel.receiveUserName, giftModel.name));
        setShellView(giftModel);
    }

    private void setShellView(GiftModel giftModel) {

        // The entry is removed further down after use, so each stored shell info is shown at most
        // once.
        ChatShellInfo chatShellInfo = GiftAnimManager.getInstance().getShellInfo(GiftAnimManager.getUniqueKey(giftModel));
        hasShell = chatShellInfo != null;

        if (hasShell) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_shell.setText(Html.fromHtml(chatShellInfo.animPrizeShell, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_shell.setText(Html.fromHtml(chatShellInfo.animPrizeShell));
            }

            GlideLoader.loadCircle(chatShellInfo.image_url, iv_prize_shell, ScreenUtils.dp2px(10));

            // The extra shell row image shows only when both text fields are non-empty.
            if (!TextUtils.isEmpty(chatShellInfo.animMoreShell) && !TextUtils.isEmpty(chatShellInfo.animMoreShellDesc)) {
                tv_more_shell.setText(chatShellInfo.animMoreShell);
                tv_more_shell_desc.setText(chatShellInfo.animMoreShellDesc);

                iv_more_shell.setVisibility(View.VISIBLE);
                GlideLoader.loadCircle(chatShellInfo.image_url, iv_more_shell, ScreenUtils.dp2px(10));
            } else {
                iv_more_shell.setVisibility(View.GONE);
            }

            GiftAnimManager.getInstance().removeShellInfo(GiftAnimManager.getUniqueKey(giftModel));
        } else {
            ll_anim_shell.setVisibility(View.GONE);
        }

    }


    private void startShellAnim() {

        if (!hasShell) {
            return;
        }

        // getLocationOnScreen writes the shell row's screen x and y into the helper's array before
        // its animation starts.
        ll_anim_shell.getLocationOnScreen(shellAnimHelper.getLocation());
        shellAnimHelper.startAnimation(getContext());
    }

    /**
     * Sets isDestroy first so later callbacks return early. It then drops pending messages,
     * detaches the listener and releases the queue and SVGA objects.
     */
    public void clear() {

        isDestroy = true;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (normalGiftAnimView != null) {
            normalGiftAnimView.setAnimListener(null);
        }

        if (giftQueue != null) {
            giftQueue.clear();
            giftQueue = null;
        }

        if (svgaImg != null) {
            svgaImg.stopAnimation();
            svgaImg = null;
            svgaParser = null;
        }
    }

    @Override
    public void onRollStart(int noNumber) {

    }

    @Override
    public void onRollEnd(int noNumber) {
        // Ends the current gift through the same path as message 3.
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onSVGAnimSuccess(SVGAVideoEntity videoItem) {
        // Stores the entity, fills in the sender info for the head gift, and lets message 2 start
        // the animation.
        this.videoItem = videoItem;
        if (handler != null && !isDestroy) {
            setGiftUserInfo(giftQueue.get(0));
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFrameFileSuccess(List<File> fileList, int frameInterval) {
        // frameInterval must be positive; otherwise this takes the error path.
        if (handler != null && !isDestroy && frameInterval > 0) {
            setGiftUserInfo(giftQueue.get(0));
            frameFiles = fileList;
            this.frameInterval = frameInterval;
            handler.sendEmptyMessage(4);
        } else {
            onEffectError();
        }
    }

    @Override
    public void onEffectError() {
        // With gifts still queued, message 5 gives the head gift to the normal view instead; with
        // none queued, message 1 ends the current gift.
        if (handler != null) {
            if (giftQueue != null && !giftQueue.isEmpty()) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
