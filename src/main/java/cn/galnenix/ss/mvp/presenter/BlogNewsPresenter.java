/*
 * Fetches pages of blog news and single dynamic details through NearbyBiz and passes the results
 * to a BlogNewsView. Each call turns the request into a Flowable, subscribes a BaseRequestObserver
 * and registers that subscription with addSubscribe. The view is reached only from inside those
 * observer callbacks.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.BlogNewsView;

import java.util.List;

public class BlogNewsPresenter extends BasePresenter<BlogNewsView> {

    public BlogNewsPresenter(BlogNewsView view) {
        super(view);
    }

    /**
     * Requests the given page with a fixed page size of 40. The list goes to showNewsList as
     * received, and errors go to showNewsError.
     */
    public void loadBlogNews(int page) {
        addSubscribe(NearbyBiz.blogNews(page, 40)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<List<BlogNewsInfo>>() {
                    @Override
                    public void onSafeNext(List<BlogNewsInfo> blogNewsInfos) {
                        super.onSafeNext(blogNewsInfos);
                        mView.showNewsList(blogNewsInfos);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.showNewsError(msg);
                    }
                }));
    }

    /**
     * position is final so the anonymous observer can capture it and hand it back to
     * showNewsDetail, which tells the view which item the detail belongs to.
     */
    public void loadDynamicDetail(String dynamicId, final int position) {
        addSubscribe(NearbyBiz.dynamicDetail(dynamicId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<DynamicDetailModel>() {
                    @Override
                    public void onSafeNext(DynamicDetailModel dynamicDetailModel) {
                        super.onSafeNext(dynamicDetailModel);
                        // A null model, or one whose blog is null, is dropped silently, so
                        // showNewsDetail only receives details that have blog set.
                        if (dynamicDetailModel == null || dynamicDetailModel.blog == null) { return;}
                        mView.showNewsDetail(dynamicDetailModel, position);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
