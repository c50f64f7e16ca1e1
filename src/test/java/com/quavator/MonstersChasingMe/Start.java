package com.quavator.MonstersChasingMe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.example.gameserver.GameServer;
import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.ad.session.AdInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: launches UnityPlayerActivity under Robolectric, Android's host here, with the game
 * server's stand-in, then makes the game's calls in start.calls (one a line, as ./start passes
 * them), each argument converted to the type of the method's parameter. Unity's stand-in prints
 * what comes back to the game. It plays the game's part, and Android's where the player comes back
 * from an app the game opened. The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        UnityPlayerActivity activity = launch().get();
        // An unset start.calls splits to one blank line, so run then only launches.
        for (String call : System.getProperty("start.calls", "").split("\n")) {
            if (!call.trim().isEmpty()) {
                System.out.println("> " + call);
                // Counting from here, only this call's answer ends the wait; a call that sends
                // nothing costs about 1 s.
                int answered = UnityPlayer.messages.size();
                call(activity, words(call));
                waitFor(() -> UnityPlayer.messages.size() > answered, 100);
                // This runs after each call, so an app the call opened is returned from before the
                // next call.
                host(activity);
            }
        }
    }

    /**
     * Starts the game server's stand-in and the activity, and waits until the server's answers to
     * the start-up requests have arrived.
     */
    static ActivityController<UnityPlayerActivity> launch() throws Exception {
        GameServer.start();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // A non-null ad param means the start-up answers have arrived; after about 5 s launch
        // returns regardless.
        waitFor(() -> AdInitializer.getAdParam() != null, 500);
        return controller;
    }

    /**
     * Runs the main looper, where Volley hands its answers, until the condition holds or about
     * tries * 10 ms have passed.
     */
    static boolean waitFor(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            // Idling first runs answers already posted, and the sleep gives Volley's threads time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static void call(UnityPlayerActivity activity, List<String> words) throws Exception {
        // getMethods includes methods inherited from Activity, and among overloads with the same
        // argument count, which one is picked is not defined.
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            if (method.getName().equals(words.get(0)) && method.getParameterCount() == words.size() - 1) {
                Object[] args = new Object[method.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(words.get(i + 1), method.getParameterTypes()[i]);
                }
                method.invoke(activity, args);
                return;
            }
        }
        throw new IllegalArgumentException("UnityPlayerActivity has no " + words.get(0) + " with " + (words.size() - 1) + " arguments");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String word, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == double.class) {
            return Double.parseDouble(word);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, word);
        }
        // Any other type gets the String, so a long or boolean parameter fails in invoke.
        return word;
    }

    /**
     * The call's words; a word in quotes may hold spaces, or be empty.
     */
    private static List<String> words(String call) {
        List<String> words = new ArrayList<>();
        // DoPay 6 gem60 Gems "60 gems" gives five words, the last being 60 gems; quotes cannot be
        // escaped.
        Matcher matcher = Pattern.compile("'([^']*)'|\"([^\"]*)\"|(\\S+)").matcher(call);
        while (matcher.find()) {
            words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
        }
        return words;
    }

    /**
     * Android's part: shows each activity the game started, brings the player back from one
     * started for a result, and tells when the game's activity is finishing.
     */
    private static void host(UnityPlayerActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            Intent inner = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("[Android] opened " + Uri.decode(started.intent.toUri(0) + (inner != null ? " with " + inner.toUri(0) : "")));
            // Activities started without a result also come through, with request code -1, and get
            // no answer.
            if (started.requestCode >= 0) {
                System.out.println("[Android] the player comes back");
                shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            }
        }
        if (activity.isFinishing()) {
            System.out.println("[Android] UnityPlayerActivity is finishing");
        }
    }
}
