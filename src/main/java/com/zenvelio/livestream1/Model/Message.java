/*
 * A plain holder whose public fields are read and written directly, with no accessors.
 */
package com.zenvelio.livestream1.Model;

public class Message {

    public String Message;
    public String SentDate;
    public String ToMail;
    public String FromMail;
    public String FriendFullName;
    public int rowid;
}
