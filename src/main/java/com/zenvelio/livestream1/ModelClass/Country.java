/*
 * Wraps a single country name string, read and replaced through accessors whose names start with a
 * lowercase get and set.
 */
package com.zenvelio.livestream1.ModelClass;

public class Country {
    String country_name;


    public Country(String country_name) {
        this.country_name = country_name;
    }

    public String getcountry_name() {
        return country_name;
    }

    public void setcountry_name(String country_name) {
        this.country_name = country_name;
    }


}
