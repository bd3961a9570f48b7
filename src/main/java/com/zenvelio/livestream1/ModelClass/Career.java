/*
 * Immutable career entry of id, position, company and a from/to period, all strings; nothing is
 * parsed or ordered, so from and to are whatever text the caller passed.
 */
package com.zenvelio.livestream1.ModelClass;

public class Career {
    private String cId, position, company, from, to;

    public Career(String cId, String position, String company, String from, String to) {
        this.cId = cId;
        this.position = position;
        this.company = company;
        this.from = from;
        this.to = to;
    }

    public String getCId() {
        return cId;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
