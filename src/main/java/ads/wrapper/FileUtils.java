/*
 * File and asset helpers that turn each failure into a null or false result instead of an
 * exception. Text is read and written as UTF-8, and every stream is closed quietly in a finally
 * block. readFile and readAsset gather their bytes through readAll. copyAssetToFile holds the
 * whole asset in memory before writing it out.
 */
package ads.wrapper;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /** The file's text, or null when it can't be read. */
    public static String readFile(File file) {
        // A folder, a missing path or null gives null without opening anything.
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeFile(File file, String text) {
        FileOutputStream out = null;
        try {
            // This creates or truncates the file; a null text or an unopenable file ends in false.
            out = new FileOutputStream(file);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** The asset's bytes, or null when there is no such asset. */
    public static byte[] readAsset(AssetManager assets, String name) {
        InputStream in = null;
        try {
            in = assets.open(name);
            return readAll(in);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean copyAssetToFile(Context context, String name, File target) {
        byte[] data = readAsset(context.getAssets(), name);
        // A missing asset returns false before the target file is created.
        if (data == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Null is skipped, and an error on close is swallowed so that it can't replace the caller's
     * own result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** All that is left in the stream. */
    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // It reads up to 8 KB per call until read returns -1 at end of stream, so a 20,000-byte
        // stream may come in as 8192, 8192 and 3616 bytes.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
