/*
 * Hosts the Unity game view in an Android activity and bridges the game to an ad, payment and
 * analytics SDK. The public methods with capitalised names each do one SDK action or switch
 * lookup. Most reply through UnityPlayer.UnitySendMessage to the "SDKInteractive" object; GetTime
 * replies to "Game". onCreate registers the payment and ad callbacks, initialises the SDKs and
 * creates the UnityPlayer view. The lifecycle, input and memory overrides forward each event to
 * AresSDK and/or that player. DoPay and the payment callbacks share TempPayKey, so a purchase is
 * reported to Unity under the product id of the most recent DoPay call.
 */
package com.quavator.MonstersChasingMe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

public class UnityPlayerActivity extends Activity {

    /**
     * Product id of the most recent DoPay call. Both pay-success callbacks in onCreate send this
     * value to Unity as "BuyDiams", so DoPay must set it before the SDK pay call. It stays empty
     * if no DoPay has run in this activity instance.
     */
    String TempPayKey = "";
    /**
     * Price from the last DoPay call, copied into the PayParams it builds.
     */
    int TempPayPrice = 0;

    /**
     * Text of exceptions caught in GetVersionName is appended here. The shown code never reads it.
     */
    String ErrorlogStr1 = "";

    /**
     * Created in onCreate. Every lifecycle, memory and input override below dereferences it, so
     * they all rely on onCreate having completed first.
     */
    protected UnityPlayer mUnityPlayer;

    public void CloseAd(AdType cp) {
        AresAdSdk.getInstance().closeAd(cp);
    }

    /**
     * Same as CloseAd, but fixed to the banner type.
     */
    public void CloseBanner() {
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    public void DoPay(int price, String productId, String productName, String productDesc) {
        System.out.println("---------------------pay");
        // Payment is gated by the "pay_estimate" switch, the same one IsCanPay reports to Unity.
        // When it is off, DoPay returns without sending Unity any message.
        boolean bpayestimate = SdkTools.swichState("pay_estimate");

        System.out.println("---------------------bpay_estimate   :" + bpayestimate);

        if (!bpayestimate) {
            return;

        }
        // Stored before the pay call because its result comes back asynchronously in onPayResult,
        // which reads TempPayKey rather than the order.
        TempPayPrice = price;
        TempPayKey = productId;

        PayParams payparams = new PayParams();
        payparams.setBuyNum(1); // 本次购买的数量
        payparams.setPrice(TempPayPrice); // 商品金额
        payparams.setProductId(TempPayKey); // 商品ID
        payparams.setProductName(productName); // 商品名称
        payparams.setProductDesc(productDesc); // 商品描述
        // Success, failure and cancel are delivered later to the AresInitListener registered in
        // onCreate.
        AresPlatform.getInstance().pay(UnityPlayerActivity.this, payparams);

    }

    public void ExitSDK() {
        System.out.println("---------------exitSDK   ");
        AresPlatform.getInstance().exitSDK();
    }

    public void FailLevel(String level) {
        System.out.println("----------------------Um fail Level  :" + level);
        AresAnalyticsAgent.failLevel(level);
    }

    public void FinishLevel(String level) {
        System.out.println("----------------------Um Finish Level  :" + level);
        AresAnalyticsAgent.finishLevel(level);
    }

    public void GetChannelName() {
        String sChannelName = SdkTools.getChannelName();
        UnityPlayer.UnitySendMessage("SDKInteractive", "ChannelName", sChannelName);
    }

    public void GetRedeemCode(String code) {
        // Success forwards the SDK's data string unchanged. Failure joins code and message with a
        // dash, so code 5 with message "used" arrives as "5-used".
        SdkTools.useRedemptionCode(code, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                UnityPlayer.UnitySendMessage("SDKInteractive", "GetRedeemCode", data);
            }

            @Override
            public void onFailed(int code, String msg) {
                UnityPlayer.UnitySendMessage("SDKInteractive", "GetRedeemCodeErr", code + "-" + msg);
            }
        });
    }

    public void GetTime() {
        long time = SdkTools.getStandardTime();
        System.out.println("---------------------time   :" + time + "---");
        // Integer division by 1000 happens before conversion to a string. For example, 1500999 is
        // sent as "1500".
        UnityPlayer.UnitySendMessage("Game", "TimeBack", time / 1000 + "");
    }

    public void GetVersionName() {
        try {

            PackageManager pm = this.getPackageManager();  //获得PackageManager对象
            // Flags 0 asks for no optional package data; only versionName is needed. If the lookup
            // throws, the exception text goes into ErrorlogStr1 and Unity gets no "VersionName"
            // message.
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            String versionName = info.versionName;
            //输出
            UnityPlayer.UnitySendMessage("SDKInteractive", "VersionName", versionName);
        } catch (Exception ex) {
            ErrorlogStr1 += "onCreate ex" + ex;
        }

    }

    public void GotoMarket() {
        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(String award) {
                System.out.println("---------------------good Comment back   :" + award);
                // The award string is only logged. Unity receives an empty "CommentBack".
                UnityPlayer.UnitySendMessage("SDKInteractive", "CommentBack", "");
            }
        });
    }

    //AD
    public void HasAwardAds(String position) {
        // Three checks run in order: ads included, then the "incentive_ad" switch, then
        // availability. The first two return early with no reply, so in that case Unity receives
        // neither "HasVideo" nor "NoAwardAds".
        boolean bIncludeAd = AresAdSdk.getInstance().isIncludeAd();
        System.out.println("--------------includeAd  :" + bIncludeAd);
        if (!bIncludeAd) {
            return;
        }

        boolean bState = SdkTools.swichState("incentive_ad");
        System.out.println("--------------state  :" + bState);
        if (!bState) {
            return;
        }

        // The position string is echoed back in either reply, so the game can match the answer to
        // its request.
        AdType adType = AresAdSdk.getInstance().hasRewardAd(this, position);
        System.out.println("--------------adType  :" + adType);
        if (adType != AdType.NONE) {
            System.out.println("--------------hasVideo" + position);
            UnityPlayer.UnitySendMessage("SDKInteractive", "HasVideo", position);
        } else {
            UnityPlayer.UnitySendMessage("SDKInteractive", "NoAwardAds", position);
        }

    }

    public void IsCanPay() {
        // Unlike DoPay, this always replies with exactly one of "PayOpen" or "PayClose".
        boolean bpayestimate = SdkTools.swichState("pay_estimate");
        System.out.println("--------------pay_estimate   :" + bpayestimate);
        if (bpayestimate) {
            UnityPlayer.UnitySendMessage("SDKInteractive", "PayOpen", "");
        } else {
            UnityPlayer.UnitySendMessage("SDKInteractive", "PayClose", "");
        }

    }

    //AD
    public void IsShowAdTip() {
        // "ShowAdTip" is sent only when both the SDK's showAdTip and the "removead" switch are
        // true. In every other case there is no reply.
        boolean bShowAdTip = AresAdSdk.getInstance().showAdTip();
        System.out.println("--------------showAdTip  :" + bShowAdTip);
        if (!bShowAdTip) {
            return;
        }

        boolean bState = SdkTools.swichState("removead");
        System.out.println("--------------removead   :" + bState);
        if (bState) {
            UnityPlayer.UnitySendMessage("SDKInteractive", "ShowAdTip", "");
        }

    }


    public void IsShowComment() {
        // Always replies with exactly one of "ShowComment" or "HideComment", based on the
        // "showMarket" switch.
        boolean bison_entrance = SdkTools.swichState("showMarket");
        System.out.println("--------------SHOW_ENTRANCE   ：" + bison_entrance);
        if (bison_entrance) {
            UnityPlayer.UnitySendMessage("SDKInteractive", "ShowComment", "");
        } else {
            UnityPlayer.UnitySendMessage("SDKInteractive", "HideComment", "");
        }

    }


    public void Share(String text) {


        System.out.println("---------------------Share   :" + text);
        // Builds a plain-text ACTION_SEND intent with a fixed subject, and puts a fixed phrase in
        // front of the game's text. The chooser lets the user pick the target app.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "HI 推荐您使用一款软件:" + text);
        startActivity(Intent.createChooser(shareIntent, "分享到："));
    }

    public void ShowBanner(String position) {
        // Banner is anchored to the bottom of the screen.
        AresAdSdk.getInstance().showBannerAd(this, Gravity.BOTTOM, position);
        System.out.println("--------------ShowBanner");
    }

    public void ShowInterstitial(String position) {
        AresAdSdk.getInstance().showInterstitialAd(this, position);
        System.out.println("--------------ShowInterstitial");
    }

    public void ShowVideo(String position) {
        System.out.println("--------------hasVideo");
        // The reward outcome reaches Unity as "VideoBack" through the ad callback listener set in
        // onCreate, not through this method.
        AresAdSdk.getInstance().showRewardAd(this, position);
    }

    public void StartLevel(String level) {
        System.out.println("----------------------Um start Level  :" + level);
        AresAnalyticsAgent.startLevel(level);
    }

    public void StatisticsPay(double money, String currencyType, int virtualCurrencyAmount, double paySource) {
        System.out.println("----------------------Um Pay  :money");
        AresAnalyticsAgent.pay(money, currencyType, virtualCurrencyAmount, paySource);
    }

    public void SwitchAboutUs() {
        // "OpenAboutUs" is sent only while the "kefu" switch is on; otherwise nothing is sent.
        boolean bison_entrance = SdkTools.swichState("kefu");
        System.out.println("--------------kefu   :" + bison_entrance);
        if (bison_entrance) {
            UnityPlayer.UnitySendMessage("SDKInteractive", "OpenAboutUs", "");
        }

    }

    public void SwitchShare() {
        // "OpenShare" is sent only while the "share" switch is on; otherwise nothing is sent.
        boolean bret = SdkTools.swichState("share");
        if (bret) {
            UnityPlayer.UnitySendMessage("SDKInteractive", "OpenShare", "");
        }

    }


    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this runs ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // 设置补单回调
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("---------------------code=" + code + ", msg=" + msg);
                // Only success is forwarded to Unity, as "BuyDiams" with TempPayKey. Other codes
                // are just printed.
                if (code == AresPlatform.CODE_PAY_SUCCESS) {
                    //支付成功
                    UnityPlayer.UnitySendMessage("SDKInteractive", "BuyDiams", TempPayKey);
                }
            }
        });


        // Login, account-switch and logout callbacks are left empty; only the init and pay results
        // are used.
        AresPlatform.getInstance().init(UnityPlayerActivity.this, new AresInitListener() {
            @Override
            public void onInitResult(int code, String message) {
                Log.d("MainActivity", "init result.code:" + code + ";msg:" + message);
            }

            @Override
            public void onSwitchAccount(AresToken aresToken) {
            }

            @Override
            public void onLoginResult(int code, AresToken aresToken) {
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d("MainActivity", "pay result. code:" + code + ";msg:" + msg);
                // On success, "BuyDiams" goes to Unity first. msg is then parsed as JSON for
                // orderID and productId, which are passed to gameReceivePayResultEvent. If msg is
                // not JSON, parseObject throws after Unity has already been told.
                switch (code) {
                    case AresPlatform.CODE_PAY_SUCCESS:
                        //支付成功
                        UnityPlayer.UnitySendMessage("SDKInteractive", "BuyDiams", TempPayKey);

                        JSONObject payResult = JSON.parseObject(msg);
                        String orderID = payResult.getString("orderID");
                        String productId = payResult.getString("productId");
                        SdkTools.gameReceivePayResultEvent(orderID, productId);

                        break;
                    case AresPlatform.CODE_PAY_FAILED:
                        //支付失败
                        System.out.println("---------------------pay loser");
                        break;
                    // 33 falls through to 34, so both print the same line. Failure and these codes
                    // send nothing to Unity.
                    case 33:
                        //支付取消
                    case 34:
                        System.out.println("---------------------pay off");
                        break;
                }
            }

            @Override
            public void onLogout() {
            }
        });


        // Both callbacks are empty. Reward results are read from the callback listener set next.
        AresAdSdk.getInstance().init(UnityPlayerActivity.this, new IAdListener() {
            @Override
            public void onInitResult(int code, String msg) {

            }

            @Override
            public void onAward(String award) {

            }
        });

        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                Log.d("ContentValues", "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);
                // Only ON_REWARD events for VIDEO or INTERSTITIAL reach Unity, as "VideoBack"
                // carrying eventType. All other ad callbacks are only logged.
                if (adCallbackType == AdCallbackType.ON_REWARD) {
                    if (adType == AdType.VIDEO || adType == AdType.INTERSTITIAL) {
                        UnityPlayer.UnitySendMessage("SDKInteractive", "VideoBack", eventType);
                    }
                }
            }
        });

        AresSDK.getInstance().onCreate();


        // ARES - Unity Player
        this.mUnityPlayer = new UnityPlayer(this);
        // The UnityPlayer view becomes the whole content. requestFocus makes key input go to it.
        this.setContentView(mUnityPlayer);
        this.mUnityPlayer.requestFocus();


    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // Unity is shut down before the SDK and the framework tear down.
        this.mUnityPlayer.quit();
        AresSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AresSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
        // Updates the stored intent, so later getIntent calls return this newest one instead of
        // the launch intent.
        setIntent(intent);
    }

    // Pause Unity
    @Override
    protected void onPause() {
        // The SDK and the framework handle pause before Unity pauses. onResume, onStart and onStop
        // use the same order.
        AresSDK.getInstance().onPause();
        super.onPause();
        this.mUnityPlayer.pause();
    }

    @Override
    public void onRestart() {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        AresSDK.getInstance().onResume();
        super.onResume();
        this.mUnityPlayer.resume();
    }


    @Override
    protected void onStart() {
        AresSDK.getInstance().onStart();
        super.onStart();
        this.mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        AresSDK.getInstance().onStop();
        super.onStop();
        this.mUnityPlayer.stop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        // Only ACTION_MULTIPLE events go straight to Unity. Other key events take normal dispatch,
        // which reaches onKeyDown and onKeyUp below, and those also inject into Unity.
        if (action == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Of all trim levels, only TRIM_MEMORY_RUNNING_CRITICAL triggers Unity's low-memory
        // handling.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AresSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the SDK receives the permission result; the superclass method is not called.
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Like the key and touch overrides below, this returns whether Unity handled the event.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
