/*
 * Immutable pair of a blocked user's name and profile value, set once in the constructor and only
 * read afterwards.
 */
package com.zenvelio.livestream1.ModelClass;

public class BlockUser {
    private String userName;
    private String profile;

    public BlockUser(String userName, String profile) {
        this.userName = userName;
        this.profile = profile;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfile() {
        return profile;
    }
}
