/*
 * A base Cocos2d-x activity that keeps a static handle to its latest instance and covers the game
 * frame with a "launch" image until two removal requests have arrived. Its public methods all take
 * (data, userdata) and return a String, mostly empty. Through them, callers can fade a full-screen
 * overlay in and out with a minimum display time, mute or unmute media audio, read memory figures
 * as JSON and open a QQ group link. InitSdk is an empty hook that is called at the end of
 * onCreate.
 */
package com.zz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hzmf.emojibang.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppBaseActivity extends Cocos2dxActivity {

    /**
     * Static methods reach the activity through this field.
     */
    private static AppBaseActivity _instance;

    private View m_splashScreen = null;
    /**
     * removeSplashScreen only removes the view on its second call; the first call just sets this
     * flag.
     */
    private boolean m_launchCanRemove = false;
    public static AppBaseActivity getInstance() {
        return _instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so getInstance is non-null from the start of
        // creation.
        _instance = this;
        super.onCreate(savedInstanceState);
        // This is null when no "launch" resource exists, and in that case no splash logic runs.
        m_splashScreen = createSplashScreen();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                if (lp != null) {
                    // NEVER keeps content out of the display cutout area, so the game is not drawn
                    // under a notch.
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                    getWindow().setAttributes(lp);
                }
            } catch (Exception e) {
            }
        }
        // This hook is empty here and runs after the window setup above.
        InitSdk();
    }

    /**
     * The overlay is created on the first show and then reused. It stays in the view tree and is
     * only hidden with GONE, never removed.
     */
    private static ImageView firstScreenIcon = null;

    public static String showFirstScreen(String data, String userdata) {
        if (firstScreenIcon == null) {
            // This method touches views directly, without runOnUiThread, so it must be called on
            // the UI thread; hideFirstScreen posts its own work instead.
            firstScreenIcon = new ImageView(AppBaseActivity.getInstance());
            firstScreenIcon.setImageResource(R.drawable.first_screen);
            firstScreenIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            getInstance().addContentView(firstScreenIcon,new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        //设置透明度变化
        firstScreenIcon.setAlpha(0.f);
        firstScreenIcon.setVisibility(View.VISIBLE);
        firstScreenIcon.animate().alpha(1.f)
                .setDuration(450)
                .setListener(null);
        // hideFirstScreen measures the minimum display time from this moment.
        startTime = System.currentTimeMillis();
        return "";
    }

    private static long startTime = 0;
    /**
     * The overlay stays at least this many milliseconds after showFirstScreen before it starts to
     * fade out.
     */
    private static long minScreenTime = 4000;
    public static String hideFirstScreen(String data, String userdata) {
        AppBaseActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long timeDelta = System.currentTimeMillis() - startTime;
                long delayTime;
                // For example, a hide 1500 ms after show waits 2500 ms, and a hide 5000 ms after
                // show waits 1 ms. If show never ran, startTime is 0, so the wait is 1 ms.
                if(timeDelta > minScreenTime){
                    delayTime = 1;
                }else {
                    delayTime = minScreenTime - timeDelta;
                }
                // A Handler created with no arguments binds to the current thread's looper, which
                // is the UI thread because of runOnUiThread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (firstScreenIcon != null) {
                            firstScreenIcon.animate().alpha(0.f)
                                    .setDuration(450)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // GONE after the fade stops the invisible view from
                                            // taking layout space and receiving touches.
                                            firstScreenIcon.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    }
                },delayTime);
            }
        });
        return "";
    }

    public String doSetAudioState(String data, String userdata) {
        // "1" means the script's sound is on: the media stream is unmuted, otherwise muted.
        boolean soundOn = "1".equals(data);
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // From API 23 the stream is muted with adjust flags, and flags 0 shows no volume UI.
            // Older versions use setStreamMute instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        soundOn ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
            } else {
                am.setStreamMute(AudioManager.STREAM_MUSIC, !soundOn);
            }
        }
        return "";
    }

    /**
     * The figures are byte counts from ActivityManager; an empty string is returned if building
     * the JSON fails.
     */
    public String getMemoryInfo(String data, String userdata) {
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);

            JSONObject memJson = new JSONObject();
            memJson.put("availMem", memoryInfo.availMem);
            memJson.put("totalMem", memoryInfo.totalMem);
            memJson.put("threshold", memoryInfo.threshold);

            return memJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String gotoQQGroup(String groupID, String userdata) {
        Intent intent = new Intent();

        // groupID is appended unencoded as the value of the k parameter at the end of the
        // already-encoded inner URL.
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                        + groupID));

        try {
            // startActivity throws when no installed app handles this scheme, and a toast is shown
            // instead.
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(AppBaseActivity.getInstance(),"未安装手Q或安装的版本不支持",Toast.LENGTH_LONG).show();
        }

        return "";
    }

    /**
     * The flag is reset and then one removal attempt is scheduled. With time <= 0 nothing is
     * scheduled, so the splash only goes after two removeSplashScreen calls.
     */
    protected void setSplashScreenTime(int time) {
        m_launchCanRemove = false;
        if (time > 0) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            removeSplashScreen();
                        }
                    }, time
            );
        }
    }

    public String gameStart(String data, String userdata) {
        removeSplashScreen();
        return "";
    }

    /**
     * The timer and gameStart can arrive in either order, and only the second one removes the
     * splash. For example, with the 2500 ms timer, a gameStart at 1000 ms sets the flag, and the
     * timer then removes the view at 2500 ms.
     */
    private void removeSplashScreen() {
        if (m_splashScreen == null) {
            return;
        }
        if (m_launchCanRemove == false) {
            m_launchCanRemove = true;
            return;
        }
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // m_splashScreen is nulled on the UI thread, so later calls return early
                        // at the null check.
                        mFrameLayout.removeView(m_splashScreen);
                        m_splashScreen = null;
                    }
                }
        );
    }


    protected View createSplashScreen() {
        // The lookup tries drawable first and then mipmap; when neither exists the result is null
        // and no splash is added.
        Bitmap bmp = getRes("launch", 0);
        if (bmp == null) {
            return null;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT
        );

        ImageView splashImg = new ImageView(this);
        splashImg.setScaleType(ImageView.ScaleType.FIT_XY);
        splashImg.setLayoutParams(params);
        splashImg.setImageBitmap(bmp);
        mFrameLayout.addView(splashImg);

        // The timer is one of the two calls that removeSplashScreen needs.
        setSplashScreenTime(2500);

        return splashImg;
    }

    public void InitSdk(){

    }

    private Bitmap getRes(String resName, int rotationDegrees) {
        ApplicationInfo appInfo = getApplicationInfo();
        // getIdentifier returns 0 when no resource has that name and type.
        int resID = getResources().getIdentifier(resName, "drawable", appInfo.packageName);
        if (resID == 0) {
            resID = getResources().getIdentifier(resName, "mipmap", appInfo.packageName);
        }

        if (resID == 0) {
            return null;
        }

        Bitmap srcBmp = BitmapFactory.decodeResource(getResources(), resID);

        // For example, 450 becomes 90 and the image is rotated; 360 becomes 0 and the decoded
        // bitmap is returned as it is. Negative values such as -90 rotate the other way.
        int modulo = rotationDegrees % 360;
        if (modulo != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(modulo);
            // createBitmap returns a new, filtered copy sized to fit the rotated image.
            return Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
        }
        return srcBmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
