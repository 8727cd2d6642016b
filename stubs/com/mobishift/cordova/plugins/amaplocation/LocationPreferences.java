/*
 * A plain static flag, false until set.
 */
package com.mobishift.cordova.plugins.amaplocation;

/**
 * Stand-in for the AMap location Cordova plugin's preferences (not served): only the flag that
 * the launcher sets.
 */
public class LocationPreferences {
    public static boolean inBackground = false;
}
