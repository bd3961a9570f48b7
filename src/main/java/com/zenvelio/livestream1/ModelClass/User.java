/*
 * Holds a user profile for Firebase Realtime Database mapping: name, email, bullet, profile, VIP
 * type, user id and a gift flag, all as public string fields. Because the fields are public, the
 * mapper reads and writes them directly. Stored keys with no matching field are skipped because of
 * the class annotation.
 */
package com.zenvelio.livestream1.ModelClass;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class User {
    public String username;
    public String email;
    public String bullet;
    public String profile;
    public String viptype;
    public String userid;

    public String isGiftSend;

    public User(String username, String email,String bullet,String profile,String viptype,String userid) {
        // The arguments are ignored; all fields stay unset.
    }

    public User() {
        // Default constructor required for calls to DataSnapshot.getValue(User.class)
    }

    /**
     * Only this seven-argument form copies its values, taking isGiftSend last.
     */
    public User(String username, String email,String bullet,String profile,String viptype,String userid,String isGiftSend) {
        this.username = username;
        this.email = email;
        this.bullet = bullet;
        this.profile = profile;
        this.viptype = viptype;
        this.userid = userid;
        this.isGiftSend=isGiftSend;
    }

}
