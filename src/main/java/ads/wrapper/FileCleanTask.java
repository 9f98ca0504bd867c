/*
 * Scans and deletes files under root paths, and guesses a file's type from its leading bytes.
 * start guards a synchronous scanAll, which walks each root depth-first through collectFiles and
 * reports accepted files to the inherited listener between onStart and onFinish. deleteFiles sends
 * each given path or model through deleteRecursive, which records the path, deletes files with a
 * helper fallback and asks for a media rescan. A static signature map, filled once at class load,
 * serves detectFileType; accepts and isNullFile are filter hooks subclasses can override.
 */
package ads.wrapper;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileCleanTask extends CleanTask {
    /**
     * Roots to scan; a null or empty list still yields onStart then onFinish with nothing between
     * them.
     */
    protected List<String> paths;
    /**
     * Passed unchanged to every onFileFound; nothing here assigns it, so it stays null unless a
     * subclass sets it.
     */
    protected String category;
    protected boolean running = false;
    /**
     * Hex prefix to type name; static, so it is built once and shared by every detectFileType
     * call.
     */
    private static final Map<String, String> signatures = new HashMap<>();

    static {
        initSignatures();
    }

    public FileCleanTask(int fileType, List<String> paths) {
        super(fileType);
        this.paths = paths;
    }

    public void start() {
        // The flag is a plain field set around a synchronous scanAll, so it turns away only a call
        // made while that scan is still running, such as one from a listener callback.
        if (running) {
            LogUtils.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }

        running = true;
        scanAll();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void scanAll() {
        if (listener != null) {
            listener.onStart();
        }

        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                collectFiles(new File(path), category, listener);
            }
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * String items are taken as paths and FileDetailModel items by getPath; any other element type
     * is skipped.
     */
    public void deleteFiles(Callback callback, List<?> files) {
        if (callback != null) {
            callback.onStart();
        }

        if (files != null && !files.isEmpty()) {
            for (Object obj : files) {
                if (obj instanceof String) {
                    deleteRecursive(new File(obj.toString()), callback);
                } else if (obj instanceof FileDetailModel) {
                    FileDetailModel model = (FileDetailModel) obj;
                    deleteRecursive(new File(model.getPath()), callback);
                }
            }

            if (callback != null) {
                callback.onFinish();
            }
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    // Compares the hex of the first bytes of the file with the known signatures.
    public static String detectFileType(File f) {
        String type = null;
        FileInputStream is = null;

        try {
            is = new FileInputStream(f);
            // Only the first 10 bytes are read, giving a 20-digit hex code; bytes not filled by a
            // short read stay zero, so the code then ends in zeros.
            byte[] b = new byte[10];
            is.read(b, 0, b.length);
            String fileCode = toHex(b);
            Set<String> keySet = signatures.keySet();
            for (String key : keySet) {
                // A match in either direction counts: a key shorter than 20 digits matches as a
                // prefix of the code, a longer key matches when the code is its prefix. HashMap
                // order decides which of several matching keys wins.
                if (key.toLowerCase().startsWith(fileCode.toLowerCase()) ||
                        fileCode.toLowerCase().startsWith(key.toLowerCase())) {
                    type = signatures.get(key);
                    break;
                }
            }
        } catch (Exception ignore) {
        } finally {
            FileUtils.closeQuietly(is);
        }

        // Null when opening or reading throws or no key matches.
        return type;
    }

    /**
     * Runs once from the static block; keys are hex prefixes compared case-insensitively, and a
     * repeated key would overwrite the earlier entry.
     */
    private static void initSignatures() {
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        signatures.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    // Lower-case hex of the bytes, two digits per byte; null for an empty array.
    private static String toHex(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        if (buf != null && buf.length > 0) {
            for (int i = 0; i < buf.length; i++) {
                // Masking with 0xff maps a negative byte into 0..255, e.g. byte -1 gives ff rather
                // than ffffffff.
                String tmp = Integer.toHexString(buf[i] & 0xff);
                // toHexString drops a leading zero, e.g. 0x0a gives a, so a 0 is prepended to keep
                // byte boundaries aligned with the signature keys.
                if (tmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(tmp);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Walks and reports accepted files in the same depth-first way as collectFiles.
     */
    public void collectMatches(File root, String category, ScanListener listener) {
        if (root.isFile()) {
            if (isNullFile(root)) return;
            if (!accepts(root)) return;

            String fileName = root.getName();
            if (fileName != null) {
                fileName = fileName.toLowerCase();

                if (listener != null) {
                    listener.onFileFound(category, root.getAbsolutePath(), root.length(), fileType, root.lastModified());
                }
            }
        } else {
            File[] files = root.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    collectMatches(f, category, listener);
                }
            }
        }
    }

    /**
     * Depth-first walk reporting each accepted regular file with its absolute path, size, the
     * task's fileType and last-modified time.
     */
    public void collectFiles(File root, String category, ScanListener listener) {
        if (root.isFile()) {
            if (isNullFile(root)) return;
            // accepts is the filter hook; here it returns true, so every file is reported unless a
            // subclass narrows it.
            if (!accepts(root)) return;

            if (listener != null) {
                listener.onFileFound(category, root.getAbsolutePath(), root.length(), fileType, root.lastModified());
            }
        } else {
            // Anything that is not a regular file is treated as a directory; listFiles returns
            // null for a missing path or unreadable directory, so those add nothing, and
            // directories themselves are never reported.
            File[] files = root.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    collectFiles(f, category, listener);
                }
            }
        }
    }

    /**
     * Records the path before any deletion, for directories too, so the record exists even if the
     * delete fails. A directory is only emptied: its files are deleted, the directory entries are
     * left in place.
     */
    public void deleteRecursive(File file, Callback callback) {
        FileRecordManager.getInstance(CleanController.getContext()).recordDeletion(file.getAbsolutePath());

        boolean deletedByHelper;
        if (file.isFile()) {
            if (callback != null) {
                // Progress comes before the delete, while length still reads the real size, and is
                // sent whether or not deletion succeeds.
                callback.onProgress(file.getAbsolutePath(), file.length());
            }

            boolean deleted = file.delete();
            com.orhanobut.logger.Logger.d(StringDecryptor.decrypt("") + file.getAbsolutePath() + "  " + deleted);

            if (!deleted) {
                // Second attempt through the helper when the plain delete fails.
                deletedByHelper = PermissionHelper.deleteFile(CleanController.getContext(), file);
                com.orhanobut.logger.Logger.d(StringDecryptor.decrypt("") + file.getAbsolutePath() + "  " + deletedByHelper);
            }

            // The rescan follows the delete attempt; a null callback skips it.
            if (callback != null && callback.shouldNotifyMedia()) {
                scanMedia(file.getAbsolutePath());
            }
        } else {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    deleteRecursive(f, callback);
                }
            }
        }
    }

    /**
     * Requests a rescan twice, by broadcasting an intent carrying the file URI and by
     * MediaScannerConnection.scanFile; with no controller context nothing is sent.
     */
    public static void scanMedia(String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent scanFileIntent = new Intent(StringDecryptor.decrypt(""));
        scanFileIntent.setData(uri);

        if (CleanController.getContext() != null) {
            CleanController.getContext().sendBroadcast(scanFileIntent);
            MediaScannerConnection.scanFile(CleanController.getContext(), new String[]{path}, null, null);
        }
    }

    public boolean accepts(File pathname) {
        return true;
    }

    /**
     * Hook checked before accepts; the walks build Files from a path or from listFiles, so here
     * this is false for them.
     */
    public boolean isNullFile(File file) {
        return file == null;
    }
}
