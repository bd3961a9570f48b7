/*
 * Immutable record of one pendant list entry: an id, the pendant value and a level range, all kept
 * as text; the id is held without a getter.
 */
package com.zenvelio.livestream1.Model;

public class PendentlistModel {
    private String plId;
    private String pendent;
    private String levelbetwwen;

    public PendentlistModel(String plId, String pendent, String levelbetwwen) {
        this.plId = plId;
        this.pendent = pendent;
        this.levelbetwwen = levelbetwwen;
    }

    public String getPendent() {
        return pendent;
    }

    public String getLevelbetwwen() {
        return levelbetwwen;
    }
}
