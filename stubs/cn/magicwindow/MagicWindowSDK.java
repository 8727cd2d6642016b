package cn.magicwindow;

/**
 * Stand-in for the MagicWindow deep-link SDK's entry point (not served): there is no
 * attribution service to reach, so initSDK only keeps the settings.
 */
public class MagicWindowSDK {
    static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}
