/*
 * Static store for SDK settings. init() loads the developer properties asset into sdkParams,
 * optionally loads the ad-channel table, decides test or debug mode, caches manifest meta-data and
 * starts the plugin manager. Most getters read sdkParams lazily into static fields and keep the
 * first non-empty value. When no developer config was found, needPackage stays true and the host,
 * app key, channel name and channel fall back to fixed test values. Other helpers persist a
 * running pay amount, read the channel id from an APK entry name, and fetch server time from HTTP
 * Date headers.
 */
package com.zeus.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.config.crypto.ConfigCipher;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.plugin.PluginManager;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GameConfig {

    private static final String LOG_TAG = "GameConfig";
    /**
     * debugMode and testHost are written only by checkDebugMode(), so both stay false until init()
     * runs.
     */
    private static boolean debugMode = false;
    private static boolean testHost = false;
    private static String appKey = "";
    private static String host = "";
    private static String callbackUrl = "";
    private static String channelName = "";
    private static int channel = 0;
    private static int channelId = 0;
    /**
     * Starts true and becomes false only when init() loads a non-empty developer config. Several
     * getters branch on it.
     */
    private static boolean needPackage = true;

    private static Bundle metaBundle;
    private static SDKParams sdkParams;

    private static PayParams payParams;
    /**
     * Keyed by each entry's adChannel value. It stays null unless the developer config sets
     * ZEUS_SDK_ADD_AD to exactly "true".
     */
    private static Map<String, Map<String, String>> adConfig;

    /**
     * A host starting with "test" forces both flags on. With no developer config, getHost()
     * returns the fixed test host, so debug and test mode are both on. Otherwise testHost is false
     * and debugMode follows ZEUS_DEBUG compared case-insensitively with "true".
     */
    private static void checkDebugMode() {
        String host = getHost();
        if (host != null && host.startsWith("test")) {
            debugMode = true;
            testHost = true;
        } else {
            testHost = false;
            debugMode = sdkParams != null && sdkParams.contains("ZEUS_DEBUG") ? "true".equalsIgnoreCase(sdkParams.getString("ZEUS_DEBUG")) : false;
        }
        LogUtils.d(LOG_TAG, "check debug, needPackage:" + needPackage + " host:" + host);
    }

    /**
     * Uses the response's Date header in milliseconds since the epoch, and URLConnection.getDate
     * gives 0 when the header is missing. An IOException also gives 0. The address must be http or
     * https because the connection is cast to HttpURLConnection.
     */
    private static long getNetworkTime(String address) {
        try {
            URL url = new URL(address);
            URLConnection uc = url.openConnection();
            uc.connect();
            long date = uc.getDate();
            ((HttpURLConnection) uc).disconnect();
            return date;
        } catch (IOException e) {
            LogUtils.e(LOG_TAG, "IOException", e);
        }
        return 0;
    }

    public static String readAssetString(Context context, String filename) {
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open(filename));
            reader = new BufferedReader(inputStreamReader);
            String line = "";
            String result = "";
            // Lines are appended without separators, so an asset holding "a" and "b" on two lines
            // returns "ab".
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            return result;
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "Exception:" + filename + " Config File Not Found.");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtils.e(LOG_TAG, "Exception:", e);
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    LogUtils.e(LOG_TAG, "Exception:", e);
                }
            }
        }
        return null;
    }


    /**
     * Reads the running total saved by savePayAmount and returns 0 when the SDK has no application
     * context.
     */
    public static int getPayAmount() {
        if (AresSDK.getInstance().getApplicationContext() != null && !TextUtils.isEmpty("pay_amount")) {
            return PrefsStore.getInt(AresSDK.getInstance().getApplicationContext(), "pay_amount");
        }
        return 0;
    }

    public static Map<Integer, String> getPluginMap() {
        return PluginManager.getInstance().getPlugins();
    }

    /**
     * Only positive amounts are written, so a total of 0 or below leaves the stored value
     * unchanged.
     */
    public static void savePayAmount(int amount) {
        if (AresSDK.getInstance().getApplicationContext() != null && !TextUtils.isEmpty("pay_amount") && amount > 0) {
            PrefsStore.putInt(AresSDK.getInstance().getApplicationContext(), "pay_amount", amount);
        }
    }

    /**
     * The order matters. The developer config decides needPackage before anything reads it.
     * sdkParams is built even from an empty map. checkDebugMode() runs after sdkParams exists
     * because getHost() and ZEUS_DEBUG both read it.
     */
    public static void init(Context context) {
        LogUtils.i(LOG_TAG, "Init platform params....v2.7.3");
        needPackage = true;
        Map<String, String> config = loadProperties(context, "ares_developer_config.properties");
        if (null != config && !config.isEmpty()) {
            needPackage = false;
        }
        if (null != config && !config.isEmpty() && "true".equals(config.get("ZEUS_SDK_ADD_AD"))) {
            //读广告的配置文件
            adConfig = loadAdConfig(context, "ares_ad_config.properties");
        }
        sdkParams = new SDKParams(config);
        checkDebugMode();
        metaBundle = getMetaData(context);
        PluginManager.getInstance().init(context);
    }

    public static void setPayParams(PayParams payParams) {
        GameConfig.payParams = payParams;
    }

    public static boolean isTestMode() {
        return testHost;
    }

    /**
     * A found id is cached only when it is positive, so a result of 0 rescans the APK on every
     * call. For an entry "META-INF/Zeus_Channel_123" the suffix "123" gives 123. A non-numeric
     * suffix makes Integer.valueOf throw.
     */
    public static int getChannelId(Context context) {
        if (channelId > 0) {
            return channelId;
        }
        String id = getChannelFromApk(context, "Zeus_Channel_");
        channelId = !TextUtils.isEmpty(id) ? Integer.valueOf(id) : 0;
        return channelId;
    }

    /**
     * Never returns null. Any failure is logged and leaves the map empty or as filled so far.
     */
    public static Map<String, String> loadProperties(Context context, String filename) {
        Map<String, String> config = new HashMap<>();
        try {
            Properties properties = new Properties();
            InputStreamReader reader = null;
            // Only these two asset names are stored encoded. Their text goes through
            // InnerTools.encryptionData and ConfigCipher.decode before the bytes are parsed as
            // UTF-8 properties. Any other name is read directly as a properties file.
            if ("ares_developer_config.properties".equals(filename) || "ares_ad_config.properties".equals(filename)) {
                InputStream inputStream = context.getAssets().open(filename);
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                String propertiesResult = new String(outStream.toByteArray(), "UTF-8");
                outStream.flush();
                outStream.close();
                inputStream.close();
                if (TextUtils.isEmpty(propertiesResult)) {
                    LogUtils.e(LOG_TAG, "read " + filename + " file error.");
                } else {
                    //解码配置内容
                    byte[] decodeBase64 = InnerTools.encryptionData(propertiesResult, 1, true);
                    byte[] unZipBy = ConfigCipher.decode(decodeBase64);

                    reader = new InputStreamReader(new ByteArrayInputStream(unZipBy), "UTF-8");
                    properties.load(reader);
                }
            } else {
                reader = new InputStreamReader(context.getAssets().open(filename), "UTF-8");
                properties.load(reader);
                reader.close();
            }
            // Keys and values are trimmed, and the first trimmed key seen wins. So " a" and "a"
            // collapse into one entry, chosen by the Properties iteration order.
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                if (!config.containsKey(key)) {
                    config.put(key, value);
                }
            }

        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "Developer Properties File Not Found." + filename + ":" + e);
        }
        return config;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static SDKParams getSdkParams() {
        return sdkParams;
    }

    /**
     * Only the exact name "ares_ad_config.properties" is accepted. Its decoded text must be a JSON
     * array of objects with string values, and a non-string value throws ClassCastException, which
     * is caught and gives null. An empty file, empty decoded text or any failure also returns
     * null.
     */
    public static Map<String, Map<String, String>> loadAdConfig(Context context, String filename) {
        if (context != null && !TextUtils.isEmpty(filename) && "ares_ad_config.properties".equals(filename)) {
            try {
                InputStream inputStream = context.getAssets().open(filename);
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                String propertiesResult = new String(outStream.toByteArray(), "UTF-8");
                outStream.flush();
                outStream.close();
                inputStream.close();
                if (TextUtils.isEmpty(propertiesResult)) {
                    LogUtils.e(LOG_TAG, "read " + filename + " file error.");
                } else {
                    //解码配置内容
                    byte[] decodeBase64 = InnerTools.encryptionData(propertiesResult, 1, true);
                    byte[] unZipBy = ConfigCipher.decode(decodeBase64);
                    String ret = new String(unZipBy, "UTF-8");

                    if (TextUtils.isEmpty(ret)) {
                        return null;
                    }
                    JSONArray array = JSON.parseArray(ret);
                    if (array == null) {
                        return null;
                    }
                    Map<String, Map<String, String>> adChannels = new HashMap<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Map<String, String> adPlatform = new HashMap<>();

                        String adChannel = null;
                        // Every field, including adChannel itself, is copied into the platform
                        // map. For example, [{"adChannel":"x","id":"1"}] becomes x mapped to
                        // {adChannel=x, id=1}.
                        Iterator<Map.Entry<String, Object>> iter = object.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, Object> entry = iter.next();
                            if ("adChannel".equals(entry.getKey())) {
                                adChannel = (String) entry.getValue();
                            }
                            adPlatform.put(entry.getKey(), (String) entry.getValue());
                        }
                        // Objects without a non-empty adChannel are dropped, and a later object
                        // with the same adChannel replaces an earlier one.
                        if (!TextUtils.isEmpty(adChannel)) {
                            adChannels.put(adChannel, adPlatform);
                        }
                    }
                    return adChannels;
                }

            } catch (Exception e) {
                LogUtils.e(LOG_TAG, "Developer Properties File Not Found." + filename + ":" + e);
            }
        }

        return null;
    }

    /**
     * Returns true unless the meta-data value is "false", ignoring case. A missing key counts as
     * offline.
     */
    public static boolean isOfflineGame(Context context) {
        String offline = getMetaString(context, "is_offline_game");
        return TextUtils.isEmpty(offline) || !"false".equalsIgnoreCase(offline);
    }

    /**
     * Returns an empty Bundle instead of null when there is no context, no meta-data or the
     * package is not found, so callers can skip null checks.
     */
    private static Bundle getMetaData(Context context) {
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        return appInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(LOG_TAG, "NameNotFoundException", e);
            }
        }
        return new Bundle();
    }

    public static String getMetaString(Context context, String key) {
        Bundle bundle = getMetaData(context);
        if (bundle != null && bundle.containsKey(key)) {
            // Concatenation turns any stored type into text, so an integer meta-data value 5 comes
            // back as "5".
            return bundle.get(key) + "";
        }
        return null;
    }

    public static Map<String, Map<String, String>> getAdConfig() {
        return adConfig;
    }

    public static Bundle getMetaBundle() {
        return metaBundle;
    }

    /**
     * Scans the installed APK as a zip and takes the first entry under META-INF/ whose name starts
     * with the key. It returns the rest of the name after that prefix, or null when no entry
     * matches or reading fails. The zip file is closed in every case.
     */
    public static String getChannelFromApk(Context context, String key) {

        String channelId = null;

        ApplicationInfo applicationInfo = context.getApplicationInfo();

        String sourceDir = applicationInfo.sourceDir;

        key = "META-INF/" + key;

        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();

                if (entryName.startsWith(key)) {

                    channelId = entryName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(channelId)) {
                String[] channelIdContent = channelId.split("_");
                if (channelIdContent != null && channelIdContent.length >= 2) {
                    channelId = channelId.substring(key.length());
                    return channelId;
                }
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "Exception", e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, "Exception", e);
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 while needPackage is true. Otherwise ZEUS_CHANNEL is read while the cached value
     * is 0, so a configured 0 is looked up again on each call.
     */
    public static int getChannel() {
        if (needPackage) {
            return 0;
        }
        if (channel == 0 && sdkParams != null && sdkParams.contains("ZEUS_CHANNEL")) {
            channel = sdkParams.getInt("ZEUS_CHANNEL");
        }
        return channel;
    }

    /**
     * Without a developer config the name is forced to "test" on every call. Otherwise
     * ZEUS_CHANNEL_NAME is read once and trimmed, or becomes "unknown" if its value is empty. An
     * absent key leaves the name empty.
     */
    public static String getChannelName() {
        if (isNeedPackage()) {
            channelName = "test";
        }
        if (TextUtils.isEmpty(channelName) && sdkParams != null && sdkParams.contains("ZEUS_CHANNEL_NAME")) {
            String cname = sdkParams.getString("ZEUS_CHANNEL_NAME");
            channelName = TextUtils.isEmpty(cname) ? "unknown" : cname.trim();
        }
        return channelName;
    }

    public static int getAppId() {
        if (sdkParams != null && sdkParams.contains("ZEUS_APPID")) {
            return sdkParams.getInt("ZEUS_APPID");
        }
        return 0;
    }

    public static String getPackageName() {
        return AresSDK.getInstance().getApplication().getPackageName();
    }

    /**
     * Without a developer config the package name is used as the app key. Otherwise ZEUS_APPKEY is
     * read while the key is empty.
     */
    public static String getAppKey() {
        if (isNeedPackage()) {
            appKey = getPackageName();
        }
        if (TextUtils.isEmpty(appKey) && sdkParams != null && sdkParams.contains("ZEUS_APPKEY")) {
            appKey = sdkParams.getString("ZEUS_APPKEY");
        }
        return appKey;
    }

    /**
     * Without a developer config this returns the fixed test host, whose "test" prefix drives
     * checkDebugMode().
     */
    public static String getHost() {
        if (isNeedPackage()) {
            host = "test.gameserver.example";
        }
        if (TextUtils.isEmpty(host) && sdkParams != null && sdkParams.contains("ZEUS_HOST")) {
            host = sdkParams.getString("ZEUS_HOST");
        }
        return host;
    }

    /**
     * Like the other boolean flags here, an absent key means false.
     */
    public static boolean isExtraAuth() {
        return sdkParams != null && sdkParams.contains("ZEUS_SDK_EXTRA_AUTH") ? "true".equalsIgnoreCase(sdkParams.getString("ZEUS_SDK_EXTRA_AUTH")) : false;
    }

    public static boolean isServerOrder() {
        return sdkParams != null && sdkParams.contains("ZEUS_SDK_SERVER_ORDER") ? "true".equalsIgnoreCase(sdkParams.getString("ZEUS_SDK_SERVER_ORDER")) : false;
    }

    public static String getCustomParam() {
        return sdkParams != null && sdkParams.contains("ZEUS_DEV_CUSTOM_PARAM") ? sdkParams.getString("ZEUS_DEV_CUSTOM_PARAM") : null;
    }

    /**
     * Built once and cached, so later changes to host, channel name or channel do not affect it.
     * For host "h", name "n" and channel 5 the path ends in /yunsdk/paycallback/n/5.
     */
    public static String getCallbackUrl() {
        if (TextUtils.isEmpty(callbackUrl)) {
            callbackUrl = "http://" + getHost() + "/yunsdk/paycallback/" + getChannelName() + "/" + getChannel();
        }
        LogUtils.d(LOG_TAG, "callbackurl:" + callbackUrl);
        return callbackUrl;
    }


    public static boolean isNeedPackage() {
        return needPackage;
    }

    /**
     * Tries a fixed public site first and falls back to the configured host when that yields 0.
     * Returns 0 if both fail.
     */
    public static long getServerTime() {
        long t = getNetworkTime("http://www.baidu.com");
        if (t <= 0) {
            t = getNetworkTime("http://" + getHost());
        }
        return t;
    }

    public static void reportStartup() {
        StatsReporter.report(getPackageName(), getChannelName());
    }


    /**
     * Unlike the debug and auth flags, this comparison is case-sensitive, so "TRUE" counts as
     * false.
     */
    public static boolean isAddAd() {
        return sdkParams != null && sdkParams.contains("ZEUS_SDK_ADD_AD") ? "true".equals(sdkParams.getString("ZEUS_SDK_ADD_AD")) : false;
    }

    public static boolean isAddSelfAd() {
        return sdkParams != null && sdkParams.contains("ZEUS_SDK_ADD_SELF_AD") ? "true".equals(sdkParams.getString("ZEUS_SDK_ADD_SELF_AD")) : false;
    }

    public static String getOrientation() {
        return sdkParams != null && sdkParams.contains("GAME_ORIENTATION") ? sdkParams.getString("GAME_ORIENTATION") : null;
    }

    /**
     * App mode is on only when GameOrApp is exactly "false". An absent key means game mode.
     */
    public static boolean isAppMode() {
        return sdkParams != null && sdkParams.contains("GameOrApp") ? "false".equals(sdkParams.getString("GameOrApp")) : false;
    }

    /**
     * Adds to the stored total only when a positive price is set. In test mode oppo and meitu add
     * the raw price, huawei adds 100, and other channels add 0. Otherwise the price is multiplied
     * by 100 first, so a price of 6 with 200 stored saves 800.
     */
    public static void reportPayAmount() {
        PayParams payParam = GameConfig.getPayParams();
        if (payParam != null && payParam.getPrice() > 0) {
            if (GameConfig.isTestMode()) {
                int defaultPrice = 0;
                String channel = GameConfig.getChannelName();
                if ("oppo".equals(channel) || "meitu".equals(channel)) {
                    defaultPrice = payParam.getPrice();
                } else if ("huawei".equals(channel)) {
                    defaultPrice = 100;
                }
                GameConfig.savePayAmount(defaultPrice + GameConfig.getPayAmount());
            } else {

                GameConfig.savePayAmount(payParam.getPrice() * 100 + GameConfig.getPayAmount());
            }
        }
    }

    public static PayParams getPayParams() {
        return payParams;
    }
}
