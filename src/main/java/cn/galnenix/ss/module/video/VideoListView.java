/*
 * The contract the video list presenter uses to deliver results; showVideos receives null when
 * loading fails.
 */
package cn.galnenix.ss.module.video;

import com.pingan.baselibs.base.mvp.common.BaseView;
import com.dalretec.modellib.data.model.UserVideoEntity;

import java.util.List;

public interface VideoListView extends BaseView {

    void showVideos(List<UserVideoEntity> videos);
}
