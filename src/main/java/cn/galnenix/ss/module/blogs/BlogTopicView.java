package cn.galnenix.ss.module.blogs;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.adapter.TopicAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.TopicInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.List;

/**
 * Header of the post list: a row of topic chips loaded from the server. A chip opens the posts
 * of that topic.
 */
public class BlogTopicView extends FrameLayout implements BaseQuickAdapter.OnItemChildClickListener {

    private final TopicAdapter adapter = new TopicAdapter();

    public BlogTopicView(@NonNull Context context) {
        this(context, null);
    }

    public BlogTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_blog_topic, this, true);
        RecyclerView rvTopic = findViewById(R.id.rv_topic);
        rvTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTopic.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        setVisibility(GONE);
        loadTopics();
    }

    private void loadTopics() {
        NearbyBiz.getHomeBlogTags().subscribe(new BaseRespObserver<List<TopicInfo>>() {
            @Override
            public void onSuccess(List<TopicInfo> list) {
                adapter.setNewData(list);
                setVisibility(list == null || list.isEmpty() ? GONE : VISIBLE);
            }

            @Override
            public void onError(String msg) {
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        TopicInfo topic = adapter.getItem(position);
        if (topic == null) {
            return;
        }
        Intent intent = new Intent(getContext(), BlogActivityList.class);
        intent.putExtra("tab", topic.name);
        intent.putExtra("title", "#" + topic.name);
        getContext().startActivity(intent);
    }
}
