/*
 * Carries eight string values for one family entry. The only constructor supplies them all at
 * once, and paired accessors read and replace them afterward. Nothing is checked or converted, so
 * member counts and earnings stay text and a null argument is stored as is.
 */
package com.zenvelio.livestream1.Model;

public class FamilyListModule {
    /**
     * All fields are private and none is final. The constructor and the accessors below are the
     * only way to set or read them.
     */
    private String fuId,usersId,usersName,profilepic,familyname,groupicon,member,totalearning;

    public String getFuId() {
        return fuId;
    }

    public void setFuId(String fuId) {
        this.fuId = fuId;
    }

    public String getTotalearning() {
        return totalearning;
    }
    public void setTotalearning(String totalearning) {
        this.totalearning = totalearning;
    }
    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

    public String getUsersName() {
        return usersName;
    }

    public void setUsersName(String usersName) {
        this.usersName = usersName;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public String getFamilyname() {
        return familyname;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public String getGroupicon() {
        return groupicon;
    }

    public void setGroupicon(String groupicon) {
        this.groupicon = groupicon;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    /**
     * Arguments are positional and all are Strings: fuId, usersId, usersName, profilepic,
     * familyname, groupicon, member, totalearning. Two swapped arguments still compile and land in
     * the wrong fields. Declaring this constructor removes the default one, so every instance must
     * supply all eight values.
     */
    public FamilyListModule(String fuId, String usersId, String usersName, String profilepic, String familyname, String groupicon, String member, String totalearning) {
        this.fuId = fuId;
        this.usersId = usersId;
        this.usersName = usersName;
        this.profilepic = profilepic;
        this.familyname = familyname;
        this.groupicon = groupicon;
        this.member = member;
     this.totalearning = totalearning;

    }
}
