/*
 * Carries one chat message: text, sender name, profile, user id and VIP type, an image URL, a
 * bullet value, and gift fields. It has an empty constructor plus getters and setters for
 * Firebase-style mapping. The first five fields are private and reachable only through accessors.
 * The viptype, userId, isGiftSend and starValue fields are public as well.
 */
package com.zenvelio.livestream1.ModelClass;

public class FriendlyMessage {

    private String text;
    private String username;
    private String imageUrl;

    private String bullet;

    private String profile;

    public String viptype;

    public String userId;

    public String isGiftSend;


    /**
     * starValue and isGiftSend are strings, so any count or yes/no meaning has to be parsed by
     * callers.
     */
    public String starValue;

    public String getStarValue() {
        return starValue;
    }

    public void setStarValue(String starValue) {
        this.starValue = starValue;
    }

    public String getIsGiftSend() {
        return isGiftSend;
    }

    public void setIsGiftSend(String isGiftSend) {
        this.isGiftSend = isGiftSend;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Lets a mapper create an instance and fill fields afterwards. Without it, only the
     * nine-argument constructor would be available.
     */
    public FriendlyMessage() {
    }

    /**
     * Arguments come in the order text, username, imageUrl, bullet, profile, viptype, userId,
     * isGiftSend, starValue, and each is stored unchanged; swapping two would store it in the
     * wrong field.
     */
    public FriendlyMessage(String text, String username, String imageUrl, String bullet, String profile, String viptype, String userId, String isGiftSend, String starValue) {
        this.text = text;
        this.username = username;
        this.imageUrl = imageUrl;
        this.bullet = bullet;
        this.profile = profile;
        this.viptype = viptype;
        this.userId = userId;
        this.isGiftSend = isGiftSend;
        this.starValue = starValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getBullet() {
        return bullet;
    }

    public void setBullet(String bullet) {
        this.bullet = bullet;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getviptype() {
        return viptype;
    }

    public void setviptype(String viptype) {
        this.viptype = viptype;
    }

    public String getuserId() {
        return userId;
    }

    public void setuserId(String userId) {
        this.userId = userId;
    }
}
