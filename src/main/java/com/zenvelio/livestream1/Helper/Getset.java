/*
 * Process-wide holder, created on first getInstance, of the current tag name and gender filter,
 * defaulting to "#multiguest" and "All"; values live in memory only for as long as the process
 * does.
 */
package com.zenvelio.livestream1.Helper;

public class Getset {

    private static Getset instance;
    private String tagName = "#multiguest";
    private String gender = "All";

    /**
     * synchronized so two threads racing on the first call cannot each create an instance.
     */
    public static synchronized Getset getInstance() {
        if (instance == null) {
            instance = new Getset();
        }
        return instance;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Returns the value it stored so a caller can set and use it in one expression.
     */
    public String setTagName(String tagName) {
        this.tagName = tagName;
        return tagName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
