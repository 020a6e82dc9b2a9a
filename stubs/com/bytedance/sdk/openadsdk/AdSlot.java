// Stands in for the Pangle ad SDK's AdSlot (com.bytedance.sdk.openadsdk; not served here; no ads).
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: the slot id, how to load, the accepted size and the user.
 */
public class AdSlot {
    private String codeId;
    private TTAdLoadType adLoadType;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private String userID;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            slot.adLoadType = type;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
