/*
 * Shows a full-width bottom dialog for choosing a photo, with an optional description set through
 * setDesc before init. Choosing the album row reports result 1 and then dismisses. Cancel only
 * dismisses, so no result is reported for it here.
 */
package cn.galnenix.ss.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.biz.UserBiz;

public class SelectPhotoDialog extends BaseDialogFragment {
    @BindView(R.id.avatar_ll)
    View avatar_ll;
    @BindView(R.id.desc_tv)
    TextView desc_tv;

    private String desc;

    @Override
    protected int getLayoutID() {
        return R.layout.select_photo_dialog;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void init() {
        // Marks the avatar row selected only when the current user's gender value is 2; any other
        // value leaves it unselected.
        avatar_ll.setSelected(UserBiz.getUserInfo().realmGet$gender() == 2);
        // A null or empty description keeps the text from the layout.
        if (!TextUtils.isEmpty(desc)){
            desc_tv.setText(desc);
        }
    }

    public SelectPhotoDialog setDesc(String desc){
        this.desc = desc;
        return this;
    }

    @OnClick({R.id.rl_dialog_album, R.id.rl_dialog_cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_dialog_album:
                if (resultListener != null) {
                    resultListener.onDialogResult(1, null);
                }
                dismiss();
                break;
            case R.id.rl_dialog_cancel:
                dismiss();
                break;
        }
    }

}
