package ads.wrapper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Request signing for the content server: a fresh nonce and salt per request, and a SHA-1 over the signed values.
 */
public final class SignUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getSalt() {
        return randomHex(8);
    }

    public static String createNonce() {
        return randomHex(8);
    }

    /**
     * Lowercase hex SHA-1 of the values sorted as strings and joined without separator; a null value counts as "".
     */
    public static String sign(String... values) {
        String[] sorted = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            sorted[i] = values[i] == null ? "" : values[i];
        }
        Arrays.sort(sorted);
        StringBuilder joined = new StringBuilder();
        for (String value : sorted) {
            joined.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            return hex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        RANDOM.nextBytes(value);
        return hex(value);
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
