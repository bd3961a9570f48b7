/*
 * Holds one chat message as user id, user name and text, mapped to and from Firebase Realtime
 * Database nodes through its public fields; stored keys without a matching field are skipped.
 */
package com.zenvelio.livestream1.ModelClass;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ChatingOnId {
    public String userid;
    public String username;
    public String msg;
    public ChatingOnId() {
        // Default constructor required for calls to DataSnapshot.getValue(ChatingOnId.class)
    }

    public ChatingOnId(String userid, String username,String msg) {
        this.userid = userid;
        this.username = username;
        this.msg=msg;
    }

}
