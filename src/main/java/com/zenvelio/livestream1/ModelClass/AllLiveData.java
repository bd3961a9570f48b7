/*
 * Mutable bean for one live broadcast: room id, broadcaster name, live id, tag name, stream URL
 * and profile picture, each with a getter and setter. Fields are package-private, so code in this
 * package can also set them directly. profilepic starts as an empty string, while the other fields
 * are null until set.
 */
package com.zenvelio.livestream1.ModelClass;

public class AllLiveData {
    String roomid, userName, liveId, tagname, rtmpUrl;
    String profilepic = "";

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }
}
