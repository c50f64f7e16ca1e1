/*
 * Checks how the activity answers the game from what the local game server sends: the online
 * switches, the server time, redemption codes and the startup report, each answer read back from
 * UnityPlayer.messages. Most tests start through Start.launch, which waits until
 * AdInitializer.getAdParam() is set; one test builds the activity with create() alone to see the
 * switches before that. The last test drives the three response listeners directly, with a
 * recording proxy in place of the callback.
 */
package com.quavator.MonstersChasingMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.gameserver.GameServer;
import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.ad.request.AdRequestCallback;
import com.zeus.sdk.ad.request.ConfigResponseListener;
import com.zeus.sdk.ad.request.ParamsResponseListener;
import com.zeus.sdk.ad.request.RuleResponseListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServerTest {

    @Before
    public void clearMessages() {
        // UnityPlayer.messages is a static list that every test appends to, so it is emptied
        // before each test; the exact-list assertions would otherwise also see earlier tests'
        // messages.
        UnityPlayer.messages.clear();
    }

    @Test
    public void switchJobsAnswerFromTheServersParams() throws Exception {
        UnityPlayerActivity activity = Start.launch().get();
        activity.IsCanPay();
        activity.IsShowComment();
        activity.SwitchAboutUs();
        activity.SwitchShare();
        // stubs/gameserver.json: pay_estimate, showMarket and kefu on, share off.
        assertEquals(List.of("SDKInteractive.PayOpen()", "SDKInteractive.ShowComment()", "SDKInteractive.OpenAboutUs()"), UnityPlayer.messages);
    }

    @Test
    public void switchesAreOffUntilTheParamsHaveLoaded() throws Exception {
        // Unlike Start.launch, nothing here waits for AdInitializer.getAdParam(), so both switch
        // calls come before the params are in and both answer closed.
        GameServer.start();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
        activity.IsCanPay();
        activity.IsShowComment();
        assertEquals(List.of("SDKInteractive.PayClose()", "SDKInteractive.HideComment()"), UnityPlayer.messages);
    }

    @Test
    public void getTimeSendsTheServersTimeInSeconds() throws Exception {
        Start.launch().get().GetTime();
        String message = UnityPlayer.messages.get(0);
        assertTrue(message, message.startsWith("Game.TimeBack("));
        // The number sits between the prefix and the closing bracket: "Game.TimeBack(42)" gives
        // 42.
        long seconds = Long.parseLong(message.substring("Game.TimeBack(".length(), message.length() - 1));
        // The answer is in whole seconds, so it is compared with the local clock within a few
        // seconds rather than for equality.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - seconds) < 5);
    }

    @Test
    public void aRedemptionCodeGrantsOnceThenAnswersUsed() throws Exception {
        UnityPlayerActivity activity = Start.launch().get();
        for (String code : new String[]{"GIFT100", "GIFT100", "NOSUCHCODE"}) {
            // The redeem answer arrives later on the main looper, so each call waits, up to about
            // 3 s (300 tries of 10 ms), for one more message before the next code is sent; this
            // also keeps the three answers in call order.
            int answered = UnityPlayer.messages.size();
            activity.GetRedeemCode(code);
            assertTrue(Start.waitFor(() -> UnityPlayer.messages.size() > answered, 300));
        }
        // The first GIFT100 grants its data, the repeat is refused with code 3 and the unknown
        // code with code 2; an error reaches the game as "code-msg".
        assertEquals(List.of("SDKInteractive.GetRedeemCode(gem100)", "SDKInteractive.GetRedeemCodeErr(3-used)",
                "SDKInteractive.GetRedeemCodeErr(2-unknown code)"), UnityPlayer.messages);
    }

    @Test
    public void startupIsReportedToTheServer() throws Exception {
        // startupReports is static and only grows, so it is emptied first; each report is kept as
        // the package name, a space and the channel.
        GameServer.startupReports.clear();
        Start.launch();
        assertTrue(Start.waitFor(() -> GameServer.startupReports.contains("com.quavator.MonstersChasingMe test"), 300));
    }

    @Test
    public void responseListenersFailOnEmptyUnsuccessfulAndMalformedAnswers() {
        final List<Object> failures = new ArrayList<>();
        // The proxy records each callback call as its method name and first argument, for example
        // "onFailed 2001".
        AdRequestCallback callback = (AdRequestCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdRequestCallback.class}, (proxy, method, args) -> failures.add(method.getName() + " " + args[0]));
        // Answers run in the outer loop and listeners in the inner one, so failures come in groups
        // of three: the empty answer gives 2001 from each listener, the code-500 answer 2002, and
        // the text that is not JSON 2003.
        for (String answer : new String[]{"", "{\"code\":500,\"msg\":\"down\"}", "not json"}) {
            new ConfigResponseListener(callback).onResponse(answer);
            new RuleResponseListener(callback).onResponse(answer);
            new ParamsResponseListener(callback).onResponse(answer);
        }
        assertEquals(List.of("onFailed 2001", "onFailed 2001", "onFailed 2001", "onFailed 2002", "onFailed 2002", "onFailed 2002",
                "onFailed 2003", "onFailed 2003", "onFailed 2003"), failures);
    }
}
