/*
 * Stand-in for the sign-in service's SDK, which is not rebuilt here. A sign-in succeeds only once
 * the service has been set up with a non-empty client configuration.
 */
package standin.signin;

import android.app.Activity;
import android.content.Context;

public class SignInService {
    public interface Callback {
        void onResult(boolean success);
    }

    private String config = null;

    public void init(Context context, String config) {
        this.config = config;
    }

    public void login(Activity activity, Callback callback) {
        callback.onResult(config != null && !config.isEmpty());
    }
}
