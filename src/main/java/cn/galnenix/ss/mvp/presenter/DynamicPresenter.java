/*
 * Drives a DynamicView with NearbyBiz requests for dynamic lists, details, likes, deletion,
 * flowers and blog banners. Every method subscribes a BaseRequestObserver and registers it with
 * addSubscribe, and the view is reached only from those callbacks. The three list loaders share
 * one pattern: page size 40, showDynamicList on success when the result is not null, and
 * showDynamicError on failure. Calls tied to one item take a position, which is captured final and
 * passed back unchanged so the view can update that row.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import cn.galnenix.ss.mvp.view.DynamicView;

import java.util.List;

public class DynamicPresenter extends BasePresenter<DynamicView> {

    public DynamicPresenter(DynamicView view) {
        super(view);
    }

    /**
     * Fetches one user's dynamics without a type filter. The trailing false is passed to
     * getDynamicList as it stands.
     */
    public void loadDynamicList(String userId, int page) {
        addSubscribe(NearbyBiz.getDynamicList(userId, page, 40, false)
                .subscribeWith(new BaseRequestObserver<DynamicResult>() {
                    @Override
                    public void onSafeNext(DynamicResult dynamicResult) {
                        super.onSafeNext(dynamicResult);
                        if (dynamicResult != null) {
                            // realmGet$dynamicList is the accessor that reads the list off the
                            // result. The list itself may still be null or empty and is passed on
                            // as received.
                            mView.showDynamicList(dynamicResult.realmGet$dynamicList());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.showDynamicError(msg);
                    }
                }));
    }

    /**
     * Works like loadDynamicList, but dynamicType is forwarded to the five-argument getDynamicList
     * overload.
     */
    public void loadDynamicListByType(String userId, String dynamicType, int page) {
        addSubscribe(NearbyBiz.getDynamicList(userId, dynamicType, page, 40, false)
                .subscribeWith(new BaseRequestObserver<DynamicResult>() {
                    @Override
                    public void onSafeNext(DynamicResult dynamicResult) {
                        super.onSafeNext(dynamicResult);
                        if (dynamicResult != null) {
                            mView.showDynamicList(dynamicResult.realmGet$dynamicList());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.showDynamicError(msg);
                    }
                }));
    }

    /**
     * Passes the literal "custom" where the other loaders pass a user id, and sends keyword as the
     * last argument with no boolean flag.
     */
    public void loadCustomDynamicList(String keyword, int page) {
        addSubscribe(NearbyBiz.getDynamicList("custom", page, 40, keyword)
                .subscribeWith(new BaseRequestObserver<DynamicResult>() {
                    @Override
                    public void onSafeNext(DynamicResult dynamicResult) {
                        super.onSafeNext(dynamicResult);
                        if (dynamicResult != null) {
                            mView.showDynamicList(dynamicResult.realmGet$dynamicList());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.showDynamicError(msg);
                    }
                }));
    }

    public void praiseDynamic(String dynamicId, final int position) {
        addSubscribe(NearbyBiz.dynamicPraise(dynamicId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                        // Only the position is reported, because the reply carries no data, so any
                        // change to the like count is up to the view.
                        mView.onLikeChanged(position);
                    }

                    // A failure produces no view callback at all, so the view gets no signal that
                    // a like failed.
                    @Override
                    public void onError(String msg) {
                        // 不提示异常
                    }
                }));
    }

    public void loadDynamicDetail(String dynamicId, final int position) {
        addSubscribe(NearbyBiz.dynamicDetail(dynamicId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<DynamicDetailModel>() {
                    @Override
                    public void onSafeNext(DynamicDetailModel dynamicDetailModel) {
                        super.onSafeNext(dynamicDetailModel);
                        // A null model, or one without blog, ends the callback, so
                        // showDynamicDetail is never called with an empty detail.
                        if (dynamicDetailModel == null || dynamicDetailModel.blog == null) { return;}
                        mView.showDynamicDetail(dynamicDetailModel, position);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }
                }));
    }

    /**
     * Deletes by blogId and, on success, calls onCommentChanged with the captured position. Errors
     * go to onTipMsg.
     */
    public void deleteDynamic(String blogId, final int position) {
        addSubscribe(NearbyBiz.dynamicDelete(blogId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        mView.onCommentChanged(position);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }
                }));
    }

    /**
     * The untyped reply object is passed straight to onDynamicUpdated along with the position, so
     * the view must know its shape. Failures are dropped.
     */
    public void sendFlower(String targetId, final int position) {
        addSubscribe(NearbyBiz.sendFlower(targetId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<Object>() {
                    @Override
                    public void onSafeNext(Object object) {
                        super.onSafeNext(object);
                        mView.onDynamicUpdated(object, position);
                    }

                    @Override
                    public void onError(String msg) {
                        // 不处理异常
                    }
                }));
    }

    /**
     * Loads the banner list without paging and passes it to showBanners as received. A failure
     * leaves the current banners untouched, because onError does nothing.
     */
    public void loadBlogBanner() {
        addSubscribe(NearbyBiz.getBlogBanner()
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<List<BlogBannerInfo>>() {
                    @Override
                    public void onSafeNext(List<BlogBannerInfo> blogBannerInfos) {
                        super.onSafeNext(blogBannerInfos);
                        mView.showBanners(blogBannerInfos);
                    }

                    @Override
                    public void onError(String msg) {
                        // 不提示
                    }
                }));
    }


}
