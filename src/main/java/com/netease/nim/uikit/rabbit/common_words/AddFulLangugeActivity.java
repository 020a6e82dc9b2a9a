/*
 * Screen for typing a text phrase of at most 50 characters and submitting it. A filter rejects any
 * typed or pasted chunk that contains supplementary-plane characters. A watcher updates the count
 * label and cuts overflow. The right title button sends the trimmed text with the type extra, but
 * only after empty text and fast repeat taps are turned away.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.Map;
import java.util.regex.Pattern;

public class AddFulLangugeActivity extends BaseActivity {
    @BindView(R2.id.title_tv)
    TextView title_tv;
    @BindView(R2.id.editText_description)
    EditText editTextDescription;
    @BindView(R2.id.start_text)
    TextView start_text;

    @Override
    public int getContentViewId() {
        return R.layout.activity_words_add;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        String type = getIntent().getStringExtra("type");
        if(UsefulLanguageActivity.SIXIN_TEXT.equals(type)){
            title_tv.setText("添加文字常用语");
            editTextDescription.setHint("请输入自定义的文字常用语...");
        }
        // Replaces any filters the view had with this single one.
        editTextDescription.setFilters(new InputFilter[]{emojiFilter});
        editTextDescription.addTextChangedListener(new TextWatcher() {
            private CharSequence text;
            private int selectionStart ;
            private int selectionEnd ;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the current text so afterTextChanged can check its length.
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
            // The count label shows the current length over 50.
            start_text.setText(s.length()+"/50");
                 selectionStart = editTextDescription.getSelectionStart();
                 selectionEnd = editTextDescription.getSelectionEnd();
                // Over 50 characters, the character just before the cursor is deleted and the
                // shortened text is put back into the view.
                if (text.length() > 50) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editTextDescription.setText(s);
                    editTextDescription.setSelection(tempSelection);
                }
            }
        });
    }
    /**
     * 输入框的过滤表情输入
     */
    InputFilter emojiFilter = new InputFilter() {
        // Matches any code point above U+FFFF, which covers most emoji.
        final Pattern emoji = Pattern.compile("[^\0-\uffff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If the inserted text contains such a character, the whole insertion is dropped;
            // returning null keeps it as typed.
            if (emoji.matcher(source).find()) {
                return "";
            }
            return null;
        }
    };
    @Override
    @OnClick({R2.id.right_title_tv, R2.id.back_iv})
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_iv) {
            finish();
        }else if (v.getId() == R.id.right_title_tv) {
            // Text that is only whitespace counts as empty.
            if("".equals( editTextDescription.getText().toString().trim())){
                ToastUtil.showPlainToast("常用语不能为空");
                return;
            }
            if(DoubleClickUtil.isFastDoubleClick()){
                return;
            }
            // The same registration call the audio screen uses, here with no url and a size of 0.
            UserBiz.addfulllanguge( editTextDescription.getText().toString().trim(),
                    getIntent().getStringExtra("type"),
                    null,0L).subscribe(new BaseRespObserver<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> map) {
                    ToastUtil.showPlainToast(map.get("info"));
                    finish();
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showPlainToast(message);
                }
            });
        }
    }


}
