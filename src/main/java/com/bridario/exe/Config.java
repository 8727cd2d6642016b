/*
 * Loads one value, navigationColor, from a theme.properties file into a static field that other
 * code reads after readTheme returns. The file comes from the private folder named by uuid or from
 * the asset bundle.
 */
package com.bridario.exe;

import Utils.LogUtil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The web bundle's theme, read from theme.properties in the bundle.
 */
public class Config {
    public static String navigationColor;

    /**
     * Reads the deployed version's theme when uuid is given, else the bundled www's. A bundle
     * without theme.properties leaves navigationColor null.
     */
    public static void readTheme(Context context, String uuid) {
        // Cleared first, so a missing file or a failed read leaves null rather than the previous
        // bundle's colour.
        navigationColor = null;
        Properties theme = new Properties();
        // getDir creates the uuid folder when absent, so a bundle without the file fails as
        // FileNotFoundException, an IOException caught below.
        try (InputStream in = uuid != null
                ? new FileInputStream(new File(context.getDir(uuid, Context.MODE_PRIVATE), "theme.properties"))
                : context.getAssets().open("www/theme.properties")) {
            theme.load(in);
            navigationColor = theme.getProperty("navigationColor");
        } catch (IOException e) {
            LogUtil.i("wyjjj", "no theme: " + e.getMessage());
        }
    }
}
