/*
 * Lets the user pick labels of one kind, set by the "type" extra, from a list loaded from the
 * server; the "ids" extra is handed to the adapter. initView must run before init, because
 * loadLabels reads type and fills the adapter that initView creates. Leaving the screen by back
 * press or the title back view saves the adapter's current ids as a JSON string. The activity
 * finishes in both the success and the error callback of that save.
 */
package cn.galnenix.ss.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.adapter.UserLabelAdapter;
import cn.galnenix.ss.widget.MyLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LabelEntity;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;

public class UserLabelActivity extends BaseActivity {


    @BindView(R.id.label_rv)
    RecyclerView label_rv;
    private UserLabelAdapter adapter;
    private String type;

    @Override
    public int getContentViewId() {
        return R.layout.act_user_label;
    }

    @Override
    public void initView() {
        // type is sent unchanged to both server calls. Only the value "expects" picks the first
        // title; any other value, including a missing extra, gets the second.
        type = getIntent().getStringExtra("type");
        if ("expects".equals(type))
            setTitle("期望对象");
        else setTitle("兴趣爱好");
        setBack();
        adapter = new UserLabelAdapter();
        adapter.setIds(getIntent().getStringArrayListExtra("ids"));
        MyLayoutManager layoutManager = new MyLayoutManager();
        label_rv.setLayoutManager(layoutManager);
        label_rv.setAdapter(adapter);
    }

    @Override
    public void init() {
        loadLabels();
    }

    public void loadLabels() {
        UserBiz.getExaLabel(type).subscribe(new BaseRespObserver<List<LabelEntity>>() {
            @Override
            public void onSuccess(List<LabelEntity> labelEntityList) {
                adapter.setNewData(labelEntityList);
                adapter.notifyDataSetChanged();
            }

            // A failed load shows the error message, and the list stays empty.
            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
            }
        });
    }

    /**
     * On error the message is shown and the activity still finishes, so a failed save does not
     * keep the user on this screen.
     */
    public void saveLabels() {
        UserBiz.saveLabelExa(type, JSON.toJSONString(adapter.getIds())).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
                finish();
            }

            @Override
            public void onSuccess(VoidObject response) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        saveLabels();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title_back) {
            saveLabels();
        }
    }
}
