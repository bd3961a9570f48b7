/*
 * Holds seven string values for one user entry in a list. The constructor fills them all, and
 * accessors read them afterward, with setters for every value except profile.
 */
package com.zenvelio.livestream1.Model;

public class FansList {
    private String usersId,status,userName,profile,ddLiveId,familystatus,checkheadstatus;

    public String getCheckheadstatus() {
        return checkheadstatus;
    }

    public void setCheckheadstatus(String checkheadstatus) {
        this.checkheadstatus = checkheadstatus;
    }

    public String getFamilystatus() {
        return familystatus;
    }

    public void setFamilystatus(String familystatus) {
        this.familystatus = familystatus;
    }
    /**
     * The order is usersId, status, userName, profile, ddLiveId, familystatus, checkheadstatus.
     * All are Strings, so a swapped argument compiles without error.
     */
    public FansList(String usersId, String status, String userName, String profile,String ddLiveId,String familystatus,String checkheadstatus) {
        this.usersId = usersId;
        this.status = status;
        this.userName = userName;
        this.profile = profile;
        this.ddLiveId = ddLiveId;
        this.familystatus = familystatus;
        this.checkheadstatus = checkheadstatus;
    }

    /**
     * This accessor reads the usersId field. setFollowUsersId writes the same field, so code using
     * either one sees a single shared value.
     */
    public String getFollowUsersId() {
        return usersId;
    }

    public void setFollowUsersId(String usersId) {
        this.usersId = usersId;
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
     * profile has a getter but no setter, so after construction it only changes by building a new
     * instance.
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
}
