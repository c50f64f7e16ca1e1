/*
 * Wires the ad session together: init registers the screen-state receiver, installs adapters that
 * forward pay, activity-lifecycle and event callbacks from the platform into holder objects, and
 * starts ad initialization. stop() must run after init() and only unregisters the screen receiver;
 * the other listeners stay installed. The static helpers are independent of init and read shared
 * preferences, display metrics, debug mode and the clock.
 */
package com.zeus.sdk.ad.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zeus.sdk.ad.ActivityCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.PreferenceUtils;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 广告联运的管理器，负责注册锁屏、支付、生命周期和事件回调
 * Manager that registers the screen, pay, lifecycle and event callbacks for ads
 */
public class AdSessionManager {

    /**
     * Each holder is created in init() and handed to its adapter, so these fields stay null until
     * init() runs.
     */
    private ActivityHolder activityHolder;
    private PayHolder payHolder;
    private EventHolder eventHolder;

    private AdInitializer adInitializer;
    private ScreenMonitor screenMonitor;

    /**
     * Before init() the monitor is null and this does nothing.
     */
    public final void stop() {
        if (screenMonitor != null) {
            screenMonitor.unregister();
        }
    }

    /**
     * The screen receiver is registered first, and the pay and activity adapters are set before ad
     * initialization. The event listener is installed last.
     */
    public final void init(Context context) {
        //处理锁频和解锁频的接口
        screenMonitor = new ScreenMonitor(context);
        screenMonitor.register();

        //支付回调的接口实现
        payHolder = new PayHolder();
        AresPlatform.getInstance().setPayListener(new PayListenerAdapter(payHolder));

        //App生命回调的接口实现
        activityHolder = new ActivityHolder();
        ActivityCallbackHelper.getInstance().setActivityCallback(new ActivityCallbackAdapter(activityHolder));

        //广告初始化
        adInitializer = new AdInitializer(context);
        adInitializer.init();

        //Event 事件回调
        eventHolder = new EventHolder();
        AresPlatform.getInstance().setAresOnEventListener(new EventListenerAdapter(eventHolder));
    }


    public static void saveString(String key, String value) {
        PreferenceUtils.putString(PluginTools.getApplication(), key, value);
    }

    /**
     * Reports the current display height in pixels, which changes with the activity's orientation.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * The preference "first_launched" holds the time as a decimal string, so a stored "42" returns
     * 42. A missing or empty value returns 0, and non-numeric text makes Long.valueOf throw
     * NumberFormatException.
     */
    public static long getFirstLaunchTime() {
        String firstLaunched = PreferenceUtils.getString(PluginTools.getApplication(), "first_launched");
        long firstLaunchTime = 0;
        if (!TextUtils.isEmpty(firstLaunched)) {
            firstLaunchTime = Long.valueOf(firstLaunched);
        }
        return firstLaunchTime;
    }

    public static void logError(String text) {
        if (!TextUtils.isEmpty(text)) {
            LogUtils.e("CPDebugLog", text);
        }
    }

    /**
     * Messages are written only when InnerTools reports debug mode and the text is non-empty.
     */
    public static void logDebug(String msg) {
        if (!TextUtils.isEmpty(msg) && InnerTools.isDebugMode()) {
            LogUtils.d("CPDebugLog", msg);
        }
    }

    /**
     * The "HH" pattern formats the hour in the default time zone as two 24-hour digits, so 9 p.m.
     * gives "21" and 21, and 7 a.m. gives "07" and 7. The regex also matches an empty string, so
     * the isEmpty check is what keeps Integer.valueOf from failing.
     */
    public static int getCurrentHour() {
        SimpleDateFormat format = new SimpleDateFormat("HH");
        String hour = format.format(new Date(System.currentTimeMillis()));

        int hourInt = 0;

        if (!TextUtils.isEmpty(hour) && Pattern.compile("[0-9]*").matcher(hour).matches()) {
            hourInt = Integer.valueOf(hour);
        }
        return hourInt;
    }
}
