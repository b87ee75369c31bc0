/*
 * Drives JavaBridge against a launched AppActivity under Robolectric, one test per feature: method
 * dispatch, script callbacks, storage paths and file copy, screen flags and the first-screen
 * overlay, app and network info, clipboard, local notifications, permission results, and audio and
 * toasts. Replies to the script are checked as the exact script lines AppActivityTest.scripts
 * records, built by AppActivityTest.callback.
 */
package com.zz;

import static org.cocos2dx.javascript.AppActivityTest.callback;
import static org.cocos2dx.javascript.AppActivityTest.scripts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JavaBridgeTest {

    /**
     * setup takes the activity through create, start and resume, so AppActivity.instances is set
     * before any bridge call.
     */
    private static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Userdata is empty for these calls; the reply is doCall's return value.
     */
    private static String call(String method, String data) {
        return JavaBridge.doCall(method, data, "");
    }

    @Test
    public void doCallTriesStaticMethodsThenTheActivityThenGivesEmpty() throws Exception {
        launch();
        assertEquals(Locale.getDefault().toString(), call("getCurrentLanguage", ""));
        assertTrue(new JSONObject(call("getMemoryInfo", "")).getLong("totalMem") >= 0);
        // An unknown name returns an empty string rather than throwing.
        assertEquals("", call("noSuchMethod", ""));
    }

    @Test
    public void doCallbackEvaluatesTheScriptWithBase64Arguments() {
        launch();
        // The quote and newline reach the script only as Base64 inside the callback, so they
        // cannot break its string literal; the return is 0 with an activity.
        assertEquals(0, JavaBridge.doCallback("onTip", "say \"hi\"\n", "u"));
        // Logout is reported with empty data and empty userdata.
        JavaBridge.onSdkLogout();
        assertEquals(Arrays.asList(callback("onTip", "say \"hi\"\n", "u"), callback("onSdkLogout", "", "")),
                scripts());
    }

    @Test
    public void filesPathsAndCopy() throws Exception {
        launch();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Paths end with a slash, so callers append names directly, as dir + "copy/" does below.
        assertTrue(call("getWritablePath", "").endsWith("/"));
        String dir = call("getCachePath", "");
        assertTrue(dir.endsWith("/"));
        File source = new File(dir, "save.dat");
        Files.write(source.toPath(), "progress".getBytes());

        // Data is the source file and userdata the target directory; the copy keeps its name, the
        // copy/ folder that did not exist yet is created, and "1" means success.
        assertEquals("1", JavaBridge.doCall("CopyFile", source.getPath(), dir + "copy/"));
        assertEquals("progress", new String(Files.readAllBytes(new File(dir + "copy/save.dat").toPath())));
        // A missing source gives "0".
        assertEquals("0", JavaBridge.doCall("CopyFile", dir + "missing.dat", dir + "copy/"));
        // So does copying a file onto itself, since the target directory already holds the source.
        assertEquals("0", JavaBridge.doCall("CopyFile", source.getPath(), dir));
    }

    @Test
    public void screenFlagNotchAndFirstScreen() {
        AppActivity activity = launch();
        // "1" adds FLAG_KEEP_SCREEN_ON to the window and "0" clears it.
        call("setScreenStatus", "1");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        call("setScreenStatus", "0");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Without a notch the reply is hasNotch false with height 0.
        assertEquals("{\"hasNotch\":false,\"height\":0}", call("getScreenNotchInfo", ""));

        call("showFirstScreen", "");
        // The overlay is the content view's second child, after the game frame at index 0.
        View firstScreen = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(View.VISIBLE, firstScreen.getVisibility());
        call("hideFirstScreen", "");
        // Hiding is delayed: the overlay is still visible 3000 ms later and gone by 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, firstScreen.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, firstScreen.getVisibility());
    }

    @Test
    public void deviceAndAppInfo() throws Exception {
        AppActivity activity = launch();
        // Config values are looked up by key; an unknown key gives an empty string.
        assertEquals("mnGame", call("getAppCfg", "CHANNEL"));
        assertEquals("", call("getAppCfg", "MISSING"));
        JSONObject info = new JSONObject(call("getAppInfo", ""));
        assertEquals("com.hzmf.emojibang", info.getString("packageName"));
        assertEquals("2.0.29", info.getString("versionName"));
        assertEquals(29, info.getInt("versionCode"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi maps to "wifi", a mobile network (subtype 0 here) to "3g", and no active network
        // to an empty string.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", call("getNetworkStatus", ""));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("3g", call("getNetworkStatus", ""));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("", call("getNetworkStatus", ""));
    }

    @Test
    public void clipboardTextComesBackThroughOnClipText() {
        launch();
        // Clipboard text comes back through onClipText callbacks, not the call's reply; the first
        // read, before any set, reports an empty string.
        call("getClipText", "");
        call("setClipText", "code 42");
        call("getClipText", "");
        assertEquals(Arrays.asList(callback("onClipText", "", ""), callback("onClipText", "code 42", "")),
                scripts());
    }

    @Test
    public void localNotificationsAreScheduledPostedAndCancelled() {
        AppActivity activity = launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // One minute ahead, in epoch milliseconds, as the time field expects.
        long time = System.currentTimeMillis() + 60000;
        call("registerLocalNotification", "{\"key\":7,\"title\":\"Energy\",\"message\":\"Full\",\"time\":" + time + "}");
        // This entry adds repeat "day", so it is scheduled as a repeating alarm with a daily
        // interval.
        call("registerLocalNotification", "{\"key\":8,\"title\":\"Daily\",\"message\":\"Gift\",\"time\":" + time
                + ",\"repeat\":\"day\"}");
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm once = alarms.getScheduledAlarms().get(0);
        assertEquals(time, once.getTriggerAtMs());
        assertEquals(time, alarms.getScheduledAlarms().get(1).getTriggerAtMs());
        assertEquals(24 * 3600 * 1000, alarms.getScheduledAlarms().get(1).getIntervalMs());

        // Cancelling takes the key as plain data and removes only that key's alarm.
        call("cancelLocalNotification", "8");
        assertEquals(Arrays.asList(once), alarms.getScheduledAlarms());

        // Firing the alarm and idling the main looper lets the notification be posted under its
        // key, 7, with the title and message given at registration; its tap intent opens
        // AppActivity.
        alarms.fireAlarm(once);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification posted = notifications.getNotification(7);
        assertEquals("Energy", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Full", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        call("cancelAllLocalNotifications", "");
        assertEquals(0, notifications.size());
    }

    @Test
    public void permissionsRequestedWhenMissingAndResultsAnswered() {
        AppActivity activity = launch();
        // Camera is granted beforehand, so only the missing RECORD_AUDIO is requested, with the
        // given requestCode.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call("requestPermissions", "{\"message\":\"Needed to save photos\",\"requestCode\":1,"
                + "\"permissions\":[\"android.permission.CAMERA\",\"android.permission.RECORD_AUDIO\"]}");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        String[] asked = {Manifest.permission.RECORD_AUDIO};
        // A grant shows a success toast.
        activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        // A denial while the rationale may still be shown gives a failure toast and no dialog.
        activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("权限申请失败", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], false);
        // A denial once the rationale may no longer be shown opens a dialog carrying the request's
        // message.
        activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Needed to save photos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void appControlsQqGroupAudioAndToast() {
        AppActivity activity = launch();
        // checkActivities(true) makes startActivity fail when no app resolves the intent, so the
        // group link falls back to a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        call("gotoQQGroup", "123456");
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // "0" mutes the music stream and "1" unmutes it.
        call("doSetAudioState", "0");
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        call("doSetAudioState", "1");
        assertTrue(!audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // An empty message still shows a toast, so two are counted.
        JavaBridge.toast("Saved");
        JavaBridge.toast("");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
