/*
 * An Application subclass that holds process-wide objects: a lazily built Volley request queue,
 * the Agora RtcEngine, an engine config, a stats manager and an event handler on which other code
 * registers its own handlers. getInstance returns the object stored in onCreate, so it is null
 * before the application has started. A failure to create the engine is only printed, which leaves
 * rtcEngine() returning null.
 */
package com.zenvelio.livestream1.Classes;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvelio.livestream1.R;
import com.zenvelio.rtc.AgoraEventHandler;
import com.zenvelio.rtc.EngineConfig;
import com.zenvelio.rtc.EventHandler;
import com.zenvelio.stats.StatsManager;

import io.agora.rtc.RtcEngine;

public class MyController extends Application {

    private static MyController mInstance;
    private RequestQueue mRequestQueue;

    private RtcEngine mRtcEngine;
    private final EngineConfig mGlobalConfig = new EngineConfig();
    private final AgoraEventHandler mHandler = new AgoraEventHandler();
    private final StatsManager mStatsManager = new StatsManager();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        try {
            // The engine is given mHandler, so its callbacks reach the handlers added through
            // registerEventHandler.
            mRtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.private_app_id), mHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized MyController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use with the application context and is reused for every
        // later request.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public RtcEngine rtcEngine() {
        return mRtcEngine;
    }

    public EngineConfig engineConfig() {
        return mGlobalConfig;
    }

    public StatsManager statsManager() {
        return mStatsManager;
    }

    public void registerEventHandler(EventHandler handler) {
        mHandler.addHandler(handler);
    }

    public void removeEventHandler(EventHandler handler) {
        mHandler.removeHandler(handler);
    }
}
