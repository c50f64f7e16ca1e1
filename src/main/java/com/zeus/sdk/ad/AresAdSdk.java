/*
 * Starts ads by building an AdSessionManager, handing it to AresSDK so it is stopped on destroy,
 * and initialising AdNetwork. Show, readiness and close calls go straight to AdNetwork by position
 * or type. Only reward ads report back, through the IAdCallbackListener.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.example.ads.AdNetwork;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.ad.session.AdSessionManager;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.plugin.PluginManager;

/**
 * The game's entry for ads: starts the ad session and the ad network, and shows and closes ads
 * through the ad network.
 */
public class AresAdSdk {

    private static AresAdSdk instance;

    private IAdCallbackListener adCallbackListener;

    public static AresAdSdk getInstance() {
        if (instance == null) {
            instance = new AresAdSdk();
        }
        return instance;
    }

    public void init(Activity activity, IAdListener listener) {
        AdSessionManager adSessionManager = new AdSessionManager();
        adSessionManager.init(activity);
        AresSDK.getInstance().setAdSessionManager(adSessionManager);
        AdNetwork.init(activity);
        // The success code is sent right after the calls above return, with no check of their
        // outcome.
        listener.onInitResult(AresPlatform.CODE_INIT_SUCCESS, "init success");
    }

    public void setAdCallbackListener(IAdCallbackListener adCallbackListener) {
        this.adCallbackListener = adCallbackListener;
    }

    /**
     * Ads count as included only when PluginManager has an entry for type 2, so this is false
     * until PluginManager.init has read the plugin list.
     */
    public boolean isIncludeAd() {
        return PluginManager.getInstance().getPlugins().containsKey(PluginManager.PLUGIN_TYPE_AD);
    }

    public boolean showAdTip() {
        return isIncludeAd();
    }

    public AdType hasRewardAd(Activity activity, String position) {
        return AdNetwork.isRewardAdReady(position) ? AdType.VIDEO : AdType.NONE;
    }

    public void showBannerAd(Activity activity, int gravity, String position) {
        AdNetwork.showBanner(gravity, position);
    }

    public void showInterstitialAd(Activity activity, String position) {
        AdNetwork.showInterstitial(position);
    }

    public void showRewardAd(Activity activity, String position) {
        AdNetwork.showRewardAd(position, new AdNetwork.RewardListener() {
            @Override
            public void onReward(String position) {
                // The listener is read when the reward arrives, not when the ad is shown; with
                // none set at that moment, the reward is dropped.
                if (adCallbackListener != null) {
                    adCallbackListener.onAdCallback(AdType.VIDEO, AdCallbackType.ON_REWARD, position);
                }
            }
        });
    }

    public void closeAd(AdType adType) {
        // AdNetwork is keyed by the enum name, e.g. BANNER or INTERSTITIAL.
        AdNetwork.close(adType.name());
    }
}
