/*
 * Computes a file's MD5 by streaming it through MessageDigest, then formats the digest as
 * lowercase hex.
 */
package com.obsavel.videoeditor.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {

    // The md5 as lowercase hex, or "" when the file cannot be read.
    public static String getFileMd5(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int count;
            // Reads 8 KB at a time, so a large file is never held in memory whole.
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
            in.close();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each signed byte becomes two digits: -1 gives ff and 10 gives 0a, so the 16
                // digest bytes give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
