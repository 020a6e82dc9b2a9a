/*
 * Shows a single video entry for one user in a vertical list, and opens that user's full video
 * screen when any item is tapped. init sets up the list, turns off change animations and attaches
 * an empty-state view, keeping a reference to its text view. setVideo then stores the user id and
 * url and gives the adapter a one-element list. setVideo relies on init having already created the
 * adapter and the empty-state text.
 */
package cn.galnenix.ss.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.adapter.FriendVideoAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseFrameView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友视频类
 */
public class FriendVideoView extends BaseFrameView implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.video_recycler_view)
    RecyclerView video_recycler_view;
    private FriendVideoAdapter videoAdapter;
    /**
     * userid is what the item click passes on; videoUrl is only stored.
     */
    private String userid, videoUrl;
    private TextView emptyText;

    public FriendVideoView(Context context) {
        super(context);
    }

    public FriendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every item opens the same user's video screen, whatever its position.
        Navigator.openFriendVideo(getContext(), userid);
    }

    public void setVideo(String userid, String url) {
        this.userid = userid;
        this.videoUrl = url;
        List<String> mList = new ArrayList<>();
        mList.add(url);
        emptyText.setText("Ta还没有可查看的内容哦~");
        videoAdapter.setNewData(mList);
    }


    @Override
    protected int getViewId() {
        return R.layout.view_friend_video;
    }

    @Override
    protected void init() {
        super.init();
        video_recycler_view .setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) video_recycler_view .getItemAnimator()).setSupportsChangeAnimations(false);
        videoAdapter = new FriendVideoAdapter();
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        videoAdapter.setEmptyView(emptyView);
        video_recycler_view .setFocusable(false);
        video_recycler_view .clearFocus();
        video_recycler_view .setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(this);
    }
}
