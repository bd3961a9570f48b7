package com.zenvelio.livestream1.Fragment;

/*The Knight VIP package page: the Viscount page for package 3*/
public class KnightFragment extends Viscount {

    public KnightFragment() {
        packageId = "3";
        title = "Knight";
    }
}
