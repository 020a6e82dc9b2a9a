/*
 * Shows a horizontally paged gallery of photos passed in the launching intent as a JSON list, with
 * a title reading "n/total" for the page on screen. initView parses the "dataList" extra into
 * Plist items and hands them to the adapter. It attaches a PagerSnapHelper so each swipe settles
 * on one item, then scrolls to the start index taken from the "position" extra. A scroll listener
 * keeps currentPosition and the title in step with the page that is fully visible, and the back
 * title view closes the screen.
 */
package cn.galnenix.ss.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.dynamic.VerticalRecyclerView;
import cn.galnenix.ss.module.mine.adapter.PhotoViewAdapter;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.dalretec.modellib.data.model.Plist;

import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    private PhotoViewAdapter adapter;
    /**
     * Zero-based index of the shown page: first read from the intent, then overwritten by the
     * scroll listener with the first completely visible item.
     */
    private int currentPosition;

    @BindView(R.id.tv_title_back)
    TextView tv_title_back;

    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    @BindView(R.id.tv_report)
    TextView tv_report;

    @BindView(R.id.recyclerView)
    VerticalRecyclerView recyclerView;
    String dataJson;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // Status-bar text colour and translucency are set here, before the layout id is returned
        // to the base class.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_photo_view;
    }

    @Override
    public void initView() {
        adapter = new PhotoViewAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dataJson = getIntent().getStringExtra("dataList");

        // 没有照片的时候
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }

        currentPosition = getIntent().getIntExtra("position", 0);
        boolean isMe = getIntent().getBooleanExtra("isMe", false);
        List<Plist> data = JsonUtil.parseList(dataJson, Plist.class);
        recyclerView.setLayoutManager(manager);
        adapter.setNewData(data);
        recyclerView.setAdapter(adapter);

        // Snapping makes every fling stop on a single item, which turns the horizontal list into a
        // one-photo-per-page pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        // With isMe set, the start index is shifted down by one, so position 3 opens item 2;
        // otherwise the index is used as given.
        if (isMe) {
            recyclerView.scrollToPosition(currentPosition - 1);
        } else {
            recyclerView.scrollToPosition(currentPosition);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalItemCount;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The method returns -1 (RecyclerView.NO_POSITION) while no item is fully on
                // screen, for example midway between two pages, so the title keeps its last value
                // until a page settles.
                int firstVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItemPosition < 0) {
                    return;
                }

                currentPosition = firstVisibleItemPosition;
                totalItemCount = manager.getItemCount();
                // Converts to one-based for display, so zero-based position 2 of 5 items reads
                // "3/5".
                tv_title_name.setText(String.format("%s/%s", currentPosition + 1, totalItemCount));
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    @Override
    public void init() {

    }

    @OnClick({R.id.tv_title_back})
    public void onViewClicked(View view) {
        // The click binding attaches this handler only to the back title view, so a tap there
        // finishes the activity.
        if (view.getId() == R.id.tv_title_back) {
            finish();
        }
    }
}
