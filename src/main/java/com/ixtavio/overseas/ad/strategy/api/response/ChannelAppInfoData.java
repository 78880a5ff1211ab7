/*
 * Converts a protocol ChannelAppInfo into a plain channel int and app id, and maps the int back to
 * a Channel when printed.
 */
package com.ixtavio.overseas.ad.strategy.api.response;

import com.ixtavio.overseas.ad.biz.strategy.proto.Channel;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelAppInfo;

public class ChannelAppInfoData {
    public int channel;
    public String appId;

    public ChannelAppInfoData(ChannelAppInfo channelAppInfo){
        // With null input nothing is set, leaving channel 0 and appId null; a missing channel also
        // becomes 0.
        if (channelAppInfo != null){
            this.channel = getChannel(channelAppInfo.channel);
            this.appId = channelAppInfo.appId == null ? "" : channelAppInfo.appId;
        }
    }

    private int getChannel(Channel channel){
        return channel != null ? channel.getValue() : 0;
    }

    @Override
    public String toString() {
        return "ChannelAppInfoData{" +
                "channel=" + Channel.fromValue(channel) +
                ", appId='" + appId + '\'' +
                '}';
    }
}
