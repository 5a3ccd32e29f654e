/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string, reading the file 1024 bytes
 * at a time. It returns "" when the file is missing, MD5 is unavailable or reading fails. isMd5
 * checks a candidate string by length alone.
 */
package cn.seltavex.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算文件的MD5摘要.
 * 
 */
public final class FileDigest {

    private static FileDigest instance;
    private final static char[] HEX_DIGITS = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private FileDigest() {
    }

    public static FileDigest getInstance() {
        if (instance == null) {
            instance = new FileDigest();
        }
        return instance;
    }

    /**
     * A missing file returns "" before any digest work begins.
     */
    public static String computeMd5(final File file) {
        String md5 = "";
        if (!file.exists()) {
            return md5;
        }
        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return md5;
        }
        FileInputStream fis = null;
        int readsize;
        byte[] readArray = new byte[1024];
        try {
            fis = new FileInputStream(file);
            while ((readsize = fis.read(readArray)) != -1) {
                digester.update(readArray, 0, readsize);
            }
            fis.close();
        } catch (FileNotFoundException e) {
            return md5;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                // fis is non-null here, because failing to open throws FileNotFoundException,
                // which is handled above.
                fis.close();
            } catch (IOException ignore) {
            }
            return md5;
        }
        return toHex(digester.digest());
    }

    private static String toHex(final byte[] data) {
        final StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0, len = data.length; i < len; i++) {
            // Masking before the shift keeps negative bytes in the 0–15 range. For example, byte
            // 0xA5 writes 'a' and then '5'.
            sb.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 检验是否是正确的MD5字符串.
     * 
     * @param arg
     * @return true if the string is md5,otherwise false.
     */
    public static boolean isMd5(final String arg) {
        // Any non-null string of exactly 32 characters passes, hex or not.
        if (null != arg && arg.length() == 32) {
            return true;
        }
        return false;
    }
}
