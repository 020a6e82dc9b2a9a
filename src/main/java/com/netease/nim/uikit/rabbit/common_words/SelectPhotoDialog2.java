/*
 * Screen-wide dialog anchored at the bottom, with an album option and a cancel option. A
 * description passed through setDesc replaces the layout text in init, and the avatar container's
 * selected state follows the stored user's gender value. Choosing album reports CODE_RESULT with
 * null data to the inherited result listener, if one is set. Both options close the dialog.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.biz.UserBiz;

public class SelectPhotoDialog2 extends BaseDialogFragment {
    @BindView(R2.id.desc_tv)
    TextView desc_tv;
    private String desc;
    /**
     * Result code sent when the album option is chosen.
     */
    public static final int CODE_RESULT = 1;

    @BindView(R2.id.avatar_ll)
    View avatar_ll;

    @Override
    protected int getLayoutID() {
        return R.layout.select_photo_dialog;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    protected void init() {
        avatar_ll.setSelected(UserBiz.getUserInfo().gender == 2);
        // A null or empty description leaves the layout's own text.
        if(!TextUtils.isEmpty(desc))
            desc_tv.setText(desc);
    }

    /**
     * Returns this so calls can be chained. Call it before init runs, because init is the only
     * place that reads desc.
     */
    public SelectPhotoDialog2 setDesc(String desc){
        this.desc = desc ;
        return this;
    }

    @OnClick({R2.id.rl_dialog_album,R2.id.rl_dialog_cancel})
    public void click(View v){
        int id = v.getId();
        if (id == R.id.rl_dialog_album) {
            // The listener is optional; the dialog closes either way.
            if(null!=resultListener)
                resultListener.onDialogResult(CODE_RESULT, null);
            dismiss();
        } else if (id == R.id.rl_dialog_cancel) {
            dismiss();
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
