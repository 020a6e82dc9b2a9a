/*
 * Shows a user's album entries in a vertical list and opens a photo viewer when one is tapped.
 * init wires the RecyclerView to the adapter and to an empty-state view whose text showAlbum later
 * sets to match the owner. showAlbum must run before any tap, because onItemClick reads the stored
 * list to build the data it passes to PhotoViewActivity.
 */
package cn.galnenix.ss.module.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.adapter.FriendAlbumAdapter;
import cn.galnenix.ss.module.mine.PhotoViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.JsonUtil;
import com.dalretec.modellib.data.model.Plist;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/*
 * 朋友页内容的相册
 * */
public class FriendAlbumView extends BaseFrameView implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_greet)
    RecyclerView rv_greet;
    @BindView(R.id.root_layout)
    LinearLayout root_layout;
    private FriendAlbumAdapter albumAdapter;

    /**
     * This is the same list given to the adapter, and onItemClick indexes it with the adapter
     * position, so both must hold the same entries.
     */
    private RealmList<Plist> albumList;
    private TextView emptyTextView;
    private boolean isMe;

    public FriendAlbumView(Context context) {
        super(context);
    }

    public FriendAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.friend_album_view;
    }

    @Override
    protected void init() {
        super.init();
        rv_greet.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rv_greet.getItemAnimator()).setSupportsChangeAnimations(false);
        albumAdapter = new FriendAlbumAdapter();
        // The empty text view is kept so that showAlbum can rewrite it on each call.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null);
        emptyTextView = emptyView.findViewById(R.id.tv_empty);
        albumAdapter.setEmptyView(emptyView);
        rv_greet.setFocusable(false);
        rv_greet.clearFocus();
        rv_greet.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(this);
    }

    public void showAlbum(RealmList<Plist> plists, boolean isMe) {
        this.albumList = plists;
        this.isMe = isMe;
        // Reads "你" when isMe is true and "TA" otherwise.
        emptyTextView.setText(String.format("%s还没有可查看的内容哦~", this.isMe ? "你" : "TA"));
        albumAdapter.setNewData(albumList);
    }

    /**
     * Passes only entries with a non-empty src to the viewer, as JSON under "dataList". position
     * is the tapped entry's index within that filtered list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<Plist> plistList = new ArrayList<>();
        if (TextUtils.isEmpty(albumList.get(position).realmGet$src())) {
            return;
        }
        // Example: entries 0, 2 and 3 have src and entry 1 has none; tapping 3 counts 0 and 2,
        // giving 2, which is entry 3's index in the filtered list.
        int viewPosition = 0;
        for (int i = 0; i < albumList.size(); i++) {
            if (!TextUtils.isEmpty(albumList.get(i).realmGet$src())) {
                if (i < position) {
                    viewPosition++;
                }
                plistList.add(albumList.get(i));
            }
        }
        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("position", viewPosition);
        intent.putExtra("isMe", false);
        intent.putExtra("dataList", JsonUtil.toJson(plistList));
        // Lets startActivity work when the view's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
