/*
 * Game activity that the script bridge calls into for sign-in, rewarded and banner ads, the store
 * page and vibration. It publishes itself in the static instances field on creation so static
 * bridge code can reach it. Outcomes that arrive later go back to the script through JavaBridge
 * callbacks. Ad views are built and attached on the UI thread, in the mFrameLayout the parent
 * activity provides.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zz.AppPermissionActivity;
import com.zz.JavaBridge;

import standin.ads.AdService;
import standin.signin.SignInService;

public class AppActivity extends AppPermissionActivity {
    public static AppActivity instances;

    private final SignInService signInService = new SignInService();
    private final AdService adService = new AdService();
    private View bannerView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the field already points here while the parent's setup
        // runs.
        instances = this;
        super.onCreate(savedInstanceState);
    }

    public void doSdkInit(String data, String userdata) {
        signInService.init(this, data);
    }

    /**
     * Returns an empty string at once; the outcome arrives later as onSdkLogin with the caller's
     * userdata, for example "0" when login is tried before init.
     */
    public String doSdkLogin(String data, final String userdata) {
        signInService.login(this, new SignInService.Callback() {
            @Override
            public void onResult(boolean success) {
                JavaBridge.onSdkLogin(success, userdata);
            }
        });
        return "";
    }

    public void InitVeAd() {
        adService.loadRewardedAd(this);
    }

    public void LoadBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first call creates a banner; it is pinned full width to the bottom of
                // the frame, and later calls leave it as it is.
                if (bannerView == null) {
                    bannerView = adService.createBanner(AppActivity.this);
                    mFrameLayout.addView(bannerView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM));
                }
            }
        });
    }

    public void OnOpenRewardAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adService.showRewardedAd(AppActivity.this, new AdService.RewardListener() {
                    @Override
                    public void onClosed(boolean rewarded) {
                        // The reward outcome goes back as "1" or "0" with empty userdata.
                        JavaBridge.doCallback("onRewardAd", rewarded ? "1" : "0", "");
                    }
                });
            }
        });
    }

    public void doSdkShowUpdate(String data, String userdata) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "未安装应用商店", Toast.LENGTH_LONG).show();
        }
    }

    public void vibrator(int ms) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null, so vibration is skipped then.
        if (vibrator != null) {
            vibrator.vibrate(ms);
        }
    }
}
