/*
 * Lower-cases the path and checks whether it ends with any extension in a list. The office list
 * comes from CalreTraDataListActivity's constants, and the image list is fixed here.
 */
package com.calretra;

import java.util.Locale;

/**
 * Tells office documents and images apart by their extension, ignoring case.
 */
public class MediaFileType {
    private static final String[] OFFICE = {CalreTraDataListActivity.TXT, CalreTraDataListActivity.WORDX,
            CalreTraDataListActivity.EXCEL, CalreTraDataListActivity.PPT, CalreTraDataListActivity.WORD,
            CalreTraDataListActivity.EXCELX, CalreTraDataListActivity.PPTX, CalreTraDataListActivity.PDF};
    private static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public static boolean isOfficeFileType(String path) {
        return endsWith(path, OFFICE);
    }

    public static boolean isImageFileType(String path) {
        return endsWith(path, IMAGE);
    }

    private static boolean endsWith(String path, String[] extensions) {
        // Locale.ROOT keeps lower-casing the same whatever the device language; for example,
        // "SCAN.JPG" matches ".jpg".
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
