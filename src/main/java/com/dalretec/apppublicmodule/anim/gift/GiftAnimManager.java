/*
 * Keeps process-wide gift animation state in a lazily created singleton and offers static helpers
 * that turn a combo multiplier into tiered drawables and animation file names. Listeners added
 * through updateListener are told through notifyListeners when a combo ends, and unregistering any
 * one listener also empties the prize list and the shell info map. Prizes are appended with
 * addPrize, looked up by forward and gift id with findReward, and dropped by sign and winning with
 * removePrize. getKey, isSameGift and isSameGiftWithAmount all compare gifts through buildKey,
 * while getUniqueKey always includes amount and receive time.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.text.TextUtils;

import com.dalretec.apppublicmodule.R;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.dalretec.modellib.data.model.gift.GiftPrizeModel;
import com.dalretec.modellib.data.model.gift.GiftReward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 礼物动画管理
 */
public class GiftAnimManager {

    private static GiftAnimManager instance;
    /**
     * Iterated by notifyListeners, so a listener that calls updateListener from inside
     * onComboFinished changes this ArrayList mid-loop and its iterator throws
     * ConcurrentModificationException.
     */
    private final List<GiftListener> listeners = new ArrayList<>();
    private final List<GiftPrizeModel> prizes = new ArrayList<>();
    private final Map<String, ChatShellInfo> shellInfos = new HashMap<>();

    public static GiftAnimManager getInstance() {
        if (instance == null) {
            synchronized (GiftAnimManager.class) {
                if (instance == null) {
                    instance = new GiftAnimManager();
                }
            }
        }
        return instance;
    }

    // 添加删除回调
    public void updateListener(GiftListener listener, boolean add) {
        if (listener == null) return;
        if (add) {
            // Duplicates are not checked: a listener added twice receives each combo twice, and
            // one removal leaves one copy.
            listeners.add(listener);
        } else {
            // 移除时同时清空奖励和贝壳缓存
            clearPrizes();
            listeners.remove(listener);
            if (shellInfos != null)
                shellInfos.clear();
        }
    }

    // 向所有注册的监听器通知
    public void notifyListeners(GiftModel model) {
        if (model == null)
            return;
        for (GiftListener listener : listeners) {
            listener.onComboFinished(model);
        }
    }

    /**
     * With more than one gift the key includes giftCount and receiveTime, and includeAmount is
     * ignored. With a count of 0 or 1 the key has only id, sender and forward, plus multi_amount
     * when includeAmount is true. For example, two single gifts that differ only in amount, 10
     * versus 20, match under getKey but not under isSameGiftWithAmount.
     */
    private static String buildKey(GiftModel model, boolean includeAmount) {
        if (model == null) {
            return "";
        }
        if (model.giftCount > 1) {
            return model.id + model.sendUserId + model.forward + model.giftCount + model.receiveTime;
        } else {
            String amountPart = includeAmount ? String.valueOf(model.multi_amount) : "";
            return model.id + model.sendUserId + model.forward + amountPart;
        }
    }

    public static String getKey(GiftModel model) {
        return buildKey(model, false);
    }

    /**
     * A null on either side never counts as the same gift, even though buildKey would give both an
     * empty key.
     */
    public static boolean isSameGift(GiftModel oldModel, GiftModel newModel) {
        return oldModel != null && newModel != null && getKey(oldModel).equals(getKey(newModel));
    }

    public static boolean isSameGiftWithAmount(GiftModel oldModel, GiftModel newModel) {
        return oldModel != null && newModel != null && buildKey(oldModel, true).equals(buildKey(newModel, true));
    }

    /**
     * Tiers are tested from the top down, so each is inclusive at its lower bound: 520 and 1313
     * both give ic_effect_2, 30 gives ic_effect_1 and 29 gives ic_effect_n.
     */
    public static int getEffectIcon(int multi) {
        int res;
        if (multi >= 9999) {
            res = R.drawable.ic_effect_5;
        } else if (multi >= 3344) {
            res = R.drawable.ic_effect_4;
        } else if (multi >= 1314) {
            res = R.drawable.ic_effect_3;
        } else if (multi >= 520) {
            res = R.drawable.ic_effect_2;
        } else if (multi >= 30) {
            res = R.drawable.ic_effect_1;
        } else {
            res = R.drawable.ic_effect_n;
        }
        return res;
    }

    /**
     * Below 520 no effect background exists and 0 is returned, which callers must treat as no
     * resource.
     */
    public static int getComboEffectBackground(int multi) {
        int res = 0;
        if (multi >= 9999) {
            res = R.drawable.bg_combo_gift_effect_5;
        } else if (multi >= 3344) {
            res = R.drawable.bg_combo_gift_effect_4;
        } else if (multi >= 1314) {
            res = R.drawable.bg_combo_gift_effect_3;
        } else if (multi >= 520) {
            res = R.drawable.bg_combo_gift_effect_2;
        }
        return res;
    }

    public static int getComboBackground(int multi) {
        int res;
        if (multi >= 9999) {
            res = R.drawable.bg_combo_gift_5;
        } else if (multi >= 3344) {
            res = R.drawable.bg_combo_gift_4;
        } else if (multi >= 1314) {
            res = R.drawable.bg_combo_gift_3;
        } else if (multi >= 520) {
            res = R.drawable.bg_combo_gift_2;
        } else {
            res = R.drawable.bg_combo_gift_1;
        }
        return res;
    }

    /**
     * Same tiers as getComboBackground, but below 520 it falls back to bg_combo_gift_1, not a
     * shell drawable.
     */
    public static int getShellBackground(int multi) {
        int res;
        if (multi >= 9999) {
            res = R.drawable.bg_gift_shell_5;
        } else if (multi >= 3344) {
            res = R.drawable.bg_gift_shell_4;
        } else if (multi >= 1314) {
            res = R.drawable.bg_gift_shell_3;
        } else if (multi >= 520) {
            res = R.drawable.bg_gift_shell_2;
        } else {
            res = R.drawable.bg_combo_gift_1;
        }
        return res;
    }

    /**
     * Below 520 the empty string is returned.
     */
    public static String getEffectSvgaName(int multi) {
        String svga = "";
        if (multi >= 9999) {
            svga = "effect_max_3.svga";
        } else if (multi >= 3344) {
            svga = "effect_4.svga";
        } else if (multi >= 1314) {
            svga = "effect_3.svga";
        } else if (multi >= 520) {
            svga = "effect_2.svga";
        }
        return svga;
    }

    public void addPrize(GiftPrizeModel model) {
        if (prizes != null && model != null) {
            prizes.add(model);
        }
    }

    /**
     * Keeps the last prize whose forward and reward gift id match, so later additions win. A null
     * prize or null reward anywhere ends the scan with null, even if a later entry would match.
     * forward and giftid must be non-null, as equals is called on them.
     */
    public GiftReward findReward(String forward, String giftId) {
        if (prizes == null || prizes.size() == 0)
            return null;
        GiftReward match = null;
        for (int i = 0; i < prizes.size(); i++) {
            if (prizes.get(i) == null || prizes.get(i).reward == null) {
                return null;
            }
            if (prizes.get(i).forward.equals(forward) && prizes.get(i).reward.giftid.equals(giftId)) {
                match = prizes.get(i).reward;
            }
        }
        return match;
    }

    /**
     * Removes every prize whose reward has the same sign and winning; the iterator allows removal
     * mid-scan, and each stored reward must be non-null.
     */
    public void removePrize(GiftReward reward) {
        if (prizes == null || prizes.isEmpty() || reward == null)
            return;
        Iterator<GiftPrizeModel> it = prizes.iterator();
        while (it.hasNext()) {
            GiftPrizeModel prize = it.next();
            GiftReward winGift = prize.reward;
            if (winGift.sign.equals(reward.sign) && winGift.winning.equals(reward.winning)) {
                it.remove();
            }
        }
    }

    /**
     * Unlike getKey, always includes multi_amount and receiveTime whatever the gift count; the
     * model must not be null.
     */
    public static String getUniqueKey(GiftModel model) {
        return model.id + model.sendUserId + model.forward + model.multi_amount + model.receiveTime;
    }

    public void putShellInfo(String key, ChatShellInfo shellInfo) {
        if (TextUtils.isEmpty(key) || shellInfo == null)
            return;
        if (shellInfos != null) {
            shellInfos.put(key, shellInfo);
        }
    }

    public ChatShellInfo getShellInfo(String key) {
        if (!TextUtils.isEmpty(key) && shellInfos != null) {
            return shellInfos.get(key);
        }
        return null;
    }

    public void removeShellInfo(String key) {
        if (!TextUtils.isEmpty(key) && shellInfos != null) {
            shellInfos.remove(key);
        }
    }

    public void clearPrizes() {
        if (prizes != null)
            prizes.clear();
    }

    public interface GiftListener {

        void onComboFinished(GiftModel giftModel);
    }
}
