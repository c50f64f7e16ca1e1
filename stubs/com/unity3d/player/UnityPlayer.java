/*
 * Stand-in for the Unity engine's player view (Unity is not rebuilt here): a plain FrameLayout
 * with the calls the activity makes. It notes each call, and UnitySendMessage prints each message
 * to the game as object.method(arg) and keeps it for a run or test to read.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    public static final List<String> messages = new ArrayList<>();

    public final List<String> calls = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Unity delivers this to the named GameObject's method; this stub only prints and keeps it.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        String message = gameObject + "." + method + "(" + arg + ")";
        System.out.println(message);
        messages.add(message);
    }

    public void start() {
        calls.add("start");
    }

    public void resume() {
        calls.add("resume");
    }

    public void pause() {
        calls.add("pause");
    }

    public void stop() {
        calls.add("stop");
    }

    public void quit() {
        calls.add("quit");
    }

    public void lowMemory() {
        calls.add("lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        calls.add("configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        calls.add("windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        calls.add("injectEvent " + event);
        return true;
    }
}
