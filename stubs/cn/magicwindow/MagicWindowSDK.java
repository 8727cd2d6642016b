/*
 * initSDK ignores the configuration.
 */
package cn.magicwindow;

/**
 * Stand-in for the MagicWindow deep-link SDK's entry point (not served): there is no attribution
 * service to reach, so there is nothing to set up.
 */
public class MagicWindowSDK {
    public static void initSDK(MWConfiguration config) {
    }
}
