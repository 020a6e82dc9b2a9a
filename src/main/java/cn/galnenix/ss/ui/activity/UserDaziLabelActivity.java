/*
 * Shows a label list with nothing selected at first, fills it from one server request made in
 * init, and on the title-bar save action returns the chosen names through setResult, then
 * finishes. The system back key does nothing here, so the title back view is the only way to leave
 * without saving.
 */
package cn.galnenix.ss.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.adapter.UserLabelAdapter;
import cn.galnenix.ss.widget.MyLayoutManager;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LabelEntity;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the party labels loaded from the server and returns the names of the selected ones to the
 * caller as one comma-separated string.
 */
public class UserDaziLabelActivity extends BaseActivity {
    private UserLabelAdapter labelAdapter;
    @BindView(R.id.label_rv)
    RecyclerView label_rv;

    private String type;

    @Override
    public void initView() {
        type=getIntent().getStringExtra("type");
        setTitle("选择标签");
        setBack();
        setTitleRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder sb = new StringBuilder();
                List<LabelEntity> data = new ArrayList<>();
                // Labels are collected in adapter order, not in the order they were tapped; a
                // label counts as selected when its id is in the adapter's id list.
                for (LabelEntity label : labelAdapter.getData()) {
                    if (labelAdapter.getIds().contains(label.realmGet$id())) data.add(label);
                }
                // With nothing selected, only a toast is shown: no result is set and the screen stays open.
                if (data.size() == 0) {
                    ToastUtil.showPlainToast("请选择标签");
                    return;
                }
                // Joins the names of the selected labels, with no separator after the last one.
                // For example, "a", "b", "c" gives "a,b,c".
                for (int i = 0; i < data.size(); i++) {
                    if (i == data.size() - 1) {
                        sb.append(data.get(i).realmGet$name());
                    } else {
                        sb.append(data.get(i).realmGet$name() + ",");
                    }
                }
                Intent intent=new Intent();
                // The receiver can read "tag" to tell this result apart from others, and "lay_str"
                // holds the joined names.
                intent.putExtra("tag","laybel");
                intent.putExtra("lay_str",sb.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The selection list starts empty on each launch, so no label is preselected; save reads
        // the selection back through getIds.
        ArrayList<String> selectedIds = new ArrayList<>();
        labelAdapter = new UserLabelAdapter();
        labelAdapter.setIds(selectedIds);
        MyLayoutManager myLayoutManager = new MyLayoutManager();
        label_rv.setLayoutManager(myLayoutManager);
        label_rv.setAdapter(labelAdapter);
    }

    @Override
    public void init() {
        loadLabels();
    }

    public void loadLabels(){
        // On failure the server message is toasted and the list stays empty; on success the
        // adapter's data is replaced as a whole.
        UserBiz.getPartyLabel().subscribe(new BaseRespObserver<List<LabelEntity>>() {
            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
            }
            @Override
            public void onSuccess(List<LabelEntity> labelEntityList) {
                labelAdapter.setNewData(labelEntityList);
                labelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Leaving the body empty swallows the system back key.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title_back) {
            // Closing without setResult means the caller receives RESULT_CANCELED and no names.
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_user_label;
    }
}
