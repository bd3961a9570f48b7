package com.zenvelio.livestream1;

// The same profile screen for the viewer in prefs host_id1 (opened from the viewer's card in a live).
public class ViewerPlayerProfileActivity extends RankingProfileActivity {

    public ViewerPlayerProfileActivity() {
        profileKey = "host_id1";
    }
}
