package com.zenvelio.livestream1.Fragment;

/*The Swordsman VIP package page: the Viscount page for package 4*/
public class SwordsmanFragment extends Viscount {

    public SwordsmanFragment() {
        packageId = "4";
        title = "Swordsman";
    }
}
