/*
 * Launches AppActivity under Robolectric and checks its startup splash, sign-in, ads, update
 * prompt and vibration through JavaBridge.doCall. Script replies are read back as the lines logged
 * under the engine bridge's tag and compared with lines built by callback; both helpers are shared
 * with JavaBridgeTest and Start.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zz.JavaBridge;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Builds the exact script expected for a callback: the name as is, data and userdata
     * Base64-encoded from the platform's default charset, so data "1" becomes "MQ==".
     */
    public static String callback(String name, String data, String userdata) {
        Base64.Encoder b64 = Base64.getEncoder();
        return "zz.bridge.doCallback(\"" + name + "\", \"" + b64.encodeToString(data.getBytes())
                + "\", \"" + b64.encodeToString(userdata.getBytes()) + "\");";
    }

    /** The scripts the engine was asked to evaluate, in order. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Each evaluated script is logged under this tag, so the log order is the evaluation
        // order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private static ViewGroup frame(AppActivity activity) {
        // The game frame is the content view's first child.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launchShowsSplashUntilTimerAndGameStartHaveBothCome() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, AppActivity.instances);
        ViewGroup frame = frame(activity);
        // Right after launch the frame holds only the splash image.
        assertEquals(1, frame.getChildCount());
        assertTrue(((ImageView) frame.getChildAt(0)).getDrawable() != null);

        JavaBridge.doCall("gameStart", "", "");
        // The splash stays after gameStart alone and is removed once 2500 ms of main-looper time
        // have also passed.
        assertEquals(1, frame.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void signInReportsEachOutcomeWithTheCallersUserdata() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Logging in before doJavaSdkInit reports "0" and after it "1", each with the userdata of
        // its own call.
        JavaBridge.doCall("doSdkLogin", "", "before-init");
        JavaBridge.doCall("doJavaSdkInit", "{\"clientId\":\"game\"}", "");
        JavaBridge.doCall("doSdkLogin", "", "after-init");
        assertEquals(Arrays.asList(callback("onSdkLogin", "0", "before-init"),
                callback("onSdkLogin", "1", "after-init")), scripts());
    }

    @Test
    public void adsShowBannerAndRewardOnlyALoadedAd() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Mode 3 before any load still returns "1" but reports an unrewarded "0".
        assertEquals("1", JavaBridge.doCall("doOpenAdmon", "3", ""));
        JavaBridge.doCall("doLoadRewardAd", "", "");
        // doLoadRewardAd also puts the banner into the frame as its second child.
        assertEquals(2, frame(activity).getChildCount());
        // Mode 2 sends no callback; the next mode 3 uses the ad just loaded and reports "1".
        assertEquals("1", JavaBridge.doCall("doOpenAdmon", "2", ""));
        JavaBridge.doCall("doOpenAdmon", "3", "");
        assertEquals(Arrays.asList(callback("onRewardAd", "0", ""), callback("onRewardAd", "1", "")),
                scripts());
    }

    @Test
    public void updatePromptOnlyForANewerVersionAndOpensTheStorePage() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The installed version 29 and the non-numeric x both stay silent; only a larger number
        // prompts OnGameShowUpdate.
        JavaBridge.doCall("doSdkGameVersion", "29", "");
        JavaBridge.doCall("doSdkGameVersion", "x", "");
        assertTrue(scripts().isEmpty());
        JavaBridge.doCall("doSdkGameVersion", "30", "");
        assertEquals(Arrays.asList(callback("OnGameShowUpdate", "", "")), scripts());

        // The update opens the store page for this package as an ACTION_VIEW intent.
        JavaBridge.doCall("doSdkShowUpdate", "", "");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.hzmf.emojibang", intent.getDataString());
    }

    @Test
    public void vibratesForTheGivenMillisecondsOnly() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // A non-numeric duration is ignored; a number vibrates for that many milliseconds.
        JavaBridge.doCall("doVibrator", "long", "");
        assertFalse(vibrator.isVibrating());
        JavaBridge.doCall("doVibrator", "120", "");
        assertTrue(vibrator.isVibrating());
        assertEquals(120, vibrator.getMilliseconds());
    }
}
