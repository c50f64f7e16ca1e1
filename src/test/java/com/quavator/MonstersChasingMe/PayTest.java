/*
 * Checks the payment path and the analytics events. DoPay asks PaymentChannel to pay; a paid order
 * is sent to the game as BuyDiams and then confirmed, and an order left unconfirmed is sent again
 * at the next launch. With the activity only created, before the params load, DoPay does nothing
 * even when the channel pays. PaymentChannel answers unpaid unless a test calls setPaying(true),
 * and the After method sets it back.
 */
package com.quavator.MonstersChasingMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.example.analytics.AnalyticsService;
import com.example.billing.PaymentChannel;
import com.example.gameserver.GameServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void clearMessages() {
        UnityPlayer.messages.clear();
    }

    @After
    public void stopPaying() {
        // The paying flag is static, so without this reset one test turning it on would make the
        // payments of every later test succeed.
        PaymentChannel.setPaying(false);
    }

    @Test
    public void aPaidDoPaySendsBuyDiamsAndConfirmsTheOrder() throws Exception {
        UnityPlayerActivity activity = Start.launch().get();
        PaymentChannel.setPaying(true);
        activity.DoPay(6, "gem60", "Gems", "60 gems");
        assertEquals(List.of("SDKInteractive.BuyDiams(gem60)"), UnityPlayer.messages);
        // An empty unconfirmed list shows the activity confirmed the order after sending BuyDiams.
        assertEquals(List.of(), PaymentChannel.getUnconfirmedOrders());
    }

    @Test
    public void anUnpaidDoPaySendsNothing() throws Exception {
        Start.launch().get().DoPay(6, "gem60", "Gems", "60 gems");
        assertEquals(List.of(), UnityPlayer.messages);
    }

    @Test
    public void doPayDoesNotPayWhilePayEstimateIsOff() throws Exception {
        GameServer.start();
        // Only create() runs, with no wait for the params, so pay_estimate is still off; since the
        // channel is paying, the empty order list shows pay was never called, not merely answered
        // unpaid.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
        PaymentChannel.setPaying(true);
        activity.DoPay(6, "gem60", "Gems", "60 gems");
        assertEquals(List.of(), UnityPlayer.messages);
        assertEquals(List.of(), PaymentChannel.getUnconfirmedOrders());
    }

    @Test
    public void anUnconfirmedOrderComesBackAtTheNextStartUntilConfirmed() throws Exception {
        PaymentChannel.setPaying(true);
        // The order is paid outside the activity and never confirmed, so the launch below finds
        // it; it reaches the game as BuyDiams with an empty argument.
        String order = PaymentChannel.pay("gem60", 6);
        Start.launch();
        assertEquals(List.of("SDKInteractive.BuyDiams()"), UnityPlayer.messages);

        // Confirming with the orderID read from the order JSON removes it, so the second launch,
        // with a new activity, sends nothing.
        PaymentChannel.confirm(JSON.parseObject(order).getString("orderID"), "gem60");
        UnityPlayer.messages.clear();
        Start.launch();
        assertEquals(List.of(), UnityPlayer.messages);
    }

    @Test
    public void exitFinishesTheActivity() throws Exception {
        UnityPlayerActivity activity = Start.launch().get();
        activity.ExitSDK();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelEventsReachTheAnalyticsService() throws Exception {
        AnalyticsService.events.clear();
        UnityPlayerActivity activity = Start.launch().get();
        activity.StartLevel("3");
        activity.FinishLevel("3");
        activity.FailLevel("4");
        // money and paySource appear as 6.0 and 1.0 in the event while virtualCurrencyAmount stays
        // 60, so those two reach the analytics map as doubles.
        activity.StatisticsPay(6, "CNY", 60, 1);
        assertEquals(List.of("start_level {\"level\":\"3\"}", "finish_level {\"level\":\"3\"}", "fail_level {\"level\":\"4\"}",
                "pay {\"money\":6.0,\"currencyType\":\"CNY\",\"virtualCurrencyAmount\":60,\"paySource\":1.0}"), AnalyticsService.events);
    }
}
