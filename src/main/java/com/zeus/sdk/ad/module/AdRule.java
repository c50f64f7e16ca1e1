package com.zeus.sdk.ad.module;

/**
 * The game server's answer to the ad rule request: {"code":200,"msg":"..."} when it succeeds.
 */
public class AdRule {

    public int code;
    public String msg;

    /**
     * Only 200 succeeds; the field's default 0 counts as failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
