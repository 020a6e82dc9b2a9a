package com.netease.nim.uikit.rabbit.custommsg.fromnimdemo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the IM demo's own attachments, written as {"type":N,"data":{...}}: 1 is a guess
 * (rock-paper-scissors), 3 a sticker.
 */
public abstract class CustomAttachment implements MsgAttachment {

    public static final int TYPE_GUESS = 1;
    public static final int TYPE_STICKER = 3;

    protected final int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JsonObject data);

    protected abstract JsonObject packData();

    @Override
    public String toJson(boolean send) {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        JsonObject data = packData();
        if (data != null) {
            object.add("data", data);
        }
        return object.toString();
    }

    /**
     * The demo attachment of the JSON, or null when it is none of them.
     */
    public static CustomAttachment parse(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            JsonElement typeElement = object.get("type");
            if (typeElement == null || !typeElement.isJsonPrimitive()) {
                return null;
            }
            CustomAttachment attachment;
            switch (typeElement.getAsInt()) {
                case TYPE_GUESS:
                    attachment = new GuessAttachment();
                    break;
                case TYPE_STICKER:
                    attachment = new StickerAttachment();
                    break;
                default:
                    return null;
            }
            JsonElement data = object.get("data");
            if (data != null && data.isJsonObject()) {
                attachment.parseData(data.getAsJsonObject());
            }
            return attachment;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
