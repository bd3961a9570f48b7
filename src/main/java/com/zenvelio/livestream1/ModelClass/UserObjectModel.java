/*
 * Immutable pair of a user name and an isread flag kept as text, with no setters.
 */
package com.zenvelio.livestream1.ModelClass;

public class UserObjectModel {
    private String userName;
    private String isread;

    public UserObjectModel(String userName, String isread) {
        this.userName = userName;
        this.isread = isread;
    }

    public String getUserName() {
        return userName;
    }

    public String getIsread() {
        return isread;
    }
}
