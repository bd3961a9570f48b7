/*
 * Holds five string values behind an empty constructor, so an instance is filled field by field
 * through setters. It implements Serializable so instances can pass through Java serialization.
 */
package com.zenvelio.livestream1.Model;

import java.io.Serializable;

public class FcmNotification implements Serializable {
    /**
     * These fields have package access, so classes in this package can set them without the
     * setters. All are Strings, which are themselves serializable.
     */
    String body,streamnm,roomid,usernm,liveuserid;

    public FcmNotification() {
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getStreamnm() {
        return streamnm;
    }

    public void setStreamnm(String streamnm) {
        this.streamnm = streamnm;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getUsernm() {
        return usernm;
    }

    public void setUsernm(String usernm) {
        this.usernm = usernm;
    }

    public String getLiveuserid() {
        return liveuserid;
    }
    public void setLiveuserid(String liveuserid) {
        this.liveuserid = liveuserid;
    }

    @Override
    public String toString() {
        // Prints every field with its value in single quotes. A null field shows as 'null', the
        // same as the literal text null, so the output cannot tell the two apart.
        return "FcmNotification{" +
                "body='" + body + '\'' +
                ", streamnm='" + streamnm + '\'' +
                ", roomid='" + roomid + '\'' +
                ", usernm='" + usernm + '\'' +
                ", liveuserid='" + liveuserid + '\'' +
                '}';
    }
}
