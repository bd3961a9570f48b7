/*
 * Holds five string values for one user entry in a list. The constructor sets all of them, and
 * getters read them back; every value except profile also has a setter.
 */
package com.zenvelio.livestream1.Model;

public class FriendLIstModel {
    private String followUsersId,status,userName,profile,ddLiveId;

    public FriendLIstModel(String followUsersId, String status, String userName, String profile,String ddLiveId) {
        this.followUsersId = followUsersId;
        this.status = status;
        this.userName = userName;
        this.profile = profile;
        this.ddLiveId = ddLiveId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * profile is set only by the constructor, since it has no setter.
     */
    public String getProfile() {
        return profile;
    }


    public String getDdLiveId() {
        return ddLiveId;
    }

    public void setDdLiveId(String ddLiveId) {
        this.ddLiveId = ddLiveId;
    }

    /**
     * These accessors use a lowercase f after get and set, so callers must use exactly
     * getfollowUsersId and setfollowUsersId.
     */
    public String getfollowUsersId(){return followUsersId;}
    public void setfollowUsersId(String followUsersId){this.followUsersId = followUsersId;}
}
