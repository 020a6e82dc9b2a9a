/*
 * Callbacks a presenter drives to show blog comments, report an error text, and end the loading
 * state.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;

import java.util.List;

public interface BlogCommentView extends BaseView {

    void showBlogComments(List<BlogCommentInfo> list);

    void showCommentError(String errorMsg);

    void hideCommentLoading();
}
