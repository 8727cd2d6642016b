/*
 * Copies one file's bytes into a folder under the same name, overwriting any file of that name
 * already there.
 */
package com.calretra;

import Utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件转存: copies a file opened or shared into the app into the user's reader folder.
 */
public class SaveCalreTraUtils {
    /** Copies srcPath into destDir under its own name, making destDir when it is absent. */
    public static void copyFile(String srcPath, String destDir) {
        File src = new File(srcPath);
        File dir = new File(destDir);
        // The mkdirs result is ignored; a folder that cannot be made shows up as the output
        // stream's IOException.
        dir.mkdirs();
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(new File(dir, src.getName()))) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Failures are only logged: the caller gets no sign, and a partly written copy may
            // remain.
            LogUtil.e("wyjjj", "文件转存失败: " + e);
        }
    }
}
