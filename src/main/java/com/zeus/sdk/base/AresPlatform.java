/*
 * Holds the game's listeners in a lazily made singleton. init stores the Activity in AresSDK,
 * loads GameConfig, reports start-up and signals success. It then replays unconfirmed paid orders
 * to the checkPay listener, so checkPay must be called before init for those orders to arrive. pay
 * asks PaymentChannel for an order, treats a null order as failure, and tells both the init
 * listener and the pay listener. Only a success reports the pay amount.
 */
package com.zeus.sdk.base;

import android.app.Activity;

import com.example.billing.PaymentChannel;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.config.GameConfig;
import com.zeus.sdk.param.PayParams;

/**
 * The SDK's entry for the game: start-up, pay through the payment channel, re-delivery of paid
 * orders the game never confirmed, and exit.
 */
public class AresPlatform {

    /**
     * Codes sent to listeners: 1 for init success, 10 for a paid order whose message is the order
     * string, and 11 for a failed pay with the message "unpaid".
     */
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_PAY_SUCCESS = 10;
    public static final int CODE_PAY_FAILED = 11;

    private static AresPlatform instance;

    private AresInitListener initListener;
    private AresPayListener checkPayListener;
    private AresPayListener payListener;
    private AresOnEventListener aresOnEventListener;

    public static AresPlatform getInstance() {
        if (instance == null) {
            instance = new AresPlatform();
        }
        return instance;
    }

    public void init(Activity activity, AresInitListener listener) {
        initListener = listener;
        AresSDK.getInstance().init(activity);
        GameConfig.init(activity);
        GameConfig.reportStartup();
        listener.onInitResult(CODE_INIT_SUCCESS, "init success");
        if (checkPayListener != null) {
            for (String order : PaymentChannel.getUnconfirmedOrders()) {
                checkPayListener.onResult(CODE_PAY_SUCCESS, order);
            }
        }
    }

    /**
     * Sets the callback that gets each paid order the game has not confirmed, at the next init.
     */
    public void checkPay(AresPayListener listener) {
        checkPayListener = listener;
    }

    public void pay(Activity activity, PayParams payParams) {
        GameConfig.setPayParams(payParams);
        String order = PaymentChannel.pay(payParams.getProductId(), payParams.getPrice());
        int code = order != null ? CODE_PAY_SUCCESS : CODE_PAY_FAILED;
        String msg = order != null ? order : "unpaid";
        // Both listeners get the same code and message; either may be null and is then skipped.
        if (initListener != null) {
            initListener.onPayResult(code, msg);
        }
        if (payListener != null) {
            payListener.onResult(code, msg);
        }
        if (code == CODE_PAY_SUCCESS) {
            GameConfig.reportPayAmount();
        }
    }

    public void exitSDK() {
        AresSDK.getInstance().getActivity().finish();
    }

    public void setPayListener(AresPayListener payListener) {
        this.payListener = payListener;
    }

    public void setAresOnEventListener(AresOnEventListener aresOnEventListener) {
        this.aresOnEventListener = aresOnEventListener;
    }

    public AresOnEventListener getAresOnEventListener() {
        return aresOnEventListener;
    }
}
