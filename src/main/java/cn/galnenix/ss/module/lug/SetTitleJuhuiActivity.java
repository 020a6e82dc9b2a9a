/*
 * Lets the user type a gathering title and returns it to the caller with the tag "set_title"; a
 * blank title closes the screen without setting a result.
 */
package cn.galnenix.ss.module.lug;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;

public class SetTitleJuhuiActivity extends BaseActivity {
    private EditText titleInput;
    @Override
    public int getContentViewId() {
        return R.layout.activity_juhui_title;
    }

    @Override
    public void initView() {
        titleInput = findViewById(R.id.set_title);
    }

    @Override
    public void init() {
        setBack();
        setTitleRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleInput.getText().toString();
                // When the title is empty no result is set, so the caller gets Android's default
                // result code of RESULT_CANCELED and no data.
                if (!TextUtils.isEmpty(title)) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", "set_title");
                    intent.putExtra("title", title);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }
}
