/*
 * Stand-in for the seedling card SDK (com.oplus.pantanal.seedling), which belongs to the seedling
 * card host, another program. A card as the host names it: the service that it shows, the card id,
 * the index of the card among the service's cards and the version of the card's package.
 */
package com.oplus.pantanal.seedling.bean;

public final class SeedlingCard {

    /** How the card came to the host: subscribed by the user or recommended. */
    public enum SubscribeType {
        SUBSCRIBE("Subscribe"),
        RECOMMEND("Recommend");

        private final String desc;

        SubscribeType(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            return desc;
        }
    }

    private final String serviceId;
    private final int cardId;
    private final int cardIndex;
    private final long upkVersionCode;
    private final SubscribeType subscribeType;

    public SeedlingCard(String serviceId, int cardId, int cardIndex, long upkVersionCode, SubscribeType subscribeType) {
        this.serviceId = serviceId;
        this.cardId = cardId;
        this.cardIndex = cardIndex;
        this.upkVersionCode = upkVersionCode;
        this.subscribeType = subscribeType;
    }

    /**
     * The card of this id ("serviceId&cardId&cardIndex", as getSeedlingCardId gives it); missing
     * parts read as 0.
     */
    public static SeedlingCard build(String seedlingCardId) {
        String[] parts = seedlingCardId == null ? new String[0] : seedlingCardId.split("&");
        String serviceId = parts.length > 0 ? parts[0] : "";
        return new SeedlingCard(serviceId, intAt(parts, 1), intAt(parts, 2), 0L, SubscribeType.SUBSCRIBE);
    }

    private static int intAt(String[] parts, int index) {
        if (parts.length <= index) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getSeedlingCardId() {
        return serviceId + "&" + cardId + "&" + cardIndex;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public long getUpkVersionCode() {
        return upkVersionCode;
    }

    public SubscribeType getSubscribeType() {
        return subscribeType;
    }

    @Override
    public String toString() {
        return "SeedlingCard(" + getSeedlingCardId() + ", " + subscribeType + ", version " + upkVersionCode + ")";
    }
}
