/*
 * Immutable record of one withdrawal entry: its timestamp, bean total, status, comment and action
 * date, each kept as the text it was given; nothing is parsed or checked.
 */
package com.zenvelio.livestream1.Model;

public class WthDrawData {
    private String timestamp, totalbeans, status, comment, actiondate;

    public WthDrawData(String timestamp, String totalbeans, String status, String comment, String actiondate) {
        this.timestamp = timestamp;
        this.totalbeans = totalbeans;
        this.status = status;
        this.comment = comment;
        this.actiondate = actiondate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTotalbeans() {
        return totalbeans;
    }

    public String getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }

    public String getActiondate() {
        return actiondate;
    }
}
