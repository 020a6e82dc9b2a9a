/*
 * Keeps a per-user, in-memory map from a string key to a list of GiftModel SVGA messages, mirrored
 * as JSON in PropertiesUtil storage. The constructor loads the stored map and migrates any legacy
 * GiftInfo cache into it. addNewSvgAnimMsg appends a message and rewrites the whole stored map.
 * getSVGAMsgCache returns a key's list and removes it from memory and storage. saveAndDestroy
 * clears the singleton, so the next getInstance reloads for whichever user is then signed in.
 */
package com.netease.nim.uikit.business.session.helper;

import android.text.TextUtils;
import android.util.Log;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SVGAMsgCacheHelper {

    private static SVGAMsgCacheHelper instance;

    /**
     * Each prefix is joined with the user id to form a storage key. For user "42" these are
     * "new_svga42" for the current cache and "svga42" for the legacy cache.
     */
    private static final String CacheKey = "new_svga";
    private static final String OldKey = "svga";

    // 用户ID
    private String mUserId;

    // SVGA特效消息
    private Map<String, List<GiftModel>> allSvgaMsgCache;

    /**
     * Loads only when a user id was found; otherwise allSvgaMsgCache stays null until the first
     * add.
     */
    public SVGAMsgCacheHelper () {
        initUserId();
        if (!TextUtils.isEmpty(mUserId)) {
            try {
                allSvgaMsgCache = JsonUtil.jsonToMap(PropertiesUtil.getInstance().getString(String.format("%s%s", CacheKey, mUserId), ""));
                if (allSvgaMsgCache == null) {
                    allSvgaMsgCache = new HashMap<>();
                }
                // 将旧版缓存(GiftInfo)迁移为新版缓存(GiftModel)后删除旧缓存
                Map oldCache = JsonUtil.jsonToMap(PropertiesUtil.getInstance().getString(String.format("%s%s", OldKey, mUserId), ""));
                if (oldCache != null && !oldCache.isEmpty()) {
                    for (Object o : oldCache.entrySet()) {
                        Map.Entry entry = (Map.Entry) o;
                        // The map values from jsonToMap are untyped, so each one is turned back
                        // into JSON and parsed as a GiftInfo list.
                        List<GiftInfo> giftInfos = JsonUtil.jsonToList(JsonUtil.toJson(entry.getValue()), GiftInfo.class);
                        if (giftInfos.isEmpty()) {
                            continue;
                        }
                        List<GiftModel> giftModels = new ArrayList<>();
                        for (GiftInfo giftInfo : giftInfos) {
                            giftModels.add(GiftInfo.toGiftModel(giftInfo));
                        }
                        if (!giftModels.isEmpty()) {
                            ((Map) allSvgaMsgCache).put(entry.getKey(), giftModels);
                        }
                    }
                    // The legacy key is deleted only after the whole loop has finished, so an
                    // exception leaves it to be migrated again on the next construction.
                    PropertiesUtil.getInstance().remove(String.format("%s%s", OldKey, mUserId));
                }
            } catch (Exception e) {
                // A failure is only printed, leaving the map as far as loading had got, possibly
                // null.
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefers the UserInfo id and falls back to LoginInfo; it does nothing if an id is already
     * set.
     */
    private void initUserId() {
        if (TextUtils.isEmpty(mUserId)) {
            UserInfo userInfo = UserBiz.getUserInfo();
            if (userInfo == null) {
                LoginInfo loginInfo = UserBiz.getLoginInfo();
                if (loginInfo != null) {
                    mUserId = loginInfo.userid;
                }
            } else {
                mUserId = userInfo.userid;
            }
        }
    }

    /**
     * Built on the first call, so it reads the user id and storage as they are at that moment.
     */
    public static SVGAMsgCacheHelper getInstance() {
        if (instance == null) {
            instance = new SVGAMsgCacheHelper();
        }
        return instance;
    }

    /**
     * 新增SVGA消息
     */
    public void addNewSvgAnimMsg(String key, GiftModel model) {
        if (TextUtils.isEmpty(key) || model == null) {
            return;
        }
        // The map can be null when there was no user id at construction, after a load failure, or
        // after saveAndDestroy.
        if (allSvgaMsgCache == null) {
            allSvgaMsgCache = new HashMap<>();
        }
        try {
            if (allSvgaMsgCache.containsKey(key)) {
                for (Map.Entry<String, List<GiftModel>> svgaMsgCache : allSvgaMsgCache.entrySet()) {
                    if (key.equals(svgaMsgCache.getKey())) {
                        List<GiftModel> giftModels = svgaMsgCache.getValue();
                        if (giftModels == null) {
                            giftModels = new ArrayList<>();
                        }
                        giftModels.add(model);
                    }
                }
            } else {
                List<GiftModel> giftModels = new ArrayList<>();
                giftModels.add(model);
                allSvgaMsgCache.put(key, giftModels);
            }
            // The entire map is serialized on every add, not just the changed key.
            PropertiesUtil.getInstance().setString(String.format("%s%s", CacheKey, mUserId), JsonUtil.toJson(allSvgaMsgCache));
        } catch (Exception e) {
            Log.e(SVGAMsgCacheHelper.class.toString(), e.getMessage());
        }
    }

    /**
     * 获取SVGA缓存消息
     */
    public List<GiftModel> getSVGAMsgCache(String key) {
        List<GiftModel> models = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Reading consumes the entry, so a second call with the same key returns null.
        Map<String, List<GiftModel>>  tempSvgaMsgCache = allSvgaMsgCache;
        if (tempSvgaMsgCache == null) {
            return null;
        }
        Iterator<Map.Entry<String, List<GiftModel>>> iterator = tempSvgaMsgCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<GiftModel>> entry = iterator.next();
            if (key.equals(entry.getKey())) {
                models = entry.getValue();
                iterator.remove();
                tempSvgaMsgCache.remove(key);
                // Storage is rewritten only when the key was found, and the written map no longer
                // holds it.
                PropertiesUtil.getInstance().setString(String.format("%s%s", CacheKey, mUserId), JsonUtil.toJson(tempSvgaMsgCache));
                break;
            }
        }
        return models;
    }

    /**
     * Writes nothing to storage; it only drops the cached state and the singleton.
     */
    public void saveAndDestroy() {
        this.mUserId = null;
        this.allSvgaMsgCache = null;
        this.instance = null;
    }
}
