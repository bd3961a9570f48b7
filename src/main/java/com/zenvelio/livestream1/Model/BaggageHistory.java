/*
 * Holds one record of four text values, each with a getter and setter. All values stay strings, so
 * any parsing of counts or dates is left to callers.
 */
package com.zenvelio.livestream1.Model;

public class BaggageHistory {
    /**
     * These fields are public, so callers can read or write them directly as well as through the
     * accessors. Each is null until set.
     */
    public String giftName,diamandSend,beansReceived,datetime;

    public String getBeansReceived() {
        return beansReceived;
    }

    public void setBeansReceived(String beansReceived) {
        this.beansReceived = beansReceived;
    }

    public String getDiamandSend() {
        return diamandSend;
    }

    public void setDiamandSend(String diamandSend) {
        this.diamandSend = diamandSend;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
