/*
 * Binds FriendVideoView's video_recycler_view to the view with that id in the source, failing if
 * the view is absent or not a RecyclerView. unbind clears the field and the target, and throws
 * IllegalStateException if it is called again.
 */
package cn.galnenix.ss.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class FriendVideoView_ViewBinding implements Unbinder {
    private FriendVideoView target;

    public FriendVideoView_ViewBinding(FriendVideoView target, View source) {
        this.target = target;

        target.video_recycler_view = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'video_recycler_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FriendVideoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video_recycler_view = null;
    }
}
