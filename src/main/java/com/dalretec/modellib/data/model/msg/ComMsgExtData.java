/*
 * Keeps extra fields for a message: a nickname colour, a message type and a dice point value. It
 * is a Realm object that Gson can fill from JSON and Java can serialize. The realmGet$/realmSet$
 * pairs implement the Realm proxy interface over the public fields.
 */
package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import io.realm.ComMsgExtDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ComMsgExtData extends RealmObject implements ComMsgExtDataRealmProxyInterface, Serializable {
    @SerializedName("nickname_color")
    public String nickname_color;
    @SerializedName("msg_type")
    public String msg_type;
    @SerializedName(value = "dicePoint")
    public int dicePoint;

    /**
     * Only a Realm proxy instance gets its object context injected here. A plain new instance
     * skips this and stays unmanaged.
     */
    public ComMsgExtData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * On this class each accessor reads or writes the matching public field directly.
     */
    @Override
    public int realmGet$dicePoint() {
        return dicePoint;
    }

    @Override
    public String realmGet$msg_type() {
        return msg_type;
    }

    @Override
    public String realmGet$nickname_color() {
        return nickname_color;
    }

    @Override
    public void realmSet$dicePoint(int dicePoint) {
        this.dicePoint = dicePoint;
    }

    @Override
    public void realmSet$msg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    @Override
    public void realmSet$nickname_color(String nickname_color) {
        this.nickname_color = nickname_color;
    }
}
