/*
 * Shows up to five round host avatars for a live room, one in each of five ImageView slots from
 * the layout. setHeads hides every slot, then fills the first ones in order. A host that is null
 * or has no avatar gets a placeholder image.
 */
package cn.galnenix.ss.module.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindViews;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.image.CircleBorderTransformation;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.live.LiveListHostInfo;

import java.util.List;

public class LiveListRoomUserView extends BaseFrameView {

    /**
     * The order of the ids sets the slot order: host i from the list goes into the i-th id here.
     */
    @BindViews({R.id.iv_head1, R.id.iv_head2, R.id.iv_head3, R.id.iv_head4, R.id.iv_head5,})
    List<ImageView> heads;

    public LiveListRoomUserView(Context context) {
        super(context);
    }

    public LiveListRoomUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveListRoomUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_live_list_seat_info;
    }

    public void setHeads(List<LiveListHostInfo> heads) {
        // A null or empty list returns before any slot is hidden, so the avatars shown before stay
        // visible.
        if (heads == null || heads.isEmpty()){
            return;
        }
        for (int i = 0; i < this.heads.size(); i++) {
            this.heads.get(i).setVisibility(View.INVISIBLE);
        }
        // Only the first five hosts fit. For example, with 3 hosts slots 1 to 3 are filled and
        // shown, and slots 4 and 5 stay invisible.
        for (int i = 0; i < heads.size() && i < this.heads.size(); i++) {
            LiveListHostInfo liveListHostInfo = heads.get(i);
            if (liveListHostInfo == null || TextUtils.isEmpty(liveListHostInfo.avatar)){
                GlideLoader.load(R.drawable.ic_live_list_seat_none, this.heads.get(i));
            }else {
                // A real avatar is loaded as a circle with a white border 1 wide.
                GlideLoader.loadTransformed(liveListHostInfo.avatar,
                        this.heads.get(i), new CircleBorderTransformation(getContext(), 1, ContextCompat
                                .getColor(getContext(), R.color.white)));
            }
            this.heads.get(i).setVisibility(View.VISIBLE);
        }
    }
}
