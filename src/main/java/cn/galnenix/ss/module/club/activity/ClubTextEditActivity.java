/*
 * Edits one club text, the nickname when the "type" extra is 1 or the announcement when it is 2,
 * and saves it through the presenter. init reads the type, the current text from "data" and the
 * room id from "PARTY_ID", then sizes, labels and fills the input. The title-bar save button sends
 * the text, and onRefreshDone shows a toast and closes the screen.
 */
package cn.galnenix.ss.module.club.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.ClubEditPresenter;
import cn.galnenix.ss.mvp.view.ActionView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * 修改俱乐部昵称&公告
 */
public class ClubTextEditActivity extends BaseActivity implements ActionView {
    @BindView(R.id.et_content)
    EditText et_content;
    private String content;

    private String roomId;
    private int type;

    private ClubEditPresenter presenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_info_edit;
    }

    @Override
    public void initView() {
        setBack();
        setTitleRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too fast after the previous one are ignored, so a quick double
                // tap sends a single save request.
                if (!DoubleUtils.isFastDoubleClick()) {
                    String newContent = et_content.getText().toString();
                    if (type == 1) {
                        //修改昵称
                        if (TextUtils.isEmpty(newContent)) {
                            ToastUtil.showPlainToast("昵称不能为空");
                            return;
                        }
                        // Only the edited field is sent and the other is passed as null;
                        // announcements may be saved empty, unlike nicknames.
                        presenter.updateClubInfo(roomId, newContent, null);
                    } else if (type == 2) {
                        //修改公告
                        presenter.updateClubInfo(roomId, null, newContent);
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        type = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("data");
        roomId = getIntent().getStringExtra("PARTY_ID");

        // Type 1 gets a 45dp nickname box; any other type, including the default 0, gets the 160dp
        // announcement box, hint and title, though save acts only on types 1 and 2.
        int height = ScreenUtils.dp2px(type == 1 ? 45.0F : 160.0F);
        String hint = type == 1 ? "请填写俱乐部昵称" : "说点什么吧...";
        String title = type == 1 ? "俱乐部昵称" : "俱乐部公告";

        et_content.getLayoutParams().height = height;
        et_content.setHint(hint);
        et_content.setText(content);
        setTitle(title);

        presenter = new ClubEditPresenter(this);
    }

    @Override
    protected boolean showTitleBar() {
        return super.showTitleBar();
    }

    @Override
    public void onTipMsg(String message) {
        ToastUtil.showPlainToast(message);
    }

    @Override
    public void onTipMsg(int message) {

    }

    @Override
    public void onRefreshDone() {
        ToastUtil.showPlainToast("保存成功");
        finish();
    }
}
