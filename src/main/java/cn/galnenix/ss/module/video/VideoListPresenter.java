/*
 * Fetches the home video list for a latitude, longitude and city id and hands the result to the
 * bound view. loadHomeVideos subscribes to the biz call, registers that subscription with the base
 * presenter through addSubscribe, and routes both outcomes to showVideos: the entity list on
 * success, null on error. The view therefore has to accept a null list.
 */
package cn.galnenix.ss.module.video;

import com.pingan.baselibs.base.mvp.common.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.UserVideoEntity;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.List;

/**
 * 视频列表请求构造类
 */

public class VideoListPresenter extends BasePresenter<VideoListView> {
    public VideoListPresenter(VideoListView mView) {
        super(mView);
    }

    public void loadHomeVideos(String latitude, String longitude, String cityid) {
        addSubscribe(NearbyBiz.getHomeVideoList(latitude, longitude, cityid).toFlowable()
                .subscribeWith(new BaseRequestObserver<List<UserVideoEntity>>() {
                    @Override
                    public void onNext(List<UserVideoEntity> entities) {
                        super.onNext(entities);
                        mView.showVideos(entities);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.showVideos(null);
                    }
                }));
    }
}
