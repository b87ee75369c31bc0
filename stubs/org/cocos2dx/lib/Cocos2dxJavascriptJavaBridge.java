/*
 * Stand-in for the Cocos2d-x engine's script bridge, which is not rebuilt here. No script engine
 * runs, so evalString logs the script it is given (tag "Cocos2dxJavascriptJavaBridge") for a run
 * to read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
