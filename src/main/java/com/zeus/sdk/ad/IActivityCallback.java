/*
 * Receives each activity lifecycle step AresSDK forwards, plus new intents, configuration changes,
 * permission results and activity results.
 */
package com.zeus.sdk.ad;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, as AresSDK passes it on.
 */
public interface IActivityCallback {

    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
