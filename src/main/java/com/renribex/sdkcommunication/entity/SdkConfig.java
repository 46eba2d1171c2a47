/*
 * Carries one SDK configuration as a mutable bean. Every private field has a public getter and
 * setter that store or return it by plain assignment, with no checks. There is no constructor, so
 * unset strings read null, ints 0 and booleans false. The four int constants give fixed codes for
 * screen orientation and assist visibility.
 */
package com.renribex.sdkcommunication.entity;

public class SdkConfig {
    /**
     * An unset scrren_oritentation holds 0, which equals SCRREN_LANDSPACE.
     */
    public static final int SCRREN_LANDSPACE = 0;
    public static final int SCRREN_PORTRAIT = 1;
    /**
     * The assist codes continue at 2 and 3, so none of the four constants share a value.
     */
    public static final int ASSIST_SHOW = 2;
    public static final int ASSIST_HIDE = 3;

    private String gameid;
    private String appkey;
    private String cpid;
    /**
     * The setter accepts any int, not only the constants above.
     */
    private int scrren_oritentation; //横竖屏幕
    private int assit_showing;

    private String appid;

    private String channelid;
    private String contact_url;
    private String  post_url;
    private String gift_url;
    private String sp_config;
    private String sub_channelid;

    /**
     * Kept separate from gameid and channelid; setting one pair leaves the other unchanged.
     */
    private String gankgameid;
    private String gankchannelid;
    private String channelGameName;
    private String channelGameid;

    private String sole;  //唯一标识 标识渠道
    private boolean isGank;

    private String advId;
    /**
     * A String kept apart from the int scrren_oritentation; nothing here keeps the two in step.
     */
    private String screenOrentation;
    private boolean hidetor;
    /**
     * A plain per-instance flag; the isFristInstall value UploadUtil keeps in MvUtil storage is
     * stored separately.
     */
    private boolean fristInstall;
    private boolean isAutoHide;
    private boolean isanti;
    /**
     * Null until setExitTitle is called; getExitTitle returns it unchanged.
     */
    private ExitTitle exitTitle;

    public ExitTitle getExitTitle() {
        return exitTitle;
    }

    private boolean hideui;

    public boolean isHideui() {
        return hideui;
    }

    public void setHideui(boolean hideui) {
        this.hideui = hideui;
    }

    private boolean release;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public int getScrren_oritentation() {
        return scrren_oritentation;
    }

    public void setScrren_oritentation(int scrren_oritentation) {
        this.scrren_oritentation = scrren_oritentation;
    }

    public int getAssit_showing() {
        return assit_showing;
    }

    public void setAssit_showing(int assit_showing) {
        this.assit_showing = assit_showing;
    }

    public String getGankgameid() {
        return gankgameid;
    }

    public void setGankgameid(String gankgameid) {
        this.gankgameid = gankgameid;
    }

    public String getGankchannelid() {
        return gankchannelid;
    }

    public void setGankchannelid(String gankchannelid) {
        this.gankchannelid = gankchannelid;
    }

    /**
     * The setter is named setGank but writes the field isGank.
     */
    public boolean isGank() {
        return isGank;
    }

    public void setGank(boolean gank) {
        isGank = gank;
    }

    public String getChannelGameName() {
        return channelGameName;
    }

    public void setChannelGameName(String channelGameName) {
        this.channelGameName = channelGameName;
    }

    public String getChannelGameid() {
        return channelGameid;
    }

    public void setChannelGameid(String channelGameid) {
        this.channelGameid = channelGameid;
    }

    public String getSole() {
        return sole;
    }

    public void setSole(String sole) {
        this.sole = sole;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getContact_url() {
        return contact_url;
    }

    public void setContact_url(String contact_url) {
        this.contact_url = contact_url;
    }

    public String getPost_url() {
        return post_url;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public String getSp_config() {
        return sp_config;
    }

    public void setSp_config(String sp_config) {
        this.sp_config = sp_config;
    }

    public String getSub_channelid() {
        return sub_channelid;
    }

    public void setSub_channelid(String sub_channelid) {
        this.sub_channelid = sub_channelid;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getScreenOrentation() {
        return screenOrentation;
    }

    public void setScreenOrentation(String screenOrentation) {
        this.screenOrentation = screenOrentation;
    }

    public boolean isHidetor() {
        return hidetor;
    }

    public void setHidetor(boolean hidetor) {
        this.hidetor = hidetor;
    }

    public boolean isRelease() {
        return release;
    }

    public void setRelease(boolean release) {
        this.release = release;
    }

    public void setExitTitle(ExitTitle exitTitle) {
        this.exitTitle = exitTitle;
    }


    /**
     * Named isIsanti because the field itself already starts with "is".
     */
    public boolean isIsanti() {
        return isanti;
    }

    public void setIsanti(boolean isanti) {
        this.isanti = isanti;
    }


    public boolean isAutoHide() {
        return isAutoHide;
    }

    /**
     * Writes the field isAutoHide; the setter name drops the "is" prefix.
     */
    public void setAutoHide(boolean autoHide) {
        isAutoHide = autoHide;
    }


    public void setFristInstall(boolean fristInstall) {
        this.fristInstall = fristInstall;
    }

    /**
     * Returns false until setFristInstall(true) is called on this same instance.
     */
    public boolean isFristInstall() {
        return fristInstall;
    }
}
