package com.dalretec.modellib.data.model.live;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

/**
 * The home list's data put together on the client from three requests: the friends found, the
 * banners, the top friends strip and the float ad that came with the friends.
 */
public class SearchData {

    public List<Friend> searchResult;

    public List<BannerInfo> banner;

    public List<Friend> topResult;

    public FloatAdInfo floatAdInfo;
}
