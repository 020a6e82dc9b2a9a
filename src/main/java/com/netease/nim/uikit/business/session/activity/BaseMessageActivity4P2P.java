/*
 * Shows a one-to-one chat screen around a MessageFragment that a subclass supplies. onCreate
 * applies the subclass layout and toolbar. The subclass then calls parseIntent itself. parseIntent
 * reads the "account" extra, stops early when it equals lastSessionId, adds toolbar buttons from
 * an optional serialized SessionCustomization and swaps in the fragment. Back presses go to the
 * fragment first; activity results go to the fragment and then to the customization.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.UI4P2P;
import com.pingan.baselibs.utils.ScreenUtils;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 基于Fragment实现的单聊界面基类
 */
public abstract class BaseMessageActivity4P2P extends UI4P2P {

    protected String sessionId; // 联系人accid

    protected SessionCustomization customization;

    /**
     * Only read in this class. When a subclass stores the open contact's id here, parseIntent
     * skips rebuilding the screen for that same contact.
     */
    protected String lastSessionId;

    /**
     * Null until parseIntent gets past its early returns, which is why onBackPressed and
     * onActivityResult both check it first.
     */
    private MessageFragment messageFragment;

    /**
     * The button row now attached to the toolbar, kept so that a later call can detach it before
     * adding another.
     */
    private View rightButtonList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it consumed the press; only a missing fragment or a false
        // result falls through to the default back handling.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        // The customization sees the result after the fragment, with this activity as context.
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    protected void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // An empty or missing account leaves every field, including the current fragment,
        // unchanged.
        if (TextUtils.isEmpty(intent.getStringExtra("account"))) {
            return;
        }
        this.sessionId = intent.getStringExtra("account");

        // A null lastSessionId never matches, because sessionId is non-empty here and equals(null)
        // is false.
        if (sessionId.equals(lastSessionId)) {
            // 同一个人不重复打开会话页
            return;
        }


        // When the extra is absent the field becomes null and the button method is skipped, so any
        // earlier button row stays on the toolbar.
        customization = (SessionCustomization) intent.getSerializableExtra("customization");
        if (customization != null) {
            addRightCustomViewOnActionBar(this, customization.buttons);
        }

        // The result of switchContent is cast and kept as the fragment that later receives back
        // presses and activity results.
        messageFragment = (MessageFragment) switchContent(fragment());
    }

    private void addRightCustomViewOnActionBar(UI4P2P activity, List<SessionCustomization.OptionsButton> buttons) {
        // Detaching first keeps at most one row on the toolbar across repeated calls. The field is
        // cleared even when no new buttons follow.
        if (rightButtonList != null && rightButtonList.getParent() != null) {
            ((ViewGroup) rightButtonList.getParent()).removeView(rightButtonList);
        }
        rightButtonList = null;
        if (buttons == null || buttons.size() == 0) return;

        Toolbar toolBar = getToolBar();
        if (toolBar == null) {
            return;
        }

        // Inflated without a parent, so each icon gets its own params instead: wrap-content width
        // and full toolbar height.
        LinearLayout buttonList = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nim_action_bar_custom_view, null);
        LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        for (final SessionCustomization.OptionsButton button : buttons) {
            ImageView buttonView = new ImageView(activity);
            buttonView.setImageResource(button.iconId);
            buttonView.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            buttonView.setPadding(ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(10), 0);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sessionId is read when the click happens, so the handler gets the current
                    // contact, not the one set when the button was built.
                    button.onClick(BaseMessageActivity4P2P.this, v, sessionId);
                }
            });
            buttonList.addView(buttonView, lpRight);
        }

        // The row sits at the toolbar's right edge, centred vertically.
        Toolbar.LayoutParams lpTool = new Toolbar.LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        toolBar.addView(buttonList, lpTool);
        rightButtonList = buttonList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * ***************************** 界面配置 *******************************
     */

    // 获取主体内容的布局ID
    protected abstract int getContentViewId();

    // 返回主体Fragment
    protected abstract MessageFragment fragment();

    // 初始化标题栏
    protected abstract void initToolBar();
}
