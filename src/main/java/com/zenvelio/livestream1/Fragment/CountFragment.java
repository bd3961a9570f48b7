package com.zenvelio.livestream1.Fragment;

/*The Count VIP package page: the Viscount page for package 1*/
public class CountFragment extends Viscount {

    public CountFragment() {
        packageId = "1";
        title = "Count";
    }
}
