package com.dalretec.modellib.data.model.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

/**
 * A row of the home list, built on the client. itemType 0 is a banner row and reads banner;
 * types 1 to 3 are friend cards in three layouts and read item.
 */
public class BaseMultiItem<T extends Friend> implements MultiItemEntity {

    public int itemType;

    public T item;

    public List<BannerInfo> banner;

    @Override
    public int getItemType() {
        return itemType;
    }
}
