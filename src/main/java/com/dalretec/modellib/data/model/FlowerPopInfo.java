package com.dalretec.modellib.data.model;

import android.text.TextUtils;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.dalretec.modellib.data.db.DbCacheManager;

import io.realm.FlowerPopInfoRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;
import java.util.Date;

/**
 * The stored answers of the "send a flower" confirmation, one UserFlower per user: whether to ask
 * again and when the user last confirmed. A single row holds them all.
 */
public class FlowerPopInfo extends RealmObject implements CascadeDelete, FlowerPopInfoRealmProxyInterface {

    /**
     * One entry per user id; not from JSON.
     */
    public RealmList<UserFlower> flowers;

    /**
     * Only a Realm-generated proxy subclass gets its object context injected here; an instance made
     * with new FlowerPopInfo() stays unmanaged.
     */
    public FlowerPopInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The stored answer for this user, detached from the store, or null when there is none.
     */
    public static UserFlower getEntityById(String uid) {
        if (uid == null) {
            return null;
        }
        FlowerPopInfo info = DbCacheManager.getInstance().getFlowerInfo();
        if (info == null || info.realmGet$flowers() == null) {
            return null;
        }
        for (UserFlower flower : info.realmGet$flowers()) {
            if (flower != null && uid.equals(flower.realmGet$uid())) {
                return flower;
            }
        }
        return null;
    }

    /**
     * Stores the answer, replacing an earlier one for the same user; the answers of other users
     * are kept.
     */
    public static void saveUserFlower(UserFlower userFlower) {
        if (userFlower == null) {
            return;
        }
        RealmList<UserFlower> flowers = new RealmList<>();
        FlowerPopInfo stored = DbCacheManager.getInstance().getFlowerInfo();
        if (stored != null && stored.realmGet$flowers() != null) {
            for (UserFlower flower : stored.realmGet$flowers()) {
                if (flower != null && !TextUtils.equals(flower.realmGet$uid(), userFlower.realmGet$uid())) {
                    flowers.add(flower);
                }
            }
        }
        flowers.add(userFlower);
        FlowerPopInfo info = new FlowerPopInfo();
        info.realmSet$flowers(flowers);
        DbCacheManager.getInstance().setFlowerInfo(info);
    }

    /**
     * True when the time in milliseconds falls on the same calendar day as date, in the
     * device's time zone.
     */
    public static boolean isSameDay(long time, Date date) {
        if (date == null) {
            return false;
        }
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time);
        Calendar second = Calendar.getInstance();
        second.setTime(date);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Deletes the stored answers with the row.
     */
    @Override
    public void cascadeDelete() {
        if (realmGet$flowers() != null) {
            realmGet$flowers().deleteAllFromRealm();
        }
        deleteFromRealm();
    }

    /**
     * The realmGet$/realmSet$ pairs implement the proxy interface. A managed proxy overrides them
     * to reach the store, so code that may hold a managed object reads and writes through these,
     * not the fields.
     */
    @Override
    public RealmList<UserFlower> realmGet$flowers() {
        return flowers;
    }

    @Override
    public void realmSet$flowers(RealmList<UserFlower> flowers) {
        this.flowers = flowers;
    }
}
