package com.zeus.sdk.ad.module;

import java.util.Map;

/**
 * The game server's answer to the ad params request: {"code":200,"msg":"...","switches":{...}},
 * with the online switch states by name.
 */
public class AdParam {

    public int code;
    public String msg;
    public Map<String, Boolean> switches;

    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * False when there are no switches, the name is absent, or its value is null or false.
     */
    public boolean getSwitchState(String name) {
        return switches != null && Boolean.TRUE.equals(switches.get(name));
    }
}
