/*
 * Holds one live viewer as profile image, viewer id and an active flag stored as text. It has a
 * no-argument constructor so a mapper can fill fields afterwards.
 */
package com.zenvelio.livestream1.ModelClass;

public class LiveViewers {
    String profileImg;
    String viewersId;
    String isActive;

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public LiveViewers() {
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getViewersId() {
        return viewersId;
    }

    public void setViewersId(String viewersId) {
        this.viewersId = viewersId;
    }

    /**
     * Leaves isActive null until setIsActive is called.
     */
    public LiveViewers(String profileImg, String viewersId) {
        this.profileImg = profileImg;
        this.viewersId = viewersId;
    }
}
