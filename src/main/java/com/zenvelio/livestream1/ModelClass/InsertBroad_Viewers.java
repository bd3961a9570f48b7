/*
 * Describes a viewer's link to a broadcast: broadcaster id, viewer id, the viewer's profile image
 * and an active flag held as text. The four-argument constructor fills every field. The
 * three-argument one leaves broadCasterId null.
 */
package com.zenvelio.livestream1.ModelClass;

public class InsertBroad_Viewers {
    String broadCasterId;
    String ViewersId;
    String ProfileImg;
    String isActive;

    public InsertBroad_Viewers(String broadCasterId, String viewersId, String profileImg,String isActive) {
        this.broadCasterId = broadCasterId;
        ViewersId = viewersId;
        ProfileImg = profileImg;
        this.isActive=isActive;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getBroadCasterId() {
        return broadCasterId;
    }

    public void setBroadCasterId(String broadCasterId) {
        this.broadCasterId = broadCasterId;
    }

    public String getViewersId() {
        return ViewersId;
    }

    public void setViewersId(String viewersId) {
        ViewersId = viewersId;
    }

    public String getProfileImg() {
        return ProfileImg;
    }

    public void setProfileImg(String profileImg) {
        ProfileImg = profileImg;
    }

    /**
     * Takes profileImg before viewersId, the reverse of the four-argument form. A caller using the
     * other order silently stores each value in the wrong field.
     */
    public InsertBroad_Viewers(String profileImg, String viewersId,String isActive) {
        ProfileImg = profileImg;
        ViewersId = viewersId;
        this.isActive=isActive;

    }
}
