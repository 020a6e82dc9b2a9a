package cn.galnenix.ss.module.blogs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.galnenix.ss.R;

/**
 * The comment bar under a post: a text field and a send button added to the bottom of the given
 * root. It is hidden until showTextInput; a reply target set before makes the hint name the
 * replied user, and the send passes the text with the reply id to the listener.
 */
public class CommentInputController implements View.OnClickListener {

    public interface CommentSendListener {
        void onCommentSend(String text, String replyId);
    }

    private final Activity activity;
    private final ViewGroup root;
    private final CommentSendListener listener;
    private View inputLayout;
    private EditText etComment;
    private TextView tvSend;
    private String replyId;

    public CommentInputController(Activity activity, ViewGroup root, CommentSendListener listener) {
        this.activity = activity;
        this.root = root;
        this.listener = listener;
        inputLayout = LayoutInflater.from(activity).inflate(R.layout.view_comment_input, root, false);
        etComment = inputLayout.findViewById(R.id.et_comment);
        tvSend = inputLayout.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        inputLayout.setVisibility(View.GONE);
        root.addView(inputLayout);
    }

    public void setReplyTarget(String replyId, String nickname) {
        this.replyId = replyId;
        if (etComment == null) {
            return;
        }
        etComment.setHint(TextUtils.isEmpty(nickname)
                ? activity.getString(R.string.blog_comment_hint)
                : activity.getString(R.string.blog_comment_reply_hint, nickname));
    }

    public void showTextInput() {
        if (inputLayout == null) {
            return;
        }
        inputLayout.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Clears the text and the reply target and hides the bar and the keyboard.
     */
    public void reset() {
        if (inputLayout == null) {
            return;
        }
        etComment.setText("");
        setReplyTarget(null, null);
        hideKeyboard();
        inputLayout.setVisibility(View.GONE);
    }

    public void destroy() {
        if (inputLayout == null) {
            return;
        }
        hideKeyboard();
        root.removeView(inputLayout);
        inputLayout = null;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_send) {
            return;
        }
        String text = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (listener != null) {
            listener.onCommentSend(text, replyId);
        }
    }
}
