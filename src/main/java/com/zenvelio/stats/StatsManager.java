/*
 * Keeps one StatsData per uid in a map. Callers add an entry per uid, look it up, and remove it or
 * clear them all.
 */
package com.zenvelio.stats;

import java.util.HashMap;
import java.util.Map;

/** Stats per uid in the video grid: uid 0 is the local user (LocalStatsData), others are remote (RemoteStatsData). */
public class StatsManager {
    private final Map<Integer, StatsData> mDataMap = new HashMap<>();
    private boolean mEnable = false;

    public void addUserStats(int uid, boolean isLocal) {
        // A repeated add is ignored, so an existing entry keeps its local or remote kind and its
        // data.
        if (mDataMap.containsKey(uid)) return;
        StatsData data = isLocal ? new LocalStatsData() : new RemoteStatsData();
        data.setUid(uid);
        mDataMap.put(uid, data);
    }

    public void removeUserStats(int uid) {
        mDataMap.remove(uid);
    }

    public StatsData getStatsData(int uid) {
        // Returns null for a uid never added or already removed.
        return mDataMap.get(uid);
    }

    public String qualityToString(int quality) {
        // Maps a quality level to a short label: 3 gives Poor, 6 gives Down, and 0 or anything
        // above 6 gives Unk.
        switch (quality) {
            case 1:
                return "Exc";
            case 2:
                return "Good";
            case 3:
                return "Poor";
            case 4:
                return "Bad";
            case 5:
                return "VBad";
            case 6:
                return "Down";
            default:
                return "Unk";
        }
    }

    public boolean isEnabled() {
        return mEnable;
    }

    public void clearAllData() {
        mDataMap.clear();
    }
}
