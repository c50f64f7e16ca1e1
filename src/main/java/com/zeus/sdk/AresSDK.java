/*
 * Holds the one game activity and its Application for the rest of the SDK, and runs its HTTP GET
 * requests through a single Volley queue built on first use. Each activity lifecycle call goes on
 * to the IActivityCallback held by ActivityCallbackHelper, and is skipped when none is set. init
 * must run before sendRequest, since the queue is built from the Application that init stores.
 * onDestroy also stops the ad session that AresAdSdk registered, and onActivityResult also lets
 * SdkTools finish a pending market award.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zeus.sdk.ad.ActivityCallbackHelper;
import com.zeus.sdk.ad.IActivityCallback;
import com.zeus.sdk.ad.session.AdSessionManager;
import com.zeus.sdk.tools.SdkTools;

/**
 * Keeps the game's activity and its Application, and passes the activity's lifecycle on to the
 * callback set on ActivityCallbackHelper.
 */
public class AresSDK {

    private static AresSDK instance;

    private Activity activity;
    private Application application;
    /**
     * Set by AresAdSdk.init; it stays null when ads were never started, and then onDestroy skips
     * stopping it.
     */
    private AdSessionManager adSessionManager;
    private RequestQueue requestQueue;

    public static AresSDK getInstance() {
        if (instance == null) {
            instance = new AresSDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        this.application = activity.getApplication();
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns the same Application object as getApplication, typed as a Context; it is null before
     * init.
     */
    public Context getApplicationContext() {
        return application;
    }

    public void setAdSessionManager(AdSessionManager adSessionManager) {
        this.adSessionManager = adSessionManager;
    }

    /**
     * Sends a GET request to the game server through the SDK's one Volley queue. The server's
     * answers change from call to call, so the requests are not cached.
     */
    public void sendRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The queue is built from the Application, so init must have run before the first request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(application);
        }
        requestQueue.add(new StringRequest(url, listener, errorListener).setShouldCache(false));
    }

    /**
     * The callback is read again on each call, so one set after lifecycle calls have begun is
     * picked up at the next step.
     */
    private IActivityCallback callback() {
        return ActivityCallbackHelper.getInstance().getActivityCallback();
    }

    public void onCreate() {
        if (callback() != null) {
            callback().onCreate();
        }
    }

    public void onStart() {
        if (callback() != null) {
            callback().onStart();
        }
    }

    public void onRestart() {
        if (callback() != null) {
            callback().onRestart();
        }
    }

    public void onResume() {
        if (callback() != null) {
            callback().onResume();
        }
    }

    public void onPause() {
        if (callback() != null) {
            callback().onPause();
        }
    }

    public void onStop() {
        if (callback() != null) {
            callback().onStop();
        }
    }

    public void onDestroy() {
        if (callback() != null) {
            callback().onDestroy();
        }
        // The ad session is stopped only after the callback has seen onDestroy.
        if (adSessionManager != null) {
            adSessionManager.stop();
        }
    }

    public void onNewIntent(Intent intent) {
        if (callback() != null) {
            callback().onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (callback() != null) {
            callback().onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (callback() != null) {
            callback().onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback() != null) {
            callback().onActivityResult(requestCode, resultCode, data);
        }
        // Runs whether or not a callback is set, so a market visit started by SdkTools.gotoMarket
        // still ends in its award.
        SdkTools.onActivityResult(requestCode);
    }
}
