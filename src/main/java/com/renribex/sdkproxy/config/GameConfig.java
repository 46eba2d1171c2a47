/*
 * Plain mutable statics shared across the process: the channel fields start as empty strings,
 * while UID stays null until a login sets it.
 */
package com.renribex.sdkproxy.config;

/**
 * The channel settings that GameApi.loadChanelConfig stores, and the uid of the last login. Every
 * request of the proxy reads them from here.
 */
public class GameConfig {
    public static String APPID = "";
    public static String APPKEY = "";
    public static String GAMEID = "";
    public static String CPID = "";
    public static String CHANNEL_ID = "";
    public static String CHANNEL_GAMEID = "";
    public static String UID;
}
