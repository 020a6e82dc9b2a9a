package com.netease.nim.uikit.rabbit.custommsg.fromnimdemo;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * A rock-paper-scissors throw; a new one picks its value at random.
 */
public class GuessAttachment extends CustomAttachment {

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        static Guess enumOfValue(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return Shitou;
        }
    }

    private Guess value;

    public GuessAttachment() {
        super(TYPE_GUESS);
        value = Guess.enumOfValue(new Random().nextInt(3) + 1);
    }

    public Guess getValue() {
        return value;
    }

    @Override
    protected void parseData(JsonObject data) {
        if (data.has("value")) {
            value = Guess.enumOfValue(data.get("value").getAsInt());
        }
    }

    @Override
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.addProperty("value", value.getValue());
        return data;
    }
}
