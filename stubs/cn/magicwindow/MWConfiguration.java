/*
 * Each setter ignores its argument and returns this for chaining.
 */
package cn.magicwindow;

import android.content.Context;

/**
 * Stand-in for the MagicWindow deep-link SDK's settings (the SDK is not served): there is no
 * attribution service, so nothing it sets is used.
 */
public class MWConfiguration {
    public MWConfiguration(Context context) {
    }

    public MWConfiguration setLogEnable(boolean logEnable) {
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        return this;
    }
}
