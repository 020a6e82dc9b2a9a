/*
 * Declares what this module asks of an implementation stored in AppBridgeHolder: opening pages,
 * sessions and chat rooms, building views, showing dialogs and menus, styling and formatting text,
 * checking network, login and permissions, listing recent contacts, and receiving events. Callers
 * reach it through AppBridgeHolder.getBridge, so it must be set before any of these are used.
 */
package com.dalretec.apppublicmodule.c;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.web.GoBackCustomAction;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

/**
 * 桥协议：基础模块需要主模块实现的能力由此提供。
 */
public interface AppModuleBridge {

    /**
     * Returns a raw Class, so callers get no compile-time type for it.
     */
    Class getMainClass();

    void openWebPage(Context context, String url, String title, boolean from, GoBackCustomAction goBackCustomAction);

    void attachView(View root, Context context);

    View createTitleView(Activity act, String title);

    void openSettingsPage(Context context);

    void startP2PSession(Context context, String account);

    void openHelpPage(Activity act);

    void openProfilePage(Activity act);

    void openUserProfile(Activity act, String account);

    void openMessagePage(Activity act);

    void openFriendsPage(Activity act);

    void openRankPage(Activity act);

    void openWalletPage(Activity act);

    void openHomePage(Activity act);

    void openSearchPage(Activity act);

    void openChatRoom(Activity act, String roomId);

    void openRechargePage(Context context);

    void closeActivity(Activity act);

    void showManagerMenu(Activity act, UserInfo info, List<ManagerMenuItemInfo> data);

    /**
     * 显示错误提示弹窗
     */
    void showErrorDialog(FragmentActivity activity, ErrorDialogInfo errorDialogInfo);

    /**
     * 创建样式化的文本
     */
    android.text.SpannableString createStyledText(Context context, String text, boolean highlight, int icon);

    /**
     * 格式化消息文本
     */
    CharSequence formatMessage(String text, int messageType, String replaceUser);

    /**
     * 判断网络是否可用
     */
    boolean isNetworkAvailable(Context context);

    /**
     * 判断用户是否已登录
     */
    boolean isLoggedIn(Context context);

    /**
     * 检查权限
     */
    boolean checkPermission(Activity activity, String permission);

    /**
     * Returns contacts as RecentContact objects from the NetEase IM SDK.
     */
    List<RecentContact> getRecentContacts();

    /**
     * 处理事件。
     */
    void onEventReceived(Object event);
}
