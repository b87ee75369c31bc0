/*
 * Prints the view tree right after launch and again after five seconds of main-looper time, so
 * timed changes such as the splash removal show up.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zz.JavaBridge;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, under Robolectric: launches AppActivity, then makes the script's
 * calls given in -Dcalls="method=data;method=data" through JavaBridge.doCall, and prints what the
 * screen holds and what the engine was asked to evaluate.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("launched " + activity.getClass().getName() + ", instances set: "
                + (AppActivity.instances == activity));
        print((ViewGroup) activity.findViewById(android.R.id.content), "");
        // Without the property only gameStart is called, with empty data.
        for (String call : System.getProperty("calls", "gameStart=").split(";")) {
            // Limit 2 splits at the first = only, so data may itself contain =; a call without =
            // gets empty data.
            String[] parts = call.split("=", 2);
            String ret = JavaBridge.doCall(parts[0].trim(), parts.length > 1 ? parts[1] : "", "start");
            System.out.println("doCall " + parts[0].trim() + " -> \"" + ret + "\"");
        }
        // Idling lets delayed work queued by the calls run before the second printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("after 5 s:");
        print((ViewGroup) activity.findViewById(android.R.id.content), "");
        // Scripts are listed in the order they were evaluated.
        for (String script : AppActivityTest.scripts()) {
            System.out.println("engine evaluates: " + script);
        }
    }

    /**
     * Prints depth-first, two spaces deeper per level, marking any view that is not VISIBLE as
     * hidden.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
