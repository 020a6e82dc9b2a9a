/*
 * Builds an action sheet of operator actions for one user and runs the chosen action after a
 * confirmation. addMenuItems adds one pink sheet item per menu entry. Tapping an item opens an
 * OK/Cancel dialog whose message names the user and the entry label. OK passes the entry's target
 * first to TagNavigator and otherwise to a UserBiz request. Calls go constructor, addMenuItems,
 * then show, because show only displays what was added before it.
 */
package cn.galnenix.ss.module.live.view;

import android.app.Activity;
import android.content.Context;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagNavigator;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;

/**
 * function: 管理员功能菜单
 */

public class ManagerMenuDialog {
    private final ActionSheetDialog actionSheet;

    private final Context context;

    public ManagerMenuDialog(Context context) {
        this.context = context;
        // The sheet is built once here and reused, so every addMenuItems call appends to the same
        // sheet.
        actionSheet = new ActionSheetDialog(context).builder();
    }

    public ManagerMenuDialog addMenuItems(UserInfo userInfo, List<ManagerMenuItemInfo> menuItemInfoList) {
        // If either the user or the list is null, nothing is added and the chain still continues
        // with this instance.
        if (userInfo != null && null != menuItemInfoList) {
            for (int i = 0; i < menuItemInfoList.size(); i++) {
                ManagerMenuItemInfo cur = menuItemInfoList.get(i);
                // The confirm text is formatted with the user's nickname as the first argument and
                // the item label as the second; the target is carried unchanged to showConfirm.
                addItem(cur.label, ActionSheetDialog.SheetItemColor.PINK,
                        String.format(context.getString(R.string.str_manager_option_confirm_tip), userInfo.realmGet$nickname(),cur.label),cur.target);
            }
        }
        return this;
    }

    private ManagerMenuDialog addItem(String txt, ActionSheetDialog.SheetItemColor color, final String msg, String target) {
        actionSheet.addSheetItem(txt, color, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
               showConfirm(msg,target);
            }
        });
        return this;
    }

    public void showConfirm(String msg, String target) {
        EasyAlertDialogHelper.createOkCancelDiolag(context, null, msg,
                true, new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        // The top activity of the stack is used rather than the dialog's own
                        // context; if there is none or it is finishing, OK does nothing.
                        Activity activity = ActivityStack.getInstance().getTopActivity();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // When TagNavigator handles the target, no request is sent.
                        if(TagNavigator.handleTarget(activity, target)){
                            return;
                        }
                        UserBiz.floatAdCallback(target).subscribe(new BaseRequestObserver<VoidObject>() {
                            @Override
                            public void onSafeNext(VoidObject voidObject) {
                                super.onSafeNext(voidObject);
                            }

                            @Override
                            public void onError(String message) {
                                super.onError(message);
                                // Failures show the error message as a toast; success has no
                                // visible effect here.
                                ToastUtil.showPlainToast(message);
                            }
                        });
                    }
                }).show();
    }

    public void show() {
        if (context == null) return;

        if (actionSheet != null) {
            actionSheet.show();
        }
    }
}
