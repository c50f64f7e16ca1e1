/*
 * Stand-in for the payment channel (a billing service, not rebuilt here). It answers unpaid;
 * only a test's own call to setPaying(true) makes it pay. A paid order is kept until the game
 * confirms it, so that the SDK can deliver it again.
 */
package com.example.billing;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentChannel {

    private static boolean paying;
    private static int orderCount;
    private static final Map<String, String> unconfirmedOrders = new LinkedHashMap<>();

    public static void setPaying(boolean paying) {
        PaymentChannel.paying = paying;
    }

    /**
     * The order as JSON {"orderID":...,"productId":...} when paid, else null.
     */
    public static String pay(String productId, int price) {
        if (!paying) {
            System.out.println("[PaymentChannel] " + productId + " for " + price + ": unpaid");
            return null;
        }
        String orderID = "order-" + (++orderCount);
        String order = new JSONObject(true).fluentPut("orderID", orderID).fluentPut("productId", productId).toJSONString();
        unconfirmedOrders.put(orderID, order);
        System.out.println("[PaymentChannel] " + productId + " for " + price + ": paid " + order);
        return order;
    }

    public static void confirm(String orderID, String productId) {
        unconfirmedOrders.remove(orderID);
        System.out.println("[PaymentChannel] " + orderID + " " + productId + " confirmed");
    }

    public static List<String> getUnconfirmedOrders() {
        return new ArrayList<>(unconfirmedOrders.values());
    }
}
