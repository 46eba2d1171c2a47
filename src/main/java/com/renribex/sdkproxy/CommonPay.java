/*
 * Built by GameApi.sdkPayPrice from the game's CommonPay: subject comes from goodsName, desc from
 * goodsDesc, txid from orderId, wid from goodsID and userdata from extrasParams.
 */
package com.renribex.sdkproxy;

/**
 * A payment as the proxy records and buys it. The price is text in yuan.
 */
public class CommonPay {
    private String subject;
    private String desc;
    /**
     * Text such as "6", made from the game's int price.
     */
    private String price;
    private String txid;
    private String wid;
    private String userdata;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTxid() {
        return txid;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }
}
