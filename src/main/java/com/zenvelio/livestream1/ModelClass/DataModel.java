/*
 * Mutable holder of one image reference kept as a String, null until set.
 */
package com.zenvelio.livestream1.ModelClass;

public class DataModel {
    private String image_drawable;

    public String getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(String image_drawable) {
        this.image_drawable = image_drawable;
    }
}
