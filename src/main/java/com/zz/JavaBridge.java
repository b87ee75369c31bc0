/*
 * Gives the JavaScript side of a Cocos2d-x game a set of static handlers it can call by name
 * through doCall, and sends results back with doCallback. Each handler takes a data string and a
 * userdata string and returns a string. doCall first looks for a public static method of that name
 * on this class, then on the current activity. Handlers either hand the work to
 * AppActivity.instances or use platform services directly: alarms, clipboard, connectivity,
 * package info and window flags. Results that arrive later, such as clipboard text or an update
 * prompt, come back as a doCallback call rather than as a return value. The shared state is the
 * AppBaseActivity returned by getContext.
 */
package com.zz;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaBridge {
    /**
     * Set on the first getInstance call; the handlers are all static and do not read it.
     */
    private static JavaBridge _instance;

    /**
     * Creates the instance the first time it is called and returns that same object on every later
     * call.
     */
    public static JavaBridge getInstance() {
        if (_instance == null) {
            _instance = new JavaBridge();
        }
        return _instance;
    }

    /**
     * doCallback treats a null result as "no activity" and returns 1. Most other handlers call
     * methods on the result directly, so they expect an activity to exist already.
     */
    public static AppBaseActivity getContext() {
        return AppBaseActivity.getInstance();
    }

    /**
     * getBytes uses the platform default charset. NO_WRAP keeps the output free of line breaks, so
     * it fits inside one quoted JavaScript string. Example: "hi" becomes "aGk=".
     */
    public static String Base64_Encode(String str) {
        byte[] encode = Base64.encode(str.getBytes(), Base64.NO_WRAP);
        return new String(encode);
    }

    /**
     * Reverse of Base64_Encode with the same flag and the default charset, so "aGk=" gives back
     * "hi".
     */
    public static String Base64_Decode(String str) {
        byte[] decode = Base64.decode(str, Base64.NO_WRAP);
        return new String(decode);
    }

    /**
     * Returns 1 only when there is no activity. Otherwise it returns 0 as soon as the work is
     * queued, so 0 does not mean the script has run yet. data and userdata are Base64-encoded, so
     * quotes, backslashes or newlines in them cannot break the generated literal. method is
     * inserted as it is and must not contain a double quote.
     */
    public static int doCallback(String method, String data, String userdata) {
        AppBaseActivity context = getContext();
        if (context == null) {
            return 1;
        }

        try {
            // evalString runs on the GL thread, where the Cocos2d-x script engine lives. This lets
            // callers on the UI thread or any other thread use doCallback.
            context.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Example: doCallback("onSdkLogin", "1", "") evaluates
                        // zz.bridge.doCallback("onSdkLogin", "MQ==", ""). An empty string encodes
                        // to an empty string.
                        String encodedData = Base64_Encode(data);
                        String encodedUserdata = Base64_Encode(userdata);
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("zz.bridge.doCallback(\"%s\", \"%s\", \"%s\");", method, encodedData, encodedUserdata));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Argument types come from the runtime classes of the two values, so lookup matches
     * name(String, String). A null argument makes that lookup throw; the exception is caught here
     * and "" is returned. Example: doCall("getCurrentLanguage", "", "") reaches the static handler
     * and returns something like "en_US".
     */
    public static String doCall(String method, String data, String userdata) {
        try {
            Object[] objects = new Object[2];
            objects[0] = data;
            objects[1] = userdata;

            Object ret = invokeStaticMethod(JavaBridge.class, method, objects);
            if (ret == null) {
                // A null from the static lookup means no such static method, or one that returned
                // null. In either case the same name is tried on the activity. invokeMethod
                // catches its own failures and gives null, which becomes "".
                ret = invokeMethod(getContext(), method, objects);
            }
            return ret != null ? (String)ret : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Always returns "" whatever the SDK init does.
     */
    public static String doJavaSdkInit(String data, String userdata) {
        AppActivity.instances.doSdkInit(data, userdata);
        return "";
    }

    /**
     * Passes the login result from AppActivity straight back to the caller.
     */
    public static String doSdkLogin(String data, String userdata) {
        return AppActivity.instances.doSdkLogin(data, userdata);
    }

    /**
     * Returns the root of external storage with a trailing "/" only when its state is
     * MEDIA_MOUNTED. Any other state, or an exception, gives "". Both arguments are ignored.
     */
    public static String getWritablePath(String data, String userdata) {
        try {
            String extStorageDirectory = null;
            String state = Environment.getExternalStorageState();
            if (null != state && state.equals(Environment.MEDIA_MOUNTED)) {
                extStorageDirectory = Environment.getExternalStorageDirectory().getPath();
                extStorageDirectory += "/";
            }

            return extStorageDirectory != null ? extStorageDirectory : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }



    /**
     * Runs InitVeAd and then LoadBanner, ignoring both arguments. A failure in either, including a
     * missing AppActivity instance, is printed and "" is still returned.
     */
    public static String doLoadRewardAd(String data, String userdata) {
        try {
            AppActivity.instances.InitVeAd();
            AppActivity.instances.LoadBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }




    /**
     * Only data equal to "3" opens the reward ad; any other value is just logged. A null data
     * throws inside the try and is printed. The result is "1" in every case.
     */
    public static String doOpenAdmon(String data, String userdata) {
        try {
            Log.e("222", "Google Mobile doOpenAdmon arg1: "+data+" arg2: "+userdata);
            if (data.equals("3")) {
                AppActivity.instances.OnOpenRewardAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }




    /**
     * Gives -1 when package info cannot be read, so any non-negative latest code compares as
     * newer.
     */
    public static int getVersionCode(Context context){
        int versionCode=-1;
        PackageInfo pi=getPackageInfo(context);

        if(pi!=null){
            versionCode=pi.versionCode;
        }

        return versionCode;
    }

    /**
     * Returns null when the package manager does not know the package; the exception is printed
     * instead of thrown.
     */
    private static  PackageInfo   getPackageInfo(Context context){
        PackageInfo   pi=null;

        try {
            PackageManager pm=context.getPackageManager();

            pi=pm.getPackageInfo(context.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return  pi;



    }

    /**
     * data is the latest version code as a decimal string. Example: installed code 12 with data
     * "13" fires the OnGameShowUpdate callback with empty arguments, while "12" or "11" fires
     * nothing. Non-numeric data throws NumberFormatException, which is caught, so no callback is
     * sent. Always returns "1".
     */
    public static String doSdkGameVersion(String data, String userdata) {
        try {
            int versionCode = getVersionCode(AppActivity.getContext());

            int latestVersionCode = Integer.parseInt(data);
            if (latestVersionCode > versionCode) {
                doCallback("OnGameShowUpdate", "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * Hands both strings to AppActivity and always returns "1".
     */
    public static String doSdkShowUpdate(String data, String userdata) {
        AppActivity.instances.doSdkShowUpdate(data, userdata);
        return "1";
    }

    /**
     * data is the duration in milliseconds. Non-numeric data is caught and nothing vibrates.
     */
    public static String doVibrator(String data, String userdata) {
        try {
            int milliseconds = Integer.parseInt(data);
            AppActivity.instances.vibrator(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }

    

    /**
     * Returns the app-private files directory with a trailing "/". This method has no try block,
     * so a null activity throws to the caller; doCall catches it.
     */
    public static String getCachePath(String data, String userdata) {
        AppBaseActivity activity = getContext();
        String path = activity.getFilesDir().getAbsolutePath();
        path += "/";

        return path;
    }



    /**
     * Window flags are changed on the UI thread, so this returns before the flag is applied. Only
     * "1" keeps the screen on; any other value, null included, clears the flag.
     */
    public static String setScreenStatus(final String flag, String userdata) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(flag)) {
                    getContext().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getContext().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });

        return "";
    }

    /**
     * Uses Locale.toString, so the form is language or language_COUNTRY, for example "en" or
     * "zh_CN".
     */
    public static String getCurrentLanguage(String data, String userdata) {
        return Locale.getDefault().toString();
    }

    

    /**
     * The first argument is a key in the application's manifest meta-data. Its value is turned
     * into text with toString, so numbers and booleans come back as text. A missing key gives "".
     * An app with no meta-data at all makes bundle null; that throws, is caught and also gives "".
     */
    public static String getAppCfg(String key, String userdata) {
        Context context = getContext();
        try {
            ApplicationInfo app = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            Object value = bundle.get(key);
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    

    /**
     * Returns JSON with hasNotch and height, where height is never changed from 0. data is matched
     * by substring against four device-maker names in upper case, and the first match picks a
     * maker-specific probe. Only when none match, and on API 28 or later, is the platform
     * DisplayCutout checked. A probe that fails leaves hasNotch false.
     */
    public static String getScreenNotchInfo(String data, String userdata) {
        boolean hasNotch = false;
        float notchHeight = 0.0f;
        try {
            Context context = getContext();
            if (data.contains("HUAWEI")) {
                try {
                    ClassLoader classLoader = context.getClassLoader();
                    Class hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method hasNotchInScreen = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                    // The target is a static method, so the receiver passed to invoke is ignored.
                    hasNotch = (Boolean)hasNotchInScreen.invoke(hwNotchSizeUtil);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data.contains("XIAOMI")) {
                try {
                    ClassLoader classLoader = context.getClassLoader();
                    Class systemProperties = classLoader.loadClass("android.os.SystemProperties");
                    Method get = systemProperties.getMethod("getInt", String.class, int.class);
                    // Reads an integer system property by reflection, with 0 as the default when
                    // it is absent. Only exactly 1 counts as a notch.
                    int ret = (Integer)get.invoke(systemProperties, "ro.miui.notch", 0);

                    if (ret == 1) {
                        hasNotch = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data.contains("OPPO")) {
                try {
                    // A system feature flag; a false result or a failure both leave hasNotch
                    // false.
                    hasNotch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data.contains("VIVO")) {
                try {
                    ClassLoader classLoader = context.getClassLoader();
                    Class ftFeature = classLoader.loadClass("android.util.FtFeature");
                    Method method = ftFeature.getMethod("isFeatureSupport", int.class);
                    hasNotch = (Boolean)method.invoke(ftFeature, 0x00000020);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    View decorView = getContext().getWindow().getDecorView();
                    if (null != decorView) {
                        WindowInsets insets = decorView.getRootWindowInsets();
                        if (null != insets) {
                            DisplayCutout cutout = insets.getDisplayCutout();
                            if (null != cutout) {
                                List<Rect> list = cutout.getBoundingRects();
                                // Any bounding rectangle counts as a notch; its size is not used.
                                if (null != list && !list.isEmpty()) {
                                    hasNotch = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject args = new JSONObject();
            args.put("hasNotch", hasNotch);
            args.put("height", notchHeight);
            return args.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    

    /**
     * Starts the launch activity in a new task and then kills the current process. Nothing after
     * killProcess runs in this process. A null launch intent throws before anything is started.
     */
    public static String restartApp(String data, String userdata) {
        Context context = getContext();
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
        return "";
    }

    /**
     * The process ends here, so the return is never reached.
     */
    public static String exitApp(String data, String userdata) {
        System.exit(0);
        return "";
    }

    /**
     * Sets plain text with a null label. The clipboard is written on the UI thread, after this
     * method has already returned "".
     */
    public static String setClipText(final String text, String userdata) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clipData = ClipData.newPlainText(null, text);
                    clipboard.setPrimaryClip(clipData);
                }
            }
        });
        return "";
    }

    /**
     * Returns "" at once; the text arrives later through the onClipText callback. Each call sends
     * exactly one callback: the first item's text, or "" when the clipboard, the clip, the item or
     * its text is missing.
     */
    public static String getClipText(String data, String userdata) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The do/while(false) lets each missing piece break out to the single empty-text
                // callback below.
                do {
                    ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard == null) {
                        break;
                    }

                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData == null) {
                        break;
                    }

                    ClipData.Item item = clipData.getItemAt(0);
                    if (item == null) {
                        break;
                    }

                    CharSequence ret = item.getText();
                    if (ret == null) {
                        break;
                    }

                    doCallback("onClipText", ret.toString(), "");
                    return;
                } while (false);

                doCallback("onClipText", "", "");
            }
        });

        return "";
    }

    

    /**
     * Returns "" when there is no active network or it is not both available and connected. Every
     * mobile subtype reports "3g", Wi-Fi reports "wifi", and any other type, such as Ethernet,
     * reports "other".
     */
    public static String getNetworkStatus(String data, String userdata) {
        do {
            ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm) {
                break;
            }

            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo == null || !activeNetInfo.isAvailable() || !activeNetInfo.isConnected()) {
                break;
            }

            int nType = activeNetInfo.getType();
            switch (nType) {

            case ConnectivityManager.TYPE_MOBILE:
                return "3g";
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            default:
                return "other";
            }
        } while (false);

        return "";
    }

    /**
     * Each byte is formatted as two upper-case hex digits followed by a colon, and the last colon
     * is then removed. Example: bytes 02 00 AB become "02:00:AB". Returns "" when no interface has
     * an address or the listing fails.
     */
    public static String getMac() {
        String mac = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                byte[] addr = networkInterface.getHardwareAddress();
                if (addr == null || addr.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // %X on a byte formats negative values as unsigned, so 0xAB prints "AB", not a
                    // sign-extended value.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                mac = buf.toString();
                // the first interface with a hardware address wins
                break;
            }
        } catch (SocketException e) {
        }
        return mac;
    }




    

    /**
     * data is JSON with key, title, message, time and repeat. time is epoch milliseconds, because
     * every branch uses RTC_WAKEUP. Missing fields become 0 or empty strings. Invalid JSON returns
     * "" without scheduling anything.
     */
    public static String registerLocalNotification(String data, String userdata) {
        try {
            JSONObject info = getJsonDict(data);
            if (info == null) {
                return "";
            }

            int key = info.optInt("key", 0);
            String title = info.optString("title");
            String message = info.optString("message");

            long time = info.optLong("time");
            String repeatType = info.optString("repeat");
            long repeatInterval = 0;
            // An unknown or missing repeat leaves the interval at 0, meaning fire once. Month and
            // year are fixed 30 and 365 days.
            if ("year".equals(repeatType)) {
                repeatInterval += (365 * AlarmManager.INTERVAL_DAY);
            } else if ("month".equals(repeatType)) {
                repeatInterval += (30 * AlarmManager.INTERVAL_DAY);
            } else if ("week".equals(repeatType)) {
                repeatInterval += (7 * AlarmManager.INTERVAL_DAY);
            } else if ("day".equals(repeatType)) {
                repeatInterval += AlarmManager.INTERVAL_DAY;
            } else if ("hour".equals(repeatType)) {
                repeatInterval += AlarmManager.INTERVAL_HOUR;
            } else if ("minute".equals(repeatType)) {
                // One minute in milliseconds, 60,000, the same unit as the AlarmManager interval
                // constants.
                repeatInterval += (60 * 1000);
            }

            Context context = getContext();

            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra("message", message);
            intent.putExtra("title", title);
            intent.putExtra("key", key);
            // key is the request code. Intents to AlarmReceiver are told apart by request code,
            // not by extras. Registering the same key again therefore reuses the PendingIntent,
            // FLAG_UPDATE_CURRENT swaps in the new extras, and the new alarm replaces the old one.
            PendingIntent sender = PendingIntent.getBroadcast(context, key, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if (null != am) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Exact alarms do not repeat, and a second call with the same PendingIntent
                    // would replace the first, so a repeat uses a repeating alarm from time.
                    if (repeatInterval > 0) {
                        am.setRepeating(AlarmManager.RTC_WAKEUP, time, repeatInterval, sender);
                    } else {
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (repeatInterval > 0) {
                        am.setRepeating(AlarmManager.RTC_WAKEUP, time, repeatInterval, sender);
                    } else {
                        am.setExact(AlarmManager.RTC_WAKEUP, time, sender);
                    }
                } else {
                    if (repeatInterval > 0) {
                        am.setRepeating(AlarmManager.RTC_WAKEUP, time, repeatInterval, sender);
                    } else {
                        // Before API 19, set is already exact.
                        am.set(AlarmManager.RTC_WAKEUP, time, sender);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String cancelLocalNotification(String data, String userdata) {
        try {
            // data is the key that registerLocalNotification used as the request code; the same
            // intent to AlarmReceiver with that code matches the scheduled alarm.
            int key = Integer.parseInt(data);
            Context context = getContext();
            Intent intent = new Intent(context, AlarmReceiver.class);
            PendingIntent sender = PendingIntent.getBroadcast(context, key, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if (null != am) {
                // Only stops future alarms for that key. A notification already shown stays until
                // cancelAllLocalNotifications or the user clears it.
                am.cancel(sender);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns JSON with packageName, versionName and versionCode. Returns "" when package info is
     * unavailable.
     */
    public static String getAppInfo(String data, String userdata) {
        try {
            PackageInfo pi = getPackageInfo(getContext());
            if (pi != null) {
                JSONObject info = new JSONObject();
                info.put("packageName", pi.packageName);
                info.put("versionName", pi.versionName);
                info.put("versionCode", pi.versionCode);
                return info.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Removes the app's notifications already shown; scheduled alarms keep running.
     */
    public static String cancelAllLocalNotifications(String data, String userdata) {
        NotificationManager notificationManager = (NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        return "";
    }

    /**
     * The result is sent as data "1" or "0", and the caller's userdata goes back unchanged.
     */
    public static void onSdkLogin(boolean success, String userdata) {
        if (success) {
            doCallback("onSdkLogin", "1", userdata);
        } else {
            doCallback("onSdkLogin", "0", userdata);
        }
    }

    /**
     * Sends an event with empty data and userdata.
     */
    public static void onSdkLogout() {
        doCallback("onSdkLogout", "", "");
    }

    public static void onSdkPaySuccess() {
        doCallback("onSdkPaySuccess", "", "");
    }

    /**
     * Forwards data as it is, with empty userdata; onTip and onSdkGetRealName below work the same
     * way.
     */
    public static void onAlert(String data) {
        doCallback("onAlert", data, "");
    }

    public static void onTip(String data) {
        doCallback("onTip", data, "");
    }

    

    public static void onSdkGetRealName(String data) {
        doCallback("onSdkGetRealName", data, "");
    }

    /**
     * The class is loaded by its fully qualified name. A ClassNotFoundException propagates to the
     * caller.
     */
    public static Object invokeStaticMethod(String clsPath, String name, Object[] args) throws Exception {
        Class<?> cls = Class.forName(clsPath);
        return invokeStaticMethod(cls, name, args);
    }

    /**
     * Parameter types must match the runtime classes exactly, with no widening, so two String
     * arguments find only (String, String). getMethod sees public methods, including inherited
     * ones. A missing method gives null. An exception thrown inside the invoked method propagates,
     * wrapped by invoke.
     */
    public static Object invokeStaticMethod(Class<?> cls, String name, Object[] args) throws Exception {
        Class<?>[] argTypes = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            argTypes[i] = args[i].getClass();
        }

        try {
            Method method = cls.getMethod(name, argTypes);
            return method.invoke(null, args);
        } catch (NoSuchMethodException e) {
        }

        return null;
    }

    /**
     * Same lookup on the object's runtime class, but every exception, including a missing method,
     * is printed and turned into null.
     */
    public static Object invokeMethod(Object object, String name, Object[] args) throws Exception {
        Class<?> cls = object.getClass();
        Class<?>[] argTypes = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            argTypes[i] = args[i].getClass();
        }

        try {
            Method method = cls.getMethod(name, argTypes);
            return method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }





    /**
     * Null or empty text is ignored. Otherwise a long toast is shown on the UI thread.
     */
    public static void toast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * getString turns non-string elements into text, so [1,"a",true] gives "1", "a", "true". Input
     * that fails to parse gives an empty list.
     */
    public static ArrayList<String> getJsonArray(String data) {
        ArrayList<String> array = new ArrayList<String>();

        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); ++i) {
                array.add(i, jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Returns null for input that fails to parse, so callers must check, as
     * registerLocalNotification does.
     */
    public static JSONObject getJsonDict(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Values are kept as parsed: nested objects and arrays stay as JSONObject and JSONArray, and
     * numbers stay boxed. Invalid input gives an empty map.
     */
    public static Map getJsonMap(String data) {
        Map map = new HashMap();

        try {
            JSONObject jsonObject = getJsonDict(data);
            if (jsonObject != null) {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    map.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * saveDir is joined to the file name with no separator, so it must end with "/". Example:
     * "/a/b.txt" with "/c/" targets "/c/b.txt", but with "/c" it targets "/cb.txt". Returns "1"
     * after a full copy and "0" otherwise.
     */
    public static String CopyFile(String sourceFileUri, String saveDir) {
        String copied = "0"; // false;
        try {
            //源文件
            File srcFile = new File(sourceFileUri);
            if (!srcFile.exists()) {
                Log.i("copyFile：", "源文件不存在");
                return copied;
            }
            //目标文件
            String targetFileUri = saveDir + srcFile.getName();
            //源文件地址和目标文件地址重复
            if (targetFileUri.equals(sourceFileUri)) {
                Log.i("copyFile：", "源文件路径和目标文件路径重复");
                return copied;
            }
            //目标文件
            File targetFile = new File(targetFileUri);
            //判断上级目录是否存在
            File targetDir = targetFile.getParentFile();
            // Missing parent directories are created before the target is opened.
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            //保存文件
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            } else {
                if (targetFile.isFile()) {
                    targetFile.delete();
                }
            }
            //读取源文件写入到指定目录文件夹中
            FileInputStream inputStream = null;
            FileOutputStream out = null;
            try {
                inputStream = new FileInputStream(sourceFileUri);
                out = new FileOutputStream(targetFileUri);
                // Copies in 1 KB chunks until read returns -1. copied becomes "1" only after the
                // loop ends, so a read or write failure part way leaves "0" and a partial target.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                copied = "1"; // true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether or not the copy succeeded. Each is checked for
                // null in case it failed to open.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copied;
    }

}
