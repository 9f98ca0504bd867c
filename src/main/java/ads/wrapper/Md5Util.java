/*
 * Computes uppercase hexadecimal MD5 digests of strings or file contents through one shared
 * MessageDigest, with a lock on the class serializing access to it. Both md5 methods end in
 * bytesToHex, which turns each byte into two characters.
 */
package ads.wrapper;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * Null when the platform has no MD5 provider; both md5 methods then return early, the string
     * variant with an empty string and the file variant with null.
     */
    private static final MessageDigest md5Digest = createDigest();//md5对象，线程不安全，需要同步操作
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private Md5Util() {
    }

    private static MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String md5(String str) {
        if (md5Digest == null || TextUtils.isEmpty(str)) {
            return "";
        }

        // Encoding as UTF-8 makes the hash independent of the device's default charset.
        byte[] bytes = str.getBytes(Charset.forName("UTF-8"));
        byte[] resultBytes;

        synchronized (Md5Util.class) {
            resultBytes = md5Digest.digest(bytes);
        }

        return bytesToHex(resultBytes);
    }

    // md5 of the file's content, null when it can't be read
    public static String md5(File file) {
        if (md5Digest == null || file == null) {
            return null;
        }
        byte[] buffer = new byte[8192];
        synchronized (Md5Util.class) {
            // Clears any pending input so only this file's bytes are hashed.
            md5Digest.reset();
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    md5Digest.update(buffer, 0, n);
                }
                return bytesToHex(md5Digest.digest());
            } catch (IOException e) {
                // Discards the partly read content so the next call starts hashing from zero.
                md5Digest.reset();
                return null;
            }
        }
    }

    public static String bytesToHex(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Two characters per byte, so a 16-byte MD5 digest becomes 32 characters.
        char[] out = new char[data.length << 1];
        int i = 0;

        for (byte b : data) {
            // Masking prevents sign extension. Byte 0xAB is -85, so (b & 0xF0) >> 4 gives 10 ('A')
            // and b & 0x0F gives 11 ('B').
            out[i++] = HEX_DIGITS[(b & 0xF0) >> 4];
            out[i++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(out);
    }
}
