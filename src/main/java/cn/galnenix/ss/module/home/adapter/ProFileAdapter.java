/*
 * Shows each profile entry as a single "name:value" text line.
 */
package cn.galnenix.ss.module.home.adapter;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.UserProfile;

public class ProFileAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProfile(helper, (UserProfile)item);
    }

    public ProFileAdapter() {
        super(R.layout.item_user_profile);
    }

    protected void bindProfile(final BaseViewHolder holder, UserProfile userProfile) {

        // String concatenation turns a null name or value into the text "null".
        holder.setText(R.id.profile_tv,userProfile.realmGet$name()+":"+userProfile.realmGet$value());
    }
}
