/*
 * Checks the activity's start-up and lifecycle: the UnityPlayer view is the content and has been
 * started, a first launch time is recorded, lifecycle callbacks reach both the SDK's activity
 * callback and the UnityPlayer, and destroy unregisters the ScreenReceiver. It also checks the
 * channel name, the version name and the channel id read from an APK entry's name. Launches go
 * through Start.launch, except the lifecycle test, which calls setup() directly and never waits on
 * the game server.
 */
package com.quavator.MonstersChasingMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.ad.ActivityCallbackHelper;
import com.zeus.sdk.ad.IActivityCallback;
import com.zeus.sdk.ad.session.AdSessionManager;
import com.zeus.sdk.ad.session.ScreenReceiver;
import com.zeus.sdk.config.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void clearMessages() {
        UnityPlayer.messages.clear();
    }

    @Test
    public void startsTheSdkThenShowsTheUnityPlayer() throws Exception {
        UnityPlayerActivity activity = Start.launch().get();
        // The UnityPlayer must be the first child of android.R.id.content, so it is the view on
        // screen.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Its first recorded call is "start"; a positive first launch time shows the session
        // manager noted this launch.
        assertEquals("start", activity.mUnityPlayer.calls.get(0));
        assertTrue(AdSessionManager.getFirstLaunchTime() > 0);
    }

    @Test
    public void lifecycleReachesTheSdkAndUnityAndDestroyUnregistersTheScreenReceiver() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        final IActivityCallback sessionCallback = ActivityCallbackHelper.getInstance().getActivityCallback();
        final List<String> sdkCalls = new ArrayList<>();
        // The callback registered during setup is wrapped in a proxy that records each method name
        // and then forwards to the original, so the session code still runs. Because the wrap
        // comes after setup, the create, start and resume calls are not recorded and the first
        // entry is onPause.
        ActivityCallbackHelper.getInstance().setActivityCallback((IActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IActivityCallback.class}, (proxy, method, args) -> {
                    sdkCalls.add(method.getName());
                    return method.invoke(sessionCallback, args);
                }));
        // Setup must have registered the ScreenReceiver, or the unregistration check at the end
        // would prove nothing.
        assertTrue(screenReceiverRegistered());

        controller.pause();
        assertEquals(List.of("onPause"), sdkCalls);
        assertEquals("pause", last(controller.get().mUnityPlayer.calls));

        // Only the last entry of each list is checked, so whatever the stop step records in
        // between is left open.
        controller.stop().destroy();
        assertEquals("onDestroy", last(sdkCalls));
        assertEquals("quit", last(controller.get().mUnityPlayer.calls));
        assertFalse(screenReceiverRegistered());
    }

    @Test
    public void getChannelNameSendsTestWithoutADeveloperConfig() throws Exception {
        // Without a developer config the channel name is "test", the same channel the startup
        // report carries.
        Start.launch().get().GetChannelName();
        assertEquals(List.of("SDKInteractive.ChannelName(test)"), UnityPlayer.messages);
    }

    @Test
    public void getVersionNameSendsTheManifestsVersionName() throws Exception {
        Start.launch().get().GetVersionName();
        assertEquals(List.of("SDKInteractive.VersionName(1.0.3)"), UnityPlayer.messages);
    }

    @Test
    public void channelIdIsReadFromTheApksChannelEntry() throws Exception {
        // The APK is a zip whose entry name carries the channel: META-INF/Zeus_Channel_42 gives
        // 42. The entry has no content, so the id comes from the name alone, found through the
        // application's sourceDir.
        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/Zeus_Channel_42"));
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        assertEquals(42, GameConfig.getChannelId(RuntimeEnvironment.getApplication()));
    }

    /**
     * Looks through the receivers registered on the application for a ScreenReceiver instance.
     */
    private static boolean screenReceiverRegistered() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof ScreenReceiver);
    }

    /**
     * Throws on an empty list, so a lifecycle that recorded no call fails the test with an
     * exception.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
