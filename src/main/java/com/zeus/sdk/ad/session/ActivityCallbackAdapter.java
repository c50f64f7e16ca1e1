/*
 * Maps each IActivityCallback step onto ActivityHolder. onCreate gets its own method so the holder
 * can record the first launch. Every other step becomes a log label made of the step's name and
 * its key arguments.
 */
package com.zeus.sdk.ad.session;

import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.sdk.ad.IActivityCallback;

/**
 * Hands the game activity's lifecycle to the ad session's ActivityHolder.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    private final ActivityHolder holder;

    public ActivityCallbackAdapter(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCreate() {
        holder.onCreate();
    }

    @Override
    public void onStart() {
        holder.onLifecycle("onStart");
    }

    @Override
    public void onRestart() {
        holder.onLifecycle("onRestart");
    }

    @Override
    public void onResume() {
        holder.onLifecycle("onResume");
    }

    @Override
    public void onPause() {
        holder.onLifecycle("onPause");
    }

    @Override
    public void onStop() {
        holder.onLifecycle("onStop");
    }

    @Override
    public void onDestroy() {
        holder.onLifecycle("onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The label holds the intent's toString and serves only as log text.
        holder.onLifecycle("onNewIntent " + intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        holder.onLifecycle("onConfigurationChanged " + newConfig);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code is logged; the permissions and their grant results are dropped.
        holder.onLifecycle("onRequestPermissionResult " + requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 with result 0 gives the label "onActivityResult 1001 0"; the result Intent
        // is not logged.
        holder.onLifecycle("onActivityResult " + requestCode + " " + resultCode);
    }
}
