/*
 * Robolectric tests that launch the game activity and drive its ad, market and share calls. They
 * check the messages recorded in UnityPlayer.messages and what AdNetwork reports as showing.
 * Messages are cleared before each test, so each list holds only that test's sends. The expected
 * strings fix the SDKInteractive message names and their argument form, e.g. HasVideo(level_end).
 */
package com.quavator.MonstersChasingMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.ads.AdNetwork;
import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.ad.base.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void clearMessages() {
        UnityPlayer.messages.clear();
    }

    @Test
    public void hasAwardAdsAnswersHasVideoForAPositionAndNoAwardAdsForNone() throws Exception {
        UnityPlayerActivity activity = Start.launch().get();
        activity.HasAwardAds("level_end");
        // The empty position is expected to yield NoAwardAds, so the two calls give two messages
        // in call order.
        activity.HasAwardAds("");
        assertEquals(List.of("SDKInteractive.HasVideo(level_end)", "SDKInteractive.NoAwardAds()"), UnityPlayer.messages);
    }

    @Test
    public void isShowAdTipSendsShowAdTipWhileRemoveadIsOn() throws Exception {
        Start.launch().get().IsShowAdTip();
        assertEquals(List.of("SDKInteractive.ShowAdTip()"), UnityPlayer.messages);
    }

    @Test
    public void bannerAndInterstitialShowAndCloseByType() throws Exception {
        UnityPlayerActivity activity = Start.launch().get();
        activity.ShowBanner("home");
        activity.ShowInterstitial("pause");
        // Banners are expected at gravity 80, which is Android's Gravity.BOTTOM.
        assertEquals("home at gravity 80", AdNetwork.getShowing("BANNER"));
        activity.CloseBanner();
        // Closing the banner must leave the interstitial showing, so closing works by type only.
        assertNull(AdNetwork.getShowing("BANNER"));
        assertEquals("pause", AdNetwork.getShowing("INTERSTITIAL"));
        activity.CloseAd(AdType.INTERSTITIAL);
        assertNull(AdNetwork.getShowing("INTERSTITIAL"));
    }

    @Test
    public void showVideoSendsVideoBackOnceTheAdHasRun() throws Exception {
        Start.launch().get().ShowVideo("level_end");
        // The reward is expected before ShowVideo returns, with the position echoed back.
        assertEquals(List.of("SDKInteractive.VideoBack(level_end)"), UnityPlayer.messages);
    }

    @Test
    public void gotoMarketSendsCommentBackWhenThePlayerComesBack() throws Exception {
        UnityPlayerActivity activity = Start.launch().get();
        activity.GotoMarket();
        ShadowActivity.IntentForResult market = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("market://details?id=com.quavator.MonstersChasingMe", market.intent.getDataString());
        // No message yet: the award waits until the market activity returns to request code 1001.
        assertEquals(List.of(), UnityPlayer.messages);
        // Even a cancelled result grants the award, since SdkTools checks only the request code.
        shadowOf(activity).receiveResult(market.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("SDKInteractive.CommentBack()"), UnityPlayer.messages);
    }

    @Test
    public void shareOpensTheChooserWithTheText() throws Exception {
        UnityPlayerActivity activity = Start.launch().get();
        activity.Share("hello");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a fixed prefix followed by the game's text.
        assertEquals("HI 推荐您使用一款软件:hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
