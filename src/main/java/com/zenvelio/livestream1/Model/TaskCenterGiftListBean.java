/*
 * Immutable row of the check-in strip, built from one entry of the server's checkindetails array:
 * the day's date, its check-in status, an image and a day status, all kept as the server's
 * strings.
 */
package com.zenvelio.livestream1.Model;

public class TaskCenterGiftListBean {
    private String date;
    private String checkInStatus;
    private String checkInImage;
    private String daystatus;

    public TaskCenterGiftListBean(String date, String checkInStatus, String checkInImage, String daystatus) {
        this.date = date;
        this.checkInStatus = checkInStatus;
        this.checkInImage = checkInImage;
        this.daystatus = daystatus;
    }

    public String getDate() {
        return date;
    }

    public String getCheckInStatus() {
        return checkInStatus;
    }

    public String getCheckInImage() {
        return checkInImage;
    }

    public String getDaystatus() {
        return daystatus;
    }
}
