/*
 * Groups three string values (fpId, membor and diamond), which the constructor fixes in that order
 * and setters can change later. Nothing is parsed, so diamond stays text and callers convert it
 * themselves.
 */
package com.zenvelio.livestream1.Model;

public class FamilyPackageModule {
    private String fpId,membor,diamond;

    public String getFpId() {
        return fpId;
    }

    public void setFpId(String fpId) {
        this.fpId = fpId;
    }

    public String getMembor() {
        return membor;
    }

    public void setMembor(String membor) {
        this.membor = membor;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public FamilyPackageModule(String fpId, String membor, String diamond) {
        this.fpId = fpId;
        this.membor = membor;
        this.diamond = diamond;
    }
}
