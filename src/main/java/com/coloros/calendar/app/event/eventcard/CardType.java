package com.coloros.calendar.app.event.eventcard;

import com.oplus.calendar.R;

/**
 * The kinds of event card. type is stored with each card (CardCountDownEntity.type), serviceId is
 * the card's service on the seedling host (as CarEventCardProvider names them), cardId is the card
 * type that a host is asked to subscribe and hands back in its intents, nameRes the title.
 */
public enum CardType {
    BIRTHDAY(1, "536877063", R.string.select_birthday),
    ANNIVERSARY(2, "536877064", R.string.select_anniversary),
    COUNTDOWN(3, "536877065", R.string.countdown),
    HOLIDAYS(4, "536877066", R.string.select_holiday);

    private final int type;
    private final String serviceId;
    private final int nameRes;

    CardType(int type, String serviceId, int nameRes) {
        this.type = type;
        this.serviceId = serviceId;
        this.nameRes = nameRes;
    }

    public int getType() {
        return type;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getNameRes() {
        return nameRes;
    }

    public String getCardId() {
        return String.valueOf(type);
    }

    public static CardType fromType(int type) {
        for (CardType cardType : values()) {
            if (cardType.type == type) {
                return cardType;
            }
        }
        return null;
    }

    /** The card of the host's card type cardId. */
    public static CardType fromType(String cardId) {
        for (CardType cardType : values()) {
            if (cardType.getCardId().equals(cardId)) {
                return cardType;
            }
        }
        return null;
    }

    public static CardType fromServiceId(String serviceId) {
        for (CardType cardType : values()) {
            if (cardType.serviceId.equals(serviceId)) {
                return cardType;
            }
        }
        return null;
    }

    /** The card of this enum name ("BIRTHDAY"...). */
    public static CardType fromName(String name) {
        for (CardType cardType : values()) {
            if (cardType.name().equals(name)) {
                return cardType;
            }
        }
        return null;
    }
}
