/*
 * Holds one channel placement from the strategy response as plain fields, turning protocol enums
 * into int values and filling defaults for missing ones. Identity rests on the placement id alone,
 * so a set of these keeps one entry per placement id.
 */
package com.ixtavio.overseas.ad.strategy.api.response;

import com.ixtavio.overseas.ad.biz.strategy.proto.Channel;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement;

public class ChannelPosInfoData {
    public int creative;
    public int channel;
    public String placementId;
    public int floorPrice;

    public ChannelPosInfoData(ChannelPlacement channelPlacement){
        // With null input nothing is set: placementId stays null and the ints stay 0.
        if (channelPlacement != null){
            this.creative = getCreative(channelPlacement.creative);
            this.channel = getChannel(channelPlacement.channel);
            this.placementId = channelPlacement.placementId == null ? "" : channelPlacement.placementId;
            // A missing floor price takes the protocol's default floor price rather than 0.
            this.floorPrice = channelPlacement.floorPrice == null ?
                    ChannelPlacement.DEFAULT_FLOORPRICE : channelPlacement.floorPrice;
        }
    }

    /**
     * floorPrice is not set here and stays 0.
     */
    public ChannelPosInfoData(int creative, int channel, String placementId) {
        this.creative = creative;
        this.channel = channel;
        this.placementId = placementId;
    }

    private int getChannel(Channel channel){
        return channel == null ? Channel.UNKNOWN.getValue() : channel.getValue();
    }

    private int getCreative(ChannelPlacement.Creative creative){
        return creative == null ? ChannelPlacement.Creative.UNKNOWN.getValue() : creative.getValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelPosInfoData that = (ChannelPosInfoData) o;
        return placementId.equals(that.placementId);
    }

    @Override
    public int hashCode() {
        return placementId.hashCode();
    }

    @Override
    public String toString() {
        return "ChannelPosInfoData{" +
                "creative=" + ChannelPlacement.Creative.fromValue(creative) +
                ", channel=" + Channel.fromValue(channel) +
                ", placementId='" + placementId + '\'' +
                ", floorPrice=" + floorPrice +
                '}';
    }
}
