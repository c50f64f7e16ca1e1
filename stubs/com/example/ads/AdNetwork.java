/*
 * Stand-in for the ad network (an ad service, not rebuilt here). It "shows" an ad by noting and
 * printing it, closes ads by type, has a reward ad ready for any named position once started,
 * and reports a reward ad as finished at once.
 */
package com.example.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdNetwork {

    public interface RewardListener {
        void onReward(String position);
    }

    private static boolean started;
    private static final Map<String, String> showing = new HashMap<>();

    public static void init(Context context) {
        started = true;
    }

    public static boolean isRewardAdReady(String position) {
        return started && position != null && !position.isEmpty();
    }

    public static void showBanner(int gravity, String position) {
        show("BANNER", position + " at gravity " + gravity);
    }

    public static void showInterstitial(String position) {
        show("INTERSTITIAL", position);
    }

    public static void showRewardAd(String position, RewardListener listener) {
        show("VIDEO", position);
        close("VIDEO");
        listener.onReward(position);
    }

    public static void close(String type) {
        String ad = showing.remove(type);
        if (ad != null) {
            System.out.println("[AdNetwork] " + type + " " + ad + " closed");
        }
    }

    public static String getShowing(String type) {
        return showing.get(type);
    }

    private static void show(String type, String ad) {
        showing.put(type, ad);
        System.out.println("[AdNetwork] " + type + " " + ad + " shown");
    }
}
