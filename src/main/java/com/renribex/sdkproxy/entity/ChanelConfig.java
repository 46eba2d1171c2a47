/*
 * Has getters only, so its values come solely from Gson in GameApi.sdkInit. A key absent from
 * chanel_config.json leaves its field null. The sdkConfig key holds a nested object that is read
 * into SdkConfig.
 */
package com.renribex.sdkproxy.entity;

import com.renribex.sdkcommunication.entity.SdkConfig;

/**
 * The channel settings the app ships as a JSON asset, read with Gson by field name.
 */
public class ChanelConfig {
    private String appid;
    private String appkey;
    private String gameid;
    private String cpid;
    /**
     * Gson matches the JSON key channelid exactly as it is spelt here.
     */
    private String channelid;
    private String channelgameid;
    private SdkConfig sdkConfig;

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getGameid() {
        return gameid;
    }

    public String getCpid() {
        return cpid;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getChannelgameid() {
        return channelgameid;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }
}
