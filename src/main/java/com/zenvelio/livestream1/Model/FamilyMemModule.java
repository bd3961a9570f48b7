/*
 * Holds five string values for one member entry, set together by the single constructor and each
 * exposed through a getter and setter pair. Values are stored exactly as given, with no parsing or
 * validation.
 */
package com.zenvelio.livestream1.Model;

public class FamilyMemModule {
    private String memeberId,usersName,ddLiveId,profile,totalearning;

    public String getTotalearning() {
        return totalearning;
    }

    public void setTotalearning(String totalearning) {
        this.totalearning = totalearning;
    }

    public String getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(String memeberId) {
        this.memeberId = memeberId;
    }

    public String getUsersName() {
        return usersName;
    }

    public void setUsersName(String usersName) {
        this.usersName = usersName;
    }

    public String getDdLiveId() {
        return ddLiveId;
    }

    public void setDdLiveId(String ddLiveId) {
        this.ddLiveId = ddLiveId;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * The order is memeberId, usersName, ddLiveId, profile, totalearning. Since all are Strings, a
     * call with misordered arguments still compiles and stores values in the wrong fields. With no
     * no-argument constructor, all five values must be given up front.
     */
    public FamilyMemModule(String memeberId, String usersName, String ddLiveId, String profile, String totalearning) {
        this.memeberId = memeberId;
        this.usersName = usersName;
        this.ddLiveId = ddLiveId;
        this.profile = profile;
        this.totalearning = totalearning;
    }
}
