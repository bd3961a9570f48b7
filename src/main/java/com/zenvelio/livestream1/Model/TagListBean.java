/*
 * Mutable holder of a single tag name, null until setTagName is called.
 */
package com.zenvelio.livestream1.Model;

public class TagListBean {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
