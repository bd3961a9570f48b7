/*
 * Keeps an ordered uid list and a uid-to-surface map in step. Adding or removing a user changes
 * both, along with the child views and, when one is set, the StatsManager's entries. Measuring and
 * layout then split the container into equal cells by user count and place surfaces in list order,
 * left to right and top to bottom.
 */
package com.zenvelio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.zenvelio.stats.StatsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The live room's video: up to four users' surfaces in a grid, the local user first. */
public class VideoGridContainer extends ViewGroup {
    private static final int MAX_USER = 4;

    /**
     * List order sets the cell: index 0 is top-left and index 3 is bottom-right.
     */
    private final List<Integer> mUidList = new ArrayList<>();
    private final Map<Integer, SurfaceView> mUserViewList = new HashMap<>();
    private StatsManager mStatsManager;

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatsManager(StatsManager manager) {
        mStatsManager = manager;
    }

    public void addUserVideoSurface(int uid, SurfaceView surface, boolean isLocal) {
        if (surface == null) return;
        // Removing any earlier surface for the uid first keeps one entry per user and frees its
        // slot, so a shown user can be replaced even when four are shown.
        removeUserVideo(uid, isLocal);
        // A fifth new user is ignored silently.
        if (mUidList.size() == MAX_USER) return;

        if (isLocal) mUidList.add(0, uid);
        else mUidList.add(uid);
        mUserViewList.put(uid, surface);
        addView(surface);
        if (mStatsManager != null) mStatsManager.addUserStats(uid, isLocal);
    }

    public void removeUserVideo(int uid, boolean isLocal) {
        SurfaceView surface = mUserViewList.remove(uid);
        if (surface == null) return;
        // The Integer cast makes this remove the value uid rather than the element at index uid.
        mUidList.remove((Integer) uid);
        removeView(surface);
        if (mStatsManager != null) mStatsManager.removeUserStats(uid);
    }

    // one user fills the grid, two share it top and bottom, three or four take a quarter each
    private int columns() {
        return mUidList.size() > 2 ? 2 : 1;
    }

    private int rows() {
        return mUidList.size() > 1 ? 2 : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = MeasureSpec.makeMeasureSpec(width / columns(), MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / rows(), MeasureSpec.EXACTLY);
        for (int uid : mUidList) mUserViewList.get(uid).measure(cellWidth, cellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / columns();
        int cellHeight = (b - t) / rows();
        for (int i = 0; i < mUidList.size(); i++) {
            // With three users and two columns, index 2 lands at left 0 and top cellHeight, which
            // leaves the bottom-right cell empty.
            int left = (i % columns()) * cellWidth;
            int top = (i / columns()) * cellHeight;
            mUserViewList.get(mUidList.get(i)).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
