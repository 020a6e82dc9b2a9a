/*
 * Lets the user type a weixin id and save it to the server through UserBiz.updateWeixin. The
 * title-bar save action sends the typed text when it is non-empty. On success, the activity may
 * set a result carrying tag "wx" and the id, writes the id into the cached UserInfo, and closes.
 * On failure it shows the error and stays open.
 */
package cn.galnenix.ss.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class SetWeixinActivity extends BaseActivity {

    private String tag;
    private String number;

    @BindView(R.id.set_weixin)
    EditText set_weixin;

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_weixin;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setBack();
        getIntent().getStringExtra("tag");
        setTitleRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input does nothing and shows no message; text of only spaces counts as
                // non-empty and is sent unchanged.
                if (!TextUtils.isEmpty(set_weixin.getText())) {
                    number = set_weixin.getText().toString();
                    saveWeixin(set_weixin.getText().toString());
                }
            }
        });
    }

    /**
     * 添加微信号
     */
    public void saveWeixin(final String weixin) {
        UserBiz.updateWeixin(weixin).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject vo) {
                ToastUtil.showPlainToast("添加成功");
                // The result intent is set only while tag is empty; it carries "tag" = "wx" and
                // "num" = the saved id under RESULT_OK.
                if (TextUtils.isEmpty(tag)) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", "wx");
                    intent.putExtra("num", weixin);
                    SetWeixinActivity.this.setResult(RESULT_OK, intent);
                }

                // Keeps the locally cached profile in step with the server by setting its we_chat
                // value to the saved id.
                UserInfo userInfo = DbCacheManager.getInstance().getUserInfo();
                userInfo.realmSet$we_chat(weixin);
                // finish runs after setResult, so the result is delivered to the caller when the
                // screen closes.
                SetWeixinActivity.this.finish();
            }

            @Override
            public void onError(String e) {
                // On error the screen stays open with the typed text still in place, so saving can
                // be retried.
                ToastUtil.showPlainToast(e);
            }
        });
    }

}
