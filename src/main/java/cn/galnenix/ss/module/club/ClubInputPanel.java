/*
 * Chat input bar for a club room: a collapsed row of option buttons and an expandable text input
 * that sits above the soft keyboard. Every text change passes through one TextWatcher, which shows
 * or hides the send button, converts emoticons, trims overlong text and relays to an optional
 * mention watcher. Mention edits come back in through onTextAdd and onTextDelete. Keyboard show
 * and hide events move the input row and the game popup, then go on to InputCallback, which also
 * receives sends, dice rolls and gift taps. The callback and the club info must be set before use,
 * because keyboard events and several buttons read them.
 */
package cn.galnenix.ss.module.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.activity.SendRedPacketDialog;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.game.GameWebPop;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.KeyboardUtils;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;

public class ClubInputPanel extends BaseFrameView implements AitTextChangeListener, KeyboardUtils.OnKeyboardChangeListener {
    /**
     * Host-side listener for this panel. The panel calls it without a null check, so one must be
     * registered through setInputCallBack first.
     */
    public interface InputCallback {

        void onSendMessage(String content, int type);

        /**
         * 键盘显示
         */
        void keyBoardShow(int keyboardHeight);

        /**
         * 键盘关闭
         */
        void keyBoardHide(int keyboardHeight);

        void onGiftClick(MsgUserInfo userInfo);

    }

    @BindView(R.id.ll_bottom_option)
    LinearLayout llOption;

    @BindView(R.id.ll_input)
    LinearLayout llInputView;

    @BindView(R.id.et_message)
    EditText messageEditText;

    @BindView(R.id.btn_send)
    View sendMessageButtonInInputBar;

    @BindView(R.id.iv_barrage_switch)
    ImageView barrageSwitch;

    @BindView(R.id.iv_gift)
    ImageView iv_gift;

    @BindView(R.id.iv_dice)
    ImageView iv_dice;

    @BindView(R.id.iv_redpacket)
    ImageView iv_redpacket;

    @BindView(R.id.iv_fish_game)
    ImageView iv_fish_game;

    /**
     * Set by setClubInfo. The red packet button does nothing while it is null, and the red packet
     * result uses its roomId as the team session id.
     */
    private ClubInitInfo clubInitInfo;
    private String connectType;
    private boolean isAdmin;

    /**
     * Created lazily on the first fish-game tap, and created again if the old one reports itself
     * destroyed. The keyboard, back and destroy handlers all allow it to still be null.
     */
    private GameWebPop gameWebPop;

    /**
     * false sends typed text as type 0; true sends it as type 1 and shows the barrage hint.
     */
    private boolean barrageMode = false;

    public ClubInputPanel(Context context) {
        super(context);
    }

    public ClubInputPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ClubInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClubInfo(ClubInitInfo clubInitInfo, boolean isAdmin){
        this.clubInitInfo = clubInitInfo;
        this.isAdmin = isAdmin;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    @Override
    protected void init() {
        super.init();
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.addTextChangedListener(new TextWatcher() {
            // Captured in onTextChanged so afterTextChanged can limit emoticon replacement to the
            // range that just changed.
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (aitTextWatcher != null) {
                    aitTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (aitTextWatcher != null) {
                    aitTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSendButtonEnable(messageEditText);
                MoonUtil.replaceEmoticons(getContext(), editable, start, count);
                int editEnd = messageEditText.getSelectionEnd();
                // The watcher is detached while it trims, so its own deletions do not re-enter
                // afterTextChanged.
                messageEditText.removeTextChangedListener(this);
                // Removes one character before the cursor at a time until StringUtil.counterChars
                // reports 5000 or less, or the cursor reaches the start. For example, if it
                // reports 5002 and each deletion lowers the count by one, two characters before
                // the cursor go and the cursor moves back two.
                while (StringUtil.counterChars(editable.toString()) > 5000 && editEnd > 0) {
                    editable.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                // Puts the cursor back where trimming stopped, which is the original position if
                // nothing was cut.
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
                if (aitTextWatcher != null) {
                    aitTextWatcher.afterTextChanged(editable);
                }
            }
        });


        // The cast means the panel must be inflated with an Activity context; any other context
        // throws ClassCastException here.
        KeyboardUtils.listenKeyboard((Activity) getContext(), this);

        // The fish game button shows only when the cached config flag is exactly "1". Any other
        // value, including null, hides it.
        iv_fish_game.setVisibility("1".equals(DbCacheManager.getInstance().getInitConfig().realmGet$is_open_fishing()) ? VISIBLE : GONE);
    }

    /**
     * Optional mention watcher. While it is null, mention tracking is skipped.
     */
    private TextWatcher aitTextWatcher;

    @Override
    public void onTextAdd(String content, int start, int length) {
        // showMsgInput only opens the input after a 200 ms delay, so the text below is inserted
        // before the input row becomes visible.
        if (!keyboardShown) {
            showMsgInput();
        }
        messageEditText.getEditableText().insert(start, content);
        checkSendButtonEnable(messageEditText);
    }

    @Override
    public void onTextDelete(int start, int length) {
        Editable editable = messageEditText.getEditableText();
        editable.replace(start, start + length - 1, "");
        checkSendButtonEnable(messageEditText);
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        this.aitTextWatcher = watcher;
    }

    private InputCallback inputCallback;

    public void setInputCallBack(InputCallback callback) {
        this.inputCallback = callback;
    }

    /**
     * Tracks keyboard state from the KeyboardUtils callbacks; onTextAdd reads it to decide whether
     * to open the input.
     */
    boolean keyboardShown = false;

    @Override
    public void keyBoardShow(int height) {
        keyboardShown = true;
        // A bottom margin equal to the keyboard height lifts the input row above the keyboard. The
        // casts need both views to be children of a FrameLayout.
        FrameLayout.LayoutParams inputParams = (FrameLayout.LayoutParams) llInputView.getLayoutParams();
        inputParams.setMargins(0, 0, 0, height);
        llInputView.setLayoutParams(inputParams);
        if (null != gameWebPop) {
            FrameLayout.LayoutParams webParams = (FrameLayout.LayoutParams) gameWebPop.getLayoutParams();
            webParams.setMargins(0, 0, 0, height);
            gameWebPop.setLayoutParams(webParams);
        }
        inputCallback.keyBoardShow(height);
    }

    @Override
    public void keyBoardHide(int height) {
        // Hiding the keyboard also collapses the panel back to the option row and resets the
        // popup's margin to 0.
        keyboardShown = false;
        llInputView.setVisibility(GONE);
        llOption.setVisibility(VISIBLE);
        if (null != gameWebPop) {
            FrameLayout.LayoutParams webParams = (FrameLayout.LayoutParams) gameWebPop.getLayoutParams();
            webParams.setMargins(0, 0, 0, 0);
            gameWebPop.setLayoutParams(webParams);
        }
        inputCallback.keyBoardHide(height);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_club_av_input;
    }

    @OnClick({R.id.btn_send, R.id.iv_gift, R.id.iv_dice, R.id.iv_barrage_switch, R.id.iv_edit_hint,
            R.id.iv_redpacket, R.id.iv_fish_game})
    void click(View view) {
        if (DoubleUtils.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.btn_send:
                String text = messageEditText.getText().toString();
                // Whitespace-only text is ignored; otherwise the untrimmed text is sent.
                if (TextUtils.isEmpty(text.trim())) return;
                // 0: plain text, 1: barrage
                int msgType = 0;
                if (barrageMode) {
                    msgType = 1;
                }
                inputCallback.onSendMessage(text, msgType);
                // Clearing the field fires the watcher, which then hides the send button again.
                messageEditText.setText("");
                break;
            case R.id.iv_edit_hint:
                showMsgInput();
                break;
            case R.id.iv_gift:
                // Gift taps from this bar pass no target user.
                inputCallback.onGiftClick(null);
                break;
            case R.id.iv_dice:
                // The dice button stays disabled and dimmed until enableDiceButton restores it,
                // which blocks repeated rolls.
                iv_dice.setClickable(false);
                iv_dice.setAlpha(0.5f);
                // 3: dice
                inputCallback.onSendMessage("", 3);
                break;

            case R.id.iv_barrage_switch:
                barrageMode = !barrageMode;
                // This path uses fixed hint strings, while updateHint uses strings from
                // ClubInitInfo; whichever runs last decides the hint.
                messageEditText.setHint(barrageMode ? "直播间弹幕 2金币/条" : "和大家说点什么吧");
                barrageSwitch.setImageResource(barrageMode ? R.drawable.ic_live_barrage_p : R.drawable.ic_live_barrage_n);
                break;
            case R.id.iv_fish_game:
                if (null == gameWebPop || gameWebPop.isDestroy()) {
                    gameWebPop = new GameWebPop(getContext());
                    // The popup is added at full size, since -1 is MATCH_PARENT.
                    addView(gameWebPop, -1, -1);
                }
                gameWebPop.shown();
                break;
            case R.id.iv_redpacket:
                showRedPacketDialog(clubInitInfo);
                break;
        }
    }

    /**
     * Takes the red packet dialog's result and records it as a custom team message in the club
     * room. The message has unread counting off and success status, and it is saved only to local
     * message storage. A null result does nothing.
     */
    private final BaseDialogFragment.DialogResultListener resultListener
            = new BaseDialogFragment.DialogResultListener() {
        @Override
        public void onDialogResult(int resultCode, Intent data) {
            if (data != null) {
                // Assumes the "data" extra holds a RedPacketInfo whose redpacket field is not
                // null.
                RedPacketInfo redPacketInfo = (RedPacketInfo) data.getSerializableExtra("data");
                CustomMessageConfig config = new CustomMessageConfig();
                RedPacketMsg packetMsg = new RedPacketMsg();
                packetMsg.redpacketId = redPacketInfo.redpacket.redpacketId;
                packetMsg.description = redPacketInfo.redpacket.description;
                packetMsg.avatar = redPacketInfo.redpacket.avatar;
                packetMsg.money = redPacketInfo.redpacket.money;
                packetMsg.nickname = redPacketInfo.redpacket.nickname;
                config.enableUnreadCount = false;
                IMMessage message = MessageBuilder.createCustomMessage(clubInitInfo.roomId,
                        SessionTypeEnum.Team, null, packetMsg, config);
                message.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class)
                        .saveMessageToLocal(message, true);
            }
        }
    };

    private void showRedPacketDialog(ClubInitInfo info) {
        // Nothing happens without club info. In the only call shown, the argument is this same
        // field, so the bundle is always built.
        if (clubInitInfo == null) return;
        Bundle bundle = null;
        if (info != null) {
            bundle = new Bundle();
            bundle.putString("roomId", info.roomId);
            bundle.putString("coin_tip", info.redpack_goldnum_placeholder);
            bundle.putString("num_tip", info.redpack_num_placeholder);
            bundle.putString("content_tip", info.redpack_remark_placeholder);
            // The same key is written twice with the same value; the second write has no effect.
            bundle.putString("content_tip", info.redpack_remark_placeholder);
            bundle.putString("redpack_num_double", info.redpack_num_double);
            bundle.putString("redpack_num_describe", info.redpack_num_describe);
            bundle.putString("redpack_num_default_describe", info.redPackNumDefDescribe);
        }
        // The cast needs the panel's context to be a FragmentActivity.
        SendRedPacketDialog.start((FragmentActivity) getContext(), bundle, resultListener);
    }

    public void updateHint(ClubInitInfo clubInitInfo) {
        String msgHint = clubInitInfo.chat_placeholder;
        // Uses chat_screen in barrage mode and chat_placeholder otherwise. A later barrage toggle
        // switches back to the fixed strings.
        String hint = barrageMode ? clubInitInfo.chat_screen : msgHint;

        messageEditText.setHint(hint);
    }

    public void showMsgInput() {
        // After 200 ms, focuses the field, swaps the option row for the input row and asks the
        // input method to show the keyboard.
        messageEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageEditText.requestFocus();
                llInputView.setVisibility(VISIBLE);
                llOption.setVisibility(GONE);
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageEditText, 0);
            }
        }, 200);
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    private void checkSendButtonEnable(EditText editText) {
        String textMessage = editText.getText().toString();
        // The send button is shown only if text remains after StringUtil.removeBlanks strips
        // blanks.
        String trimmedMessage = StringUtil.removeBlanks(textMessage);
        if (!TextUtils.isEmpty(trimmedMessage)) {
            sendMessageButtonInInputBar.setVisibility(VISIBLE);

        } else {
            sendMessageButtonInInputBar.setVisibility(GONE);
        }
    }

    //开启发送骰子按钮
    public void enableDiceButton() {
        iv_dice.setClickable(true);
        iv_dice.setAlpha(1f);
    }

    /**
     * Destroys the popup but leaves it in the view tree. The next fish-game tap sees isDestroy()
     * and adds a fresh popup.
     */
    public void onDestroy() {
        if (null != gameWebPop) {
            gameWebPop.onDestroy();
        }
    }

    public boolean handleBackPressed() {
        if (null == gameWebPop) return false;
        // The back press is consumed only to shrink an enlarged popup. Otherwise the method
        // returns false so the caller handles it.
        if (gameWebPop.isBigger) {
            gameWebPop.beSmall();
            return true;
        } else {
            return false;
        }
    }
}
