/*
 * A plain bean: every field is a String that stays null until its setter runs, and nothing here
 * checks or combines the fields.
 */
package com.renribex.sdkcommunication.entity;

/**
 * The game server's answer to a login: what the app hands on to the game's JavaScript.
 */
public class AuthEntity {
    private String gameid;
    private String gameUid;
    private String channel;
    private String sign;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
