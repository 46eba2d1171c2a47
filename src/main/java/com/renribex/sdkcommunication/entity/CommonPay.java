/*
 * A plain bean the game fills; GameApi.sdkPayPrice copies it field by field into the proxy's
 * CommonPay, which uses other names.
 */
package com.renribex.sdkcommunication.entity;

/**
 * A payment as the game asks for it. The price is in whole yuan.
 */
public class CommonPay {
    /**
     * Becomes the proxy's txid.
     */
    private String orderId;
    private String goodsName;
    /**
     * Defaults to 0 when unset; GameApi turns it into text, so a price of 6 is sent as "6".
     */
    private int price;
    /**
     * Becomes the proxy's wid.
     */
    private String goodsID;
    private String goodsDesc;
    /**
     * Passed on unchanged as the proxy's userdata.
     */
    private String extrasParams;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }
}
