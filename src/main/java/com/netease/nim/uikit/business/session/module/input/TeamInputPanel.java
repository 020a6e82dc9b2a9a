package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The input panel of a chat: a text box (R.id.editTextMessage) and its send button
 * (R.id.buttonSendMessage), and the action bar (R.id.actionsLayout) with one button per action.
 * Sending makes a text message of the trimmed text and hands it to the screen.
 */
public class TeamInputPanel implements AitTextChangeListener {

    private Container container;
    private final View view;
    private final List<BaseAction> actions;
    private SessionCustomization customization;

    private final EditText messageEditText;
    private final View sendMessageButton;
    private final ViewGroup actionsLayout;
    private boolean robotMode;

    public TeamInputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        messageEditText = view.findViewById(R.id.editTextMessage);
        sendMessageButton = view.findViewById(R.id.buttonSendMessage);
        actionsLayout = view.findViewById(R.id.actionsLayout);
        init();
    }

    private void init() {
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(view.getContext(), s, start, count);
                sendMessageButton.setEnabled(!TextUtils.isEmpty(StringUtil.removeBlanks(s.toString())));
            }
        });
        sendMessageButton.setEnabled(false);
        initActions();
    }

    private void initActions() {
        if (actionsLayout == null) {
            return;
        }
        actionsLayout.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            ImageView button = new ImageView(view.getContext());
            button.setImageResource(action.getIconResId());
            button.setContentDescription(view.getContext().getString(action.getTitleId()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            int size = view.getResources().getDimensionPixelSize(R.dimen.nim_input_action_size);
            actionsLayout.addView(button, new ViewGroup.LayoutParams(size, size));
        }
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    private void onTextMessageSendButtonPressed() {
        String text = StringUtil.removeBlanks(messageEditText.getText().toString());
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        container.proxy.sendMessage(message);
    }

    /**
     * Empties the text box after a send (clearText), or just gives it the focus.
     */
    public void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
        messageEditText.requestFocus();
    }

    public void setEDHint(String hint) {
        messageEditText.setHint(hint);
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        messageEditText.addTextChangedListener(watcher);
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    public void switchRobotMode(boolean isRobot) {
        this.robotMode = isRobot;
        if (actionsLayout != null) {
            actionsLayout.setVisibility(isRobot ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isRobotMode() {
        return robotMode;
    }

    /**
     * The panel keeps no emoji board of its own; hiding it closes the keyboard.
     */
    public void hideEmojiLayout() {
        hideInputMethod();
    }

    /**
     * Closes the keyboard; true when it was open.
     */
    public boolean collapse(boolean immediately) {
        return hideInputMethod();
    }

    private boolean hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    /**
     * Voice recording is not offered in this panel.
     */
    public boolean isRecording() {
        return false;
    }

    public void onPause() {
        hideInputMethod();
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseAction action : actions) {
            if (action.ownsRequestCode(requestCode)) {
                action.onActivityResult(requestCode & 0xff, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        Editable editable = messageEditText.getEditableText();
        int at = Math.max(0, Math.min(start, editable.length()));
        editable.insert(at, content);
        messageEditText.setSelection(Math.min(at + length, editable.length()));
    }

    @Override
    public void onTextDelete(int start, int length) {
        Editable editable = messageEditText.getEditableText();
        int from = Math.max(0, Math.min(start, editable.length()));
        int to = Math.max(from, Math.min(start + length, editable.length()));
        editable.delete(from, to);
    }
}
