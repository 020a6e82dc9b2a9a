package cn.galnenix.ss.module.blogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.module.dynamic.DynamicDetailActivity;
import cn.galnenix.ss.mvp.presenter.DynamicPresenter;
import cn.galnenix.ss.mvp.view.DynamicView;
import cn.galnenix.ss.ui.animor.HeartLayout;
import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.pingan.baselibs.utils.JsonUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * The "dynamics" page of a user's profile: the posts that came with the user's info, in a list.
 * A tap opens the posts in DynamicDetailActivity at that post (request 101); a post deleted there
 * comes back through onActivityResult and leaves the list. Praise and flowers go through
 * DynamicPresenter as on the other post lists.
 */
public class FriendBlogView extends FrameLayout implements DynamicView, BaseQuickAdapter.OnItemClickListener {

    public static final int REQUEST_BLOG_DETAIL = 101;

    private final RecyclerView recyclerView;
    private final BlogAdapter adapter;
    private final DynamicPresenter presenter;

    public FriendBlogView(Context context) {
        super(context);
        presenter = new DynamicPresenter(this);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new BlogAdapter(presenter);
        TextView empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.str_friend_blog_empty);
        adapter.setEmptyView(empty);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the posts carried in the user's info; none when the info has no posts.
     */
    public void showUserBlogs(UserInfo userInfo, boolean isMe) {
        List<DynamicModel> list = new ArrayList<>();
        if (userInfo != null && userInfo.realmGet$blog() != null
                && userInfo.realmGet$blog().realmGet$dynamicModels() != null) {
            list.addAll(userInfo.realmGet$blog().realmGet$dynamicModels());
        }
        adapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter a, View view, int position) {
        if (!(getContext() instanceof Activity) || adapter.getData().isEmpty()) {
            return;
        }
        Activity activity = (Activity) getContext();
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("data", JsonUtil.toJson(adapter.getData()));
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, REQUEST_BLOG_DETAIL);
    }

    /**
     * A post deleted in the detail screen comes back as its "position"; it leaves the list.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_BLOG_DETAIL || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        int position = data.getIntExtra("position", -1);
        if (position >= 0 && position < adapter.getData().size()) {
            adapter.remove(position);
        }
    }

    @Override
    public void showBanners(List<BlogBannerInfo> list) {
    }

    @Override
    public void showDynamicDetail(DynamicDetailModel modelDynamicDetail, int position) {
    }

    @Override
    public void showDynamicList(RealmList<DynamicModel> result) {
    }

    /**
     * After flowers were sent: the new count (a String) on the post, and a heart on its row.
     */
    @Override
    public void onDynamicUpdated(Object object, int position) {
        DynamicModel dynamic = adapter.getItem(position);
        if (dynamic == null) {
            return;
        }
        if (object instanceof String) {
            dynamic.realmSet$flowers((String) object);
        }
        View heart = adapter.getViewByPosition(position, R.id.heart_layout);
        if (heart instanceof HeartLayout) {
            ((HeartLayout) heart).addHeart();
        }
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onLikeChanged(int position) {
        DynamicModel dynamic = adapter.getItem(position);
        if (dynamic == null) {
            return;
        }
        dynamic.realmSet$praises(dynamic.realmGet$praises() + 1);
        dynamic.realmSet$praised(1);
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onCommentChanged(int id) {
    }

    @Override
    public void showDynamicError(String errorMsg) {
    }

    @Override
    public void onTipMsg(int msg) {
    }

    @Override
    public void onTipMsg(String msg) {
    }
}
