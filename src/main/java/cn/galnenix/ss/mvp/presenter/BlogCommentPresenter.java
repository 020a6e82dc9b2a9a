/*
 * Loads and posts blog comments for a BlogCommentView. Each method turns one NearbyBiz request
 * into a Flowable, registers it through addSubscribe, and routes success or failure to view
 * callbacks. The methods keep no shared state, and each call starts an independent request.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import cn.galnenix.ss.mvp.view.BlogCommentView;

import java.util.List;

public class BlogCommentPresenter extends BasePresenter<BlogCommentView> {

    public BlogCommentPresenter(BlogCommentView view) {
        super(view);
    }

    /**
     * Requests one page of comments for the given key with a fixed page size of 40. The base
     * observer runs first on each path, then the list goes to showBlogComments or the error text
     * goes to showCommentError.
     */
    public void loadBlogComments(String key, int pageIndex) {
        addSubscribe(NearbyBiz.blogComments(key, pageIndex, 40).toFlowable().subscribeWith(new BaseRequestObserver<List<BlogCommentInfo>>() {
            @Override
            public void onSafeNext(List<BlogCommentInfo> blogCommentInfoList) {
                super.onSafeNext(blogCommentInfoList);
                mView.showBlogComments(blogCommentInfoList);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.showCommentError(msg);
            }
        }));
    }

    /**
     * The new comment is not passed back to the view. Success only calls hideCommentLoading, and
     * an error message goes to onTipMsg.
     */
    public void addBlogComment(String detail, String key, String blogId) {
        addSubscribe(NearbyBiz.addBlogComments(detail, key, blogId).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
                mView.hideCommentLoading();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onTipMsg(msg);
            }
        }));
    }
}
