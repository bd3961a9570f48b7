/*
 * Pairs an integer image id with a text label in two public fields.
 */
package com.zenvelio.livestream1.ModelClass;

public class nearbydata {
    public int imageId;
    public String txt;
    public nearbydata(int imageId, String txt){
        this.imageId =  imageId;
        this.txt = txt;
    }
}
