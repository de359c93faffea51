package com.tormefen.alloc.bean;

/**
 * One paid order. price is in yuan; locateTimes 9999 marks a membership without expiry.
 */
public class PayRecordBean {

    private String orderId;
    private String goodsName;
    private Float price;
    private String payWay;      // ali / wx / apple
    private long created;
    private long expireTime;
    private int locateTimes;
    /**
     * UI state only: whether the row's detail section is open.
     */
    private boolean expand;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Float getPrice() {
        return price;
    }

    public String getPayWay() {
        return payWay;
    }

    public long getCreated() {
        return created;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getLocateTimes() {
        return locateTimes;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
