/*
 * Describes whether and how a message may be sent: an allowed flag, a status text, a limit,
 * content, and either one ButtonInfo or a list of them. It is stored in Realm and filled by Gson.
 * Through CascadeDelete, removing it from Realm also removes its single linked button.
 */
package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.db.CascadeDelete;
import com.dalretec.modellib.data.model.ButtonInfo;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SendMsgInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SendMsgInfo extends RealmObject implements CascadeDelete, SendMsgInfoRealmProxyInterface, Serializable {
    /**
     * for 密聊 ，当前是否可以发消息
     */
    @SerializedName("allowed")
    public int allowed;
    /**
     * for 密聊 ，失败原因
     */
    @SerializedName("status")
    public String status;
    @SerializedName("limit")
    public int limit;
    @SerializedName("button")
    public ButtonInfo button;
    @SerializedName("buttons")
    public RealmList<ButtonInfo> buttons;
    /**
     * for 密聊
     */
    @SerializedName("content")
    public String content;

    /**
     * As in the other models, the context is injected only for Realm proxy instances.
     */
    public SendMsgInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The button is read through the accessor so a managed object returns its stored link. It is
     * deleted before this object because a deleted Realm object's fields can no longer be read.
     * Only the single button goes with it; entries in the buttons list are left in place.
     */
    @Override
    public void cascadeDelete() {
        if(realmGet$button()!=null)
            realmGet$button().deleteFromRealm();
        deleteFromRealm();
    }

    /**
     * The accessor pairs below read and write the public fields directly.
     */
    @Override
    public int realmGet$allowed() {
        return allowed;
    }

    @Override
    public ButtonInfo realmGet$button() {
        return button;
    }

    @Override
    public RealmList<ButtonInfo> realmGet$buttons() {
        return buttons;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$limit() {
        return limit;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$allowed(int allowed) {
        this.allowed = allowed;
    }

    @Override
    public void realmSet$button(ButtonInfo button) {
        this.button = button;
    }

    @Override
    public void realmSet$buttons(RealmList<ButtonInfo> buttons) {
        this.buttons = buttons;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$limit(int limit) {
        this.limit = limit;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
