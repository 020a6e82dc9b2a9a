/*
 * Shows a list of labelled name and value rows, one per LabelInfo. Each row can carry a copy
 * button that puts the row's value on the clipboard and confirms with a toast.
 */
package cn.galnenix.ss.adapter;

import android.view.View;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.LabelInfo;

public class UserInfoAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {
    public UserInfoAdapter() {
        super(R.layout.item_user_info_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelInfo item) {
        bindInfo(helper, item);
    }

    protected void bindInfo(BaseViewHolder helper, final LabelInfo info) {
        helper.setText(R.id.info_tv, info.name + ": " + info.value);
        // setGone shows the copy button only when copy is exactly "1" and hides it otherwise; a
        // null copy also hides it.
        helper.setGone(R.id.copy_tv, "1".equals(info.copy));
        helper.getView(R.id.copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies just the value, not the "name: value" text shown in the row.
                ClipboardUtil.clipboardCopyText(mContext, info.value);
                ToastUtil.showPlainToast("已成功复制到粘贴板");
            }
        });
    }
}
