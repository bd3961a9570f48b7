/*
 * Holds one user entry: name, user id, a ddLiveId value, profile image, follow status, a room id
 * and an RTMP address, all as strings. The seven-argument constructor sets every field, and the
 * getters and setters then read or replace them. There is no no-argument constructor, so each
 * instance is built by code that supplies all seven values.
 */
package com.zenvelio.livestream1.ModelClass;

public class ActiveuserModel {
    String userName, userId;
    String ddLiveId;
    String profileImg;
    String followStatus;
    String roomid, rtmpurl;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRtmpurl() {
        return rtmpurl;
    }

    /**
     * Parameter order differs from field order: ddLiveId comes second and userId fourth, after
     * profileImg. Passing userId second would silently store it as ddLiveId.
     */
    public ActiveuserModel(String userName, String ddLiveId, String profileImg, String userId, String followStatus, String roomid, String rtmpurl) {
        this.userName = userName;
        this.ddLiveId = ddLiveId;
        this.profileImg = profileImg;
        this.userId = userId;
        this.followStatus = followStatus;
        this.roomid = roomid;
        this.rtmpurl = rtmpurl;
    }

    public void setRtmpurl(String rtmpurl) {
        this.rtmpurl = rtmpurl;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDdLiveId() {
        return ddLiveId;
    }

    public void setDdLiveId(String ddLiveId) {
        this.ddLiveId = ddLiveId;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

}
