/*
 * The game's start-up, account, login, pay and logout callbacks; AresPlatform calls onInitResult
 * and onPayResult.
 */
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {

    void onInitResult(int code, String message);

    void onSwitchAccount(AresToken aresToken);

    void onLoginResult(int code, AresToken aresToken);

    void onPayResult(int code, String msg);

    void onLogout();
}
