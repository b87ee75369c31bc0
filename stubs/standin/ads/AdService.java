/*
 * Stand-in for the ad network's SDK, which is not rebuilt here. A rewarded ad rewards only when one
 * was loaded, and each load is shown once; the banner is a plain labelled view.
 */
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdService {
    public interface RewardListener {
        void onClosed(boolean rewarded);
    }

    private boolean rewardedLoaded = false;

    public void loadRewardedAd(Context context) {
        rewardedLoaded = true;
    }

    public void showRewardedAd(Activity activity, RewardListener listener) {
        boolean rewarded = rewardedLoaded;
        rewardedLoaded = false;
        listener.onClosed(rewarded);
    }

    public View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        return banner;
    }
}
