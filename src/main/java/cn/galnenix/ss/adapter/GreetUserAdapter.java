/*
 * Binds greeting candidates into fixed-size grid cells that show an avatar, a nickname and a check
 * icon. Each cell's size comes from the screen width. Taps on the check icon are not handled here;
 * they are registered as child clicks, so whoever sets the adapter's child-click listener decides
 * what happens.
 */
package cn.galnenix.ss.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.GreetUserInfo;

public class GreetUserAdapter extends BaseQuickAdapter<GreetUserInfo, BaseViewHolder> {

    /**
     * Sized for two cells per row: the screen width minus four item spacings, halved. For example,
     * a 1080px width with 12px spacing gives (1080 - 48) / 2 = 516px. It is computed once, when
     * the adapter is built.
     */
    private int size = (ScreenUtils.screenWidth - AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * 4) / 2;

    public GreetUserAdapter() {
        super(R.layout.item_greet_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, GreetUserInfo item) {
        // Entries with no greetUser return early, so the recycled view keeps whatever it showed
        // for its previous item.
        if (item == null || item.greetUser == null) {
            return;
        }
        ImageView ivHead = helper.getView(R.id.iv_head);
        View view = helper.getView(R.id.item_greet);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = size;
        // The cell is 1.35 times taller than it is wide, truncated to an int; a width of 516 gives
        // a height of 696.
        layoutParams.height = (int) (size * 1.35);
        GlideLoader.load2(item.greetUser.avatar, ivHead);
        // When unChecked is true the icon is ic_greet_n, otherwise ic_greet_p, so the icon tracks
        // the flag on every rebind.
        helper
                .setText(R.id.tv_nick, item.greetUser.nickname)
                .addOnClickListener(R.id.iv_check)
                .setImageResource(R.id.iv_check, item.unChecked ? R.drawable.ic_greet_n : R.drawable.ic_greet_p);
    }
}
