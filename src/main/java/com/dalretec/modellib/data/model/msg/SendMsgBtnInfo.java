/*
 * Realm-stored, Gson-parsed and Serializable record of one send button: its label text and a tag
 * string. It follows the same construction and accessor pattern as the other message models.
 */
package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SendMsgBtnInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SendMsgBtnInfo extends RealmObject implements SendMsgBtnInfoRealmProxyInterface, Serializable {
    /**
     *  btn标签：5，10，50
     */
    @SerializedName("text")
    public String text;
    /**
     * for 密聊 ，标记金额 "5"
     */
    @SerializedName("tag")
    public String tag;

    /**
     * Injects the Realm object context only when this instance is a proxy.
     */
    public SendMsgBtnInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
