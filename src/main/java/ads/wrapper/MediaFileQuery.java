/*
 * Reads file records from the Android MediaStore files table and turns them into summaries,
 * counts, paged FileDetailModel lists, date-grouped FileCategory lists and per-folder CategoryInfo
 * rows, and it also builds Intents that open a file according to its extension. The pattern-based
 * queries all build their selection the same way: each pattern loses its first character, is
 * mapped to a MIME type through MimeTypeMap, and is wrapped in StringDecryptor strings, with a
 * joiner between entries. The list queries read one page per call by putting max and currentPage *
 * max into the sort-order string, and they pass each kept item to an optional ResultListener. The
 * Intent builders share toContentUri or toFileUri, which need CleanController.getContext() on API
 * 24 and above. The only state is two static strings, and every method is static.
 */
package ads.wrapper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaFileQuery {
    /**
     * Tag for the timing Log.e calls: the fully qualified class name, so log lines from this class
     * can be filtered in one place.
     */
    private static final String logTag = MediaFileQuery.class.getName();

    /**
     * Returns null when JunkPatterns has no patterns for type or the resolver returns no cursor.
     * Otherwise it returns a MediaSummary tagged with type, and its count and total size keep
     * their default values if the cursor has no rows.
     */
    public static MediaSummary queryMediaByType(Context context,int type) {
        Log.e(logTag, StringDecryptor.decrypt("") + type);

        String[] patterns = JunkPatterns.getPatterns(type);
        if (patterns == null){
            return null;
        }
        // Start time in milliseconds, used by the elapsed-time log line before the return.
        long s = System.currentTimeMillis();
        MediaSummary mediaSummary = new MediaSummary();
        mediaSummary.setType(type);
        // Files-table content URI for the volume name given by a StringDecryptor string; every
        // files-table query in this class builds its URI with the same call.
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        String[] projection = {StringDecryptor.decrypt(""),StringDecryptor.decrypt("")};
        StringBuilder selection = new StringBuilder();
        // Builds the WHERE clause one pattern at a time. The first character is dropped before the
        // MIME lookup, so a pattern such as ".mp4" is looked up as "mp4". An empty pattern throws
        // StringIndexOutOfBoundsException, and an extension that MimeTypeMap does not know gives
        // null, which StringBuilder writes as the text null.
        for (int i = 0; i <patterns.length; i++) {
            // The joiner goes before every entry except the first, so n patterns produce n-1
            // joiners and no leading or trailing joiner.
            if (i != 0) {
                selection.append(StringDecryptor.decrypt(""));
            }
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(patterns[i].substring(1));
            selection.append(StringDecryptor.decrypt(""));
            selection.append(StringDecryptor.decrypt(""));
            selection.append(mimeType);
            selection.append(StringDecryptor.decrypt(""));
        }
        String sortOrder = StringDecryptor.decrypt("");
        Cursor cursor = context.getContentResolver().query(uri,projection,selection.toString(),null,sortOrder);
        if (cursor == null) return null;
        // Only the first row is read: its columns 0 and 1 become count and total size, so the two
        // projection entries must stay in that order.
        if (cursor.moveToFirst()) {
            long array_size = cursor.getLong(0);
            long array_totalSize= cursor.getLong(1);
            mediaSummary.setCount(array_size);
            mediaSummary.setTotalSize(array_totalSize);

            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cursor.getLong(0) + StringDecryptor.decrypt("") + cursor.getLong(1) + "  " + mediaSummary.getSummary());
        }
        cursor.close();
        Log.e(logTag, StringDecryptor.decrypt("") + (System.currentTimeMillis() - s));

        return mediaSummary;
    }

    /**
     * Does the same single-row read as queryMediaByType, but the selection covers the union of the
     * four JunkPatterns arrays and the summary gets the fixed type 6. It returns null only when
     * the resolver gives no cursor.
     */
    public static MediaSummary queryAllMedia(Context context) {
        long s = System.currentTimeMillis();
        MediaSummary mediaSummary = new MediaSummary();
        mediaSummary.setType(6);
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        String[] projection = {StringDecryptor.decrypt(""),StringDecryptor.decrypt("")};
        // The union is added in the order second, third, fourth, first, and that order only sets
        // the order of terms in the selection. An extension that appears in two arrays becomes two
        // identical terms.
        List<String> lists = new CopyOnWriteArrayList<>();
        lists.addAll(Arrays.asList(JunkPatterns.patternsSecond));
        lists.addAll(Arrays.asList(JunkPatterns.patternsThird));
        lists.addAll(Arrays.asList(JunkPatterns.patternsFourth));
        lists.addAll(Arrays.asList(JunkPatterns.patternsFirst));
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i <lists.size(); i++) {
            if (i != 0) {
                selection.append(StringDecryptor.decrypt(""));
            }
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lists.get(i).substring(1));
            selection.append(StringDecryptor.decrypt(""));
            selection.append(StringDecryptor.decrypt(""));
            selection.append(type);
            selection.append(StringDecryptor.decrypt(""));
        }
        String sortOrder = StringDecryptor.decrypt("");
        Cursor cursor = context.getContentResolver().query(uri,projection,selection.toString(),null,sortOrder);
        if (cursor == null) return null;
        if (cursor.moveToFirst()) {
            long array_size = cursor.getLong(0);
            long array_totalSize= cursor.getLong(1);
            mediaSummary.setCount(array_size);
            mediaSummary.setTotalSize(array_totalSize);

            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cursor.getLong(0) + StringDecryptor.decrypt("")+ cursor.getLong(1) + "  " + mediaSummary.getSummary());
        }
        cursor.close();
        Log.e(logTag, StringDecryptor.decrypt("") + (System.currentTimeMillis() - s));

        return mediaSummary;
    }

    /**
     * Counts matching rows by asking for a single column and returning Cursor.getCount(). It
     * returns 0 when the resolver gives no cursor. With null patterns the selection holds only the
     * trailing sortType term.
     */
    public static int countFiles(Context context,String[] patterns, int sortType) {
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        String[] projection = { StringDecryptor.decrypt("") };
        StringBuilder lastSelection = new StringBuilder();

        if (patterns != null) {
            for (int i = 0; i < patterns.length; i++) {
                if (i != 0) {
                    lastSelection.append(StringDecryptor.decrypt(""));
                }
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension( patterns[i].substring(1));
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(type);
                lastSelection.append(StringDecryptor.decrypt(""));
            }
        }
        // sortType goes into the selection as decimal text after a space and two StringDecryptor
        // strings, directly after the closing string of the last pattern.
        lastSelection.append(" " + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + sortType);
        Cursor cursor = context.getContentResolver().query(uri,projection,lastSelection.toString(),null,null);
        if (cursor == null) return 0;
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Reads one page of matching rows and builds a FileDetailModel for each. It returns null only
     * when the resolver gives no cursor, otherwise a list that can be empty or shortened when the
     * listener asks to stop.
     */
    public static List<FileDetailModel> queryFileList(Context context,
                                                 String[] patterns, int max, int currentPage,
                                                 ResultListener resultListener, int sortType) {
        // A max of zero or less is replaced with 50, so the page-size arithmetic below always uses
        // a positive value.
        if (max <= 0) {
            max = 50;
        }
        List<FileDetailModel> listdata = new ArrayList<>();
        long s = System.currentTimeMillis();
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        String[] projection = new String[] { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt("")};
        StringBuilder lastSelection = new StringBuilder();

        if (patterns != null) {
            for (int i = 0; i < patterns.length; i++) {
                if (i != 0) {
                    lastSelection.append(StringDecryptor.decrypt(""));
                }
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        patterns[i].substring(1));
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(type);
                lastSelection.append(StringDecryptor.decrypt(""));
            }
        }
        // Uses the same trailing term as countFiles, so countFiles with the same patterns and
        // sortType counts the rows this query pages through.
        lastSelection.append(" ").append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(sortType);
        System.out.println(StringDecryptor.decrypt("") + lastSelection);
        // The sort-order argument carries the page window as two numbers, max and currentPage *
        // max. For example, max 0 and currentPage 2 become 50 and 100. The product is int
        // arithmetic and wraps once it passes Integer.MAX_VALUE.
        String orderBy = StringDecryptor.decrypt("") + max + StringDecryptor.decrypt("") + (currentPage * max );
        Cursor c = context.getContentResolver().query(uri, projection, lastSelection.toString(), null, orderBy);
        if (c == null) return null;

        // If moveToFirst fails, the page is empty and the method returns an empty list, not null;
        // null is kept for a missing cursor.
        if (c.moveToFirst()) {
            do {
                // Each column is found by name, so the StringDecryptor names here must match the
                // projection entries built above.
                long id = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));

                String path = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                String name = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                long size = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                long date = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                final String mime = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));

                FileDetailModel file = new FileDetailModel();
                file.setId(id);
                file.setDate(date);
                // The stored date is multiplied by 1000 before formatting, so it is treated as
                // seconds: 1,700,000,000 becomes 1,700,000,000,000 ms. setDate keeps the unscaled
                // value.
                file.setGroupDate(formatDate(date*1000));

                file.setPath(path);
                file.setName(name);
                file.setSize(size);
                file.setMimiType(mime);


                // The item is added to the list before the listener sees it, and the stop check
                // comes after both, so the item that makes shouldStop return true is still
                // returned.
                listdata.add(file);
                if (resultListener != null) {
                    resultListener.onItemFound(file);
                }

                if (resultListener != null && resultListener.shouldStop()) {
                    break;
                }

            } while (c.moveToNext());
        }
        c.close();

        Log.e(logTag, StringDecryptor.decrypt("") + (System.currentTimeMillis() - s));
        return listdata;
    }

    /**
     * 查询文件列表，只保留磁盘上存在且不为空的文件
     */
    public static List<FileDetailModel> queryExistingFileList(Context context,
                                                 String[] patterns, int max, int currentPage,
                                                 ResultListener resultListener, int sortType, long date) {
        // Takes an extra date that goes into the selection ahead of sortType. Then, for each
        // returned row, it checks the real file on disk before keeping the item. A max of zero or
        // less becomes 50, as in queryFileList.
        if (max <= 0) {
            max = 50;
        }
        List<FileDetailModel> listdata = new ArrayList<>();
        long s = System.currentTimeMillis();
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        String[] projection = new String[] { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt("")};
        StringBuilder lastSelection = new StringBuilder();

        if (patterns != null) {
            for (int i = 0; i < patterns.length; i++) {
                if (i != 0) {
                    lastSelection.append(StringDecryptor.decrypt(""));
                }
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(patterns[i].substring(1)
                        );
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(type);
                lastSelection.append(StringDecryptor.decrypt(""));
            }
        }
        // The selection ends with date, as a decimal long, then sortType, each preceded by its own
        // StringDecryptor strings; with null patterns these terms follow the leading space
        // directly.
        lastSelection.append(" ").append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(date)
                .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(sortType);
        String orderBy = StringDecryptor.decrypt("") + max + StringDecryptor.decrypt("") + (currentPage *max );
        Cursor c = context.getContentResolver().query(uri, projection, lastSelection.toString(), null, orderBy);
        if (c == null) return null;

        if (c.moveToFirst()) {
            do {
                long id = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));

                String path = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                String name = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                long size = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                long lastmodified = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                final String mime = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));

                FileDetailModel file = new FileDetailModel();
                file.setId(id);
                file.setDate(lastmodified);
                // Scales the stored value by 1000 before formatting, the same as the other list
                // queries; setDate keeps the raw value.
                file.setGroupDate(formatDate(lastmodified*1000));
                // A row is kept only if the file exists, has non-zero length, its path does not
                // start with one StringDecryptor string and does not contain another. Because this
                // check runs after the query, a page can return fewer items than the rows it read.
                File file1 = new File(path);
                System.out.println(StringDecryptor.decrypt("") + path);
                if (file1.exists() && file1.length()>0 &&!path.startsWith(StringDecryptor.decrypt(""))&&!path.contains(StringDecryptor.decrypt(""))){
                    file.setPath(path);
                    file.setName(name);
                    file.setSize(size);
                    file.setMimiType(mime);
                    listdata.add(file);
                    // The listener and shouldStop are reached only for kept rows. Rejected rows
                    // are just printed, so a run of rejected rows cannot end the loop early.
                    if (resultListener != null) {
                        resultListener.onItemFound(file);
                    }

                    if (resultListener != null && resultListener.shouldStop()) {
                        break;
                    }
                }else {
                    System.out.println(StringDecryptor.decrypt("") + path);
                }
            } while (c.moveToNext());
        }
        c.close();

        Log.e(logTag, StringDecryptor.decrypt("") + (System.currentTimeMillis() - s));
        return listdata;
    }
    /**
     * Works like queryFileList, but it filters by name instead of sortType: the selection starts
     * with a StringDecryptor prefix and ends with the name text placed between StringDecryptor
     * strings. selectionArgs stays null, so name goes into the clause as literal text. A max of
     * zero or less becomes 50.
     */
    public static List<FileDetailModel> queryFileListByName(Context context,
                                                 String[] patterns, int max, int currentPage,
                                                 ResultListener resultListener, String name) {
        if (max <= 0) {
            max = 50;
        }
        List<FileDetailModel> listdata = new ArrayList<>();
        long s = System.currentTimeMillis();
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        // Requests seven columns, where the other list queries request six.
        String[] projection = new String[] { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt("")};
        // The builder starts with a StringDecryptor prefix, so with null patterns the name term
        // follows that prefix directly.
        StringBuilder lastSelection = new StringBuilder(StringDecryptor.decrypt(""));

        if (patterns != null) {
            for (int i = 0; i < patterns.length; i++) {
                if (i != 0) {
                    lastSelection.append(StringDecryptor.decrypt(""));
                }
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(patterns[i].substring(1));
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(type);
                lastSelection.append(StringDecryptor.decrypt(""));
            }
        }

        System.out.println(StringDecryptor.decrypt("") + name);
        lastSelection.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(name).append(StringDecryptor.decrypt(""));
        String orderBy = StringDecryptor.decrypt("") + max + StringDecryptor.decrypt("") + (currentPage * max );
        Cursor c = context.getContentResolver().query(uri, projection, lastSelection.toString(), null, orderBy);
        if (c == null) return null;

        if (c.moveToFirst()) {
            do {
                long id = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));

                String path = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                // The item's name comes from this column value, not from the name parameter used
                // in the filter.
                String fname = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                long size = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                long lastmodified = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                final String mime = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));

                FileDetailModel file = new FileDetailModel();
                System.out.println(StringDecryptor.decrypt("") + path);
                file.setId(id);
                file.setDate(lastmodified);
                file.setGroupDate(formatDate(lastmodified*1000));
                file.setPath(path);
                file.setName(fname);
                file.setSize(size);
                file.setMimiType(mime);


                listdata.add(file);
                if (resultListener != null) {
                    resultListener.onItemFound(file);
                }

                if (resultListener != null && resultListener.shouldStop()) {
                    break;
                }

            } while (c.moveToNext());
        }
        c.close();

        Log.e(logTag, StringDecryptor.decrypt("") + (System.currentTimeMillis() - s));
        return listdata;
    }

    /**
     * 查询多媒体文件
     */
    public static List<FileDetailModel> queryFileListWithTitle(Context context,
                                        String[] patterns, int max, int currentPage,
                                        ResultListener resultListener) {
        // Has no trailing sortType or date term, and shouldStop is never checked, so every row of
        // the page is read and passed to onItemFound. Each item also gets a critical path name cut
        // from its path. A max of zero or less becomes 50.
        if (max <= 0) {
            max = 50;
        }
        List<FileDetailModel> listdata = new ArrayList<>();
        long s = System.currentTimeMillis();
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        String[] projection = new String[] { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt("")};
        StringBuilder lastSelection = new StringBuilder();

        if (patterns != null) {
            for (int i = 0; i < patterns.length; i++) {
                if (i != 0) {
                    lastSelection.append(StringDecryptor.decrypt(""));
                }
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(patterns[i].substring(1));
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(StringDecryptor.decrypt(""));
                lastSelection.append(type);
                lastSelection.append(StringDecryptor.decrypt(""));
            }
        }
        String orderBy = StringDecryptor.decrypt("") + max + StringDecryptor.decrypt("") + (currentPage * max );
        Cursor c = context.getContentResolver().query(uri, projection, lastSelection.toString(), null, orderBy);
        if (c == null) return null;

        if (c.moveToFirst()) {
            do {
                long id = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));

                String path = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                String name = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                long size = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                long lastmodified = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                final String mime = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));

                FileDetailModel file = new FileDetailModel();
                file.setId(id);
                file.setDate(lastmodified);
                file.setGroupDate(formatDate(lastmodified*1000));
                file.setPath(path);
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + path);
                file.setName(name);
                file.setSize(size);
                file.setMimiType(mime);
                // Splits the path on a StringDecryptor separator; String.split treats that
                // separator as a regular expression. Only more than five pieces take the fifth
                // piece (index 4), so a path of exactly five pieces gets the StringDecryptor
                // default.
                String[] paths = path.split(StringDecryptor.decrypt(""));
                if (paths.length > 5) {
                    file.setCriticalPathName(paths[4]);
                } else {
                    file.setCriticalPathName(StringDecryptor.decrypt(""));
                }
                listdata.add(file);
                if (resultListener != null) {
                    resultListener.onItemFound(file);
                }


            } while (c.moveToNext());
        }
        c.close();

        Log.e(logTag, StringDecryptor.decrypt("") + (System.currentTimeMillis() - s));
        return listdata;
    }

    /**
     * Reads one page of rows matching any extension in the four JunkPatterns arrays, with no
     * sortType term, and never checks shouldStop, so the whole page is read. A max of zero or less
     * becomes 50.
     */
    public static List<FileDetailModel> queryFileListByCategory(Context context,
                                                  int max, int currentPage,
                                                  ResultListener resultListener) {
        if (max <= 0) {
            max = 50;
        }
        List<FileDetailModel> listdata = new ArrayList<>();
        long s = System.currentTimeMillis();
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        String[] projection = new String[] { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt("")};
        StringBuilder lastSelection = new StringBuilder();
        List<String> lists = new CopyOnWriteArrayList<>();
        lists.addAll(Arrays.asList(JunkPatterns.patternsSecond));
        lists.addAll(Arrays.asList(JunkPatterns.patternsThird));
        lists.addAll(Arrays.asList(JunkPatterns.patternsFourth));
        lists.addAll(Arrays.asList(JunkPatterns.patternsFirst));
        // Builds the clause the same way as queryAllMedia, from the same four arrays in the same
        // order, so this list covers the rows that queryAllMedia summarises, one page at a time.
        for (int i = 0; i < lists.size(); i++) {
            if (i != 0) {
                lastSelection.append(StringDecryptor.decrypt(""));
            }
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lists.get(i).substring(1));
            lastSelection.append(StringDecryptor.decrypt(""));
            lastSelection.append(StringDecryptor.decrypt(""));
            lastSelection.append(type);
            lastSelection.append(StringDecryptor.decrypt(""));
        }
        String orderBy = StringDecryptor.decrypt("") + max + StringDecryptor.decrypt("") + (currentPage * max);
        Cursor c = context.getContentResolver().query(uri, projection, lastSelection.toString(), null, orderBy);
        if (c == null) return null;

        if (c.moveToFirst()) {
            do {
                long id = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));

                String path = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                String name = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));
                long size = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                long lastmodified = c.getLong(c.getColumnIndex(StringDecryptor.decrypt("")));
                final String mime = c.getString(c.getColumnIndex(StringDecryptor.decrypt("")));

                FileDetailModel file = new FileDetailModel();
                file.setId(id);
                file.setDate(lastmodified);
                // The raw column value is kept by setDate and scaled by 1000 for the formatted
                // group date, as in the other list queries.
                file.setGroupDate(formatDate(lastmodified*1000));
                file.setPath(path);
                file.setName(name);
                file.setSize(size);
                file.setMimiType(mime);

                listdata.add(file);
                if (resultListener != null) {
                    resultListener.onItemFound(file);
                }


            } while (c.moveToNext());
        }
        c.close();

        Log.e(logTag, StringDecryptor.decrypt("") + (System.currentTimeMillis() - s));
        return listdata;
    }

    /**
     * Looks up a video by path in the external video table and returns a two-element array: the
     * MINI_KIND thumbnail Bitmap and the duration as an Integer. It returns null only when the
     * resolver gives no cursor.
     */
    public static Object[] loadVideoThumbnail(Context context,String mp4Path) {

        ContentResolver cr =context.getContentResolver();

        String[] projection = { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), };
        // The path is placed between StringDecryptor strings as literal text, and selectionArgs
        // stays null.
        String selection = StringDecryptor.decrypt("") + mp4Path + StringDecryptor.decrypt("");
        String[] selectionArgs = null;
        String sortOrder = null; // Unordered
        Cursor c = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);
        if (c == null) return null;

        // Both values stay 0 when no row matches, so getThumbnail is then asked for id 0.
        int imgID = 0;
        int duration = 0;

        if (c.moveToFirst()) {
            int idColumn = c.getColumnIndex(StringDecryptor.decrypt(""));
            int dataColumn = c.getColumnIndex(StringDecryptor.decrypt(""));
            // Every matching row overwrites imgID and duration, so when several rows match, the
            // last row's values are used.
            do {

                imgID = c.getInt(idColumn);
                c.getString(dataColumn);
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing,
                // whereas getColumnIndex used above returns -1.
                duration = c.getInt(c
                        .getColumnIndexOrThrow(StringDecryptor.decrypt("")));
            } while (c.moveToNext());
        }
        c.close();
        // RGB_565 with dithering off uses two bytes per pixel, half of what ARGB_8888 needs.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, imgID,
                MediaStore.Video.Thumbnails.MINI_KIND, options);

        // duration is autoboxed, so callers cast element 0 to Bitmap and element 1 to Integer;
        // element 0 can be null if no thumbnail is produced.
        return new Object[] { bitmap, duration };

    }


    /**
     * Callback through which the list queries hand over items while the cursor is still open, so
     * results can be shown before the whole page finishes.
     */
    public interface ResultListener {

        /**
         * Called on the thread running the query, once for each item added to the returned list,
         * before any shouldStop check.
         */
        public void onItemFound(FileDetailModel fileInfo);

        /**
         * is should stop
         *
         * @return true:stop, false:continue
         */
        public boolean shouldStop();

    }

    /**
     * Chooses an Intent builder from the file's extension. It returns null when nothing exists at
     * filePath; otherwise it always returns an Intent, using buildViewIntent as the fallback.
     */
    public static Intent openFile(String filePath) {
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            return null;
        }
        String fileName = targetFile.getName();
        // The extension is everything after the last occurrence of a StringDecryptor separator,
        // lower-cased with the default locale. A name without the separator gives lastIndexOf -1,
        // so the whole name becomes the extension.
        String fileEnds = fileName.substring(fileName.lastIndexOf(StringDecryptor.decrypt("")) + 1,
                fileName.length()).toLowerCase();
        // Branches are tested from top to bottom and the first match wins, so an extension listed
        // in two branches goes to the earlier one.
        if (fileEnds.equals(StringDecryptor.decrypt("")) || fileEnds.equals(StringDecryptor.decrypt("")) ||
                fileEnds.equals(StringDecryptor.decrypt("")) || fileEnds.equals(StringDecryptor.decrypt("")) ||
                fileEnds.equals(StringDecryptor.decrypt("")) || fileEnds.equals(StringDecryptor.decrypt(""))
        ) {
            return buildVideoIntent(filePath);
        } else if (fileEnds.equals(StringDecryptor.decrypt("")) ||
                fileEnds.equals(StringDecryptor.decrypt(""))) {
            return buildAudioIntent(filePath);
        } else if (fileEnds.equals(StringDecryptor.decrypt("")) ||
                fileEnds.equals(StringDecryptor.decrypt("")) ||
                fileEnds.equals(StringDecryptor.decrypt("")) ||
                fileEnds.equals(StringDecryptor.decrypt("")) ||
                fileEnds.equals(StringDecryptor.decrypt(""))) {
            return buildDocumentIntent(filePath);
        } else if (fileEnds.equals(StringDecryptor.decrypt(""))) {
            return buildAppIntent(filePath);
        }
        else if (fileEnds.equals(StringDecryptor.decrypt(""))) {
            return buildTextIntent(filePath);
        }else if (fileEnds.equals(StringDecryptor.decrypt(""))) {
            return buildArchiveIntent(filePath);
        }else if (fileEnds.equals(StringDecryptor.decrypt(""))) {
            return buildImageIntent(filePath);
        }else if (fileEnds.equals(StringDecryptor.decrypt(""))) {
            return buildFolderIntent(filePath);
        }else if (fileEnds.equals(StringDecryptor.decrypt(""))) {
            return buildApkIntent(filePath);
        }else if (fileEnds.equals(StringDecryptor.decrypt(""))) {
        return buildPackageIntent(filePath,false);
    } else {
            return buildViewIntent(filePath);
        }
    }


    /**
     * Fallback Intent: FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity Context. The
     * action and MIME type are StringDecryptor strings, and the Uri comes from toContentUri.
     */
    public static Intent buildViewIntent(String path ) {
        Intent viewIntent = new Intent();
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewIntent.setAction(StringDecryptor.decrypt(""));
        viewIntent.setDataAndType(toContentUri(viewIntent,path), StringDecryptor.decrypt(""));
        return viewIntent;
    }


    /**
     * Turns a path into the Uri set on the Intent and may add FLAG_GRANT_READ_URI_PERMISSION to
     * that same Intent, so it must get the Intent that will be launched. A path without the
     * StringDecryptor marker is parsed as-is. With the marker, API 24 and above go through
     * FileProvider, while older versions parse it as-is.
     */
    private static Uri toContentUri(Intent intent,String path) {
        if (path.lastIndexOf(StringDecryptor.decrypt(""))==-1){
            return Uri.parse(path);
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus a StringDecryptor suffix.
                // CleanController.getContext() must return a Context at this point, and
                // FileProvider.getUriForFile throws IllegalArgumentException for a file outside
                // the provider's configured paths.
                return FileProvider.getUriForFile(CleanController.getContext(),
                        CleanController.getContext().getPackageName() + StringDecryptor.decrypt(""),
                        new File(path));
            } else {
                return Uri.parse(path);
            }
        }


    }


    /**
     * Same template as buildViewIntent; only the StringDecryptor action and type strings differ.
     */
    public static Intent buildAppIntent(String path) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(StringDecryptor.decrypt(""));
        intent.setDataAndType(toContentUri(intent,path),
                StringDecryptor.decrypt(""));
        return intent;

    }

    /**
     * Sets FLAG_ACTIVITY_CLEAR_TOP instead of FLAG_ACTIVITY_NEW_TASK and adds two int extras of 0
     * under StringDecryptor keys before the data and type are set.
     */
    public static Intent buildAudioIntent(String path) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(StringDecryptor.decrypt(""), 0);
        intent.putExtra(StringDecryptor.decrypt(""), 0);
        intent.setDataAndType(toContentUri(intent,path), StringDecryptor.decrypt(""));
        return intent;
    }

    /**
     * Built the same way as buildAudioIntent, apart from its StringDecryptor strings.
     */
    public static Intent buildVideoIntent(String path) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(StringDecryptor.decrypt(""), 0);
        intent.putExtra(StringDecryptor.decrypt(""), 0);
        intent.setDataAndType(toContentUri(intent,path), StringDecryptor.decrypt(""));
        return intent;
    }

    /**
     * The document, text, archive, image, APK and package builders share one template: a
     * StringDecryptor action, one StringDecryptor category, NEW_TASK, and a Uri from toContentUri.
     * Only the strings differ.
     */
    public static Intent buildDocumentIntent(String path) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addCategory(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toContentUri(intent,path), StringDecryptor.decrypt(""));
        return intent;
    }
    /**
     * Authority suffix that toFileUri appends to the package name. It is public and not final, so
     * a change made anywhere applies to every later call.
     */
    public static String defaultValue = StringDecryptor.decrypt("");
    /**
     * @param  file file object
     * @return file uri
     */
    private static Uri toFileUri(Intent intent,File file) {
        // Starts from a file Uri and, on API 24 and above, replaces it with a FileProvider Uri and
        // adds both read and write grants to the Intent. Unlike toContentUri, it does not check
        // the path for a marker.
        Uri uri = Uri.fromFile(file);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = CleanController.getContext().getPackageName();
            uri = FileProvider.getUriForFile(CleanController.getContext(), packageName + defaultValue, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return uri;
    }

    public static Intent buildTextIntent(String path) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addCategory(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toContentUri(intent,path), StringDecryptor.decrypt(""));
        return intent;
    }

    public static Intent buildArchiveIntent(String path) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addCategory(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toContentUri(intent,path), StringDecryptor.decrypt(""));
        return intent;
    }
    public static Intent buildImageIntent(String path) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addCategory(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toContentUri(intent,path), StringDecryptor.decrypt(""));
        return intent;
    }

    public static Intent buildApkIntent(String path) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addCategory(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toContentUri(intent,path), StringDecryptor.decrypt(""));
        return intent;
    }
    public static Intent buildPackageIntent(String path,boolean b) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addCategory(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toContentUri(intent,path), StringDecryptor.decrypt(""));
        return intent;
    }
    /**
     * The only builder that goes through toFileUri, so on API 24 and above the folder Intent
     * carries write permission as well as read.
     */
    public static Intent buildFolderIntent(String path) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addCategory(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toFileUri(intent,new File(path)), StringDecryptor.decrypt(""));
        return intent;
    }

    /**
     * Formats a millisecond timestamp with a StringDecryptor pattern. Each call creates a new
     * SimpleDateFormat with the default locale and time zone, so concurrent callers never share a
     * formatter.
     */
    public static String formatDate(long date) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""));
        Date d = new Date();
        d.setTime(date);
        return format.format(d);
    }

    /**
     * Same steps as formatDate but with its own pattern; groupByDate uses this method to build its
     * group keys.
     */
    public static String formatDateMillis(long date) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""));
        Date d = new Date();
        d.setTime(date);
        return format.format(d);
    }

    /**
     * Parses text with a StringDecryptor pattern and returns epoch milliseconds, or 0 after
     * printing the stack trace when ParseException is thrown. Only ParseException is caught.
     */
    public static long parseTimestamp(String date){
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""));
        try {
            Date dt = sdf.parse(date);
            return dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Puts files into groups keyed by the string formatDateMillis makes from getDate(), and
     * returns null for null or empty input. HashMap gives the groups no order, while files inside
     * a group keep their input order.
     */
    public static Map<String, List<FileDetailModel>> groupByDate(List<FileDetailModel> files) {
        if (files == null || files.isEmpty()) return null;

        Map<String, List<FileDetailModel>> groups = new HashMap<String, List<FileDetailModel>>();

        for (FileDetailModel f : files) {
            String name = formatDateMillis(f.getDate());
            List<FileDetailModel> group = groups.get(name);
            if (group == null) {
                // Each group is a CopyOnWriteArrayList, so callers can iterate a group while it is
                // being changed without ConcurrentModificationException.
                group = new CopyOnWriteArrayList<FileDetailModel>();
                groups.put(name, group);
            }
            group.add(f);
        }

        return groups;
    }

    /**
     * Makes one FileCategory per date group. title is the group key, size is that key parsed by
     * parseTimestamp (0 if unparsable), files is the group list, and desc is the file count
     * between StringDecryptor strings. It returns null for null or empty input.
     */
    public static List<com.valvara.clean.core.model.FileCategory> buildFileGroups(List<FileDetailModel> files, boolean isSelect) {
        if (files == null || files.isEmpty()) return null;

        //区分日期
        Map<String, List<FileDetailModel>> groups = groupByDate(files);
        if (groups == null) return null;

        List<com.valvara.clean.core.model.FileCategory> list = new CopyOnWriteArrayList<com.valvara.clean.core.model.FileCategory>();
        for (String key : groups.keySet()) {
            com.valvara.clean.core.model.FileCategory category = new com.valvara.clean.core.model.FileCategory();
            category.title = key;
            category.size = parseTimestamp(key);
            category.checked = isSelect;
            category.files = groups.get(key);
            if (category.files != null) {
                category.desc = StringDecryptor.decrypt("") + category.files.size() + StringDecryptor.decrypt("");
                // The flag becomes true at the first selected file and stays false if none is
                // selected, so it shows whether any file in the group is selected. isSelect only
                // sets the starting value before this loop replaces it. For example, [unselected,
                // selected] ends as true.
                for (FileDetailModel file : category.files) {
                    if(file.isSelected()) {
                        category.checked = true;
                        break;
                    }
                    category.checked = false;
                }
            }
            list.add(category);
        }
        return list;
    }


    /**
     * Lists folders with file counts and total sizes, one CategoryInfo per returned row, skipping
     * the external storage root. Any exception stops the scan and returns the rows gathered so
     * far; the list is never null.
     */
    public static List<CategoryInfo> queryFolders(int categoryType) {
        List<CategoryInfo> categoryInfoList = new ArrayList<>();
        // Reduces to categoryType == 3 ? 1 : 3, so 2 gives 3, 3 gives 1 and any other value gives
        // 3.
        int type = categoryType == 2 || categoryType != 3 ? 3 : 1;
        Cursor cursor = null;
        try {

            Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
            final String DISTINCT_VALUE = StringDecryptor.decrypt("");
            final String SIZE_SUM = StringDecryptor.decrypt("");  //大小

            // The second and third columns have DISTINCT_VALUE and SIZE_SUM appended, so they can
            // be found by those names below, and SIZE_SUM can also be used in the sort order.
            String[] columns = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + DISTINCT_VALUE, StringDecryptor.decrypt("") + SIZE_SUM};

            String selection = StringDecryptor.decrypt("") + type + StringDecryptor.decrypt("") +
                    StringDecryptor.decrypt("");


            // Rows come back ordered by SIZE_SUM plus a StringDecryptor suffix. A null cursor
            // makes the getColumnIndex call below throw, the catch handles it, and the method
            // returns an empty list.
            cursor = CleanController.getContext().getContentResolver().query(uri, columns, selection, null, SIZE_SUM + StringDecryptor.decrypt(""));

            int pathIndex = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            int countIndex = cursor.getColumnIndex(DISTINCT_VALUE);
            int sizeIndex = cursor.getColumnIndex(SIZE_SUM);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CategoryInfo categoryInfo = new CategoryInfo();
                    categoryInfo.setCategoryType(categoryType);
                    int count = cursor.getInt(countIndex);
                    long size = cursor.getLong(sizeIndex);
                    categoryInfo.setNums(count);
                    // The size is stored as its absolute value, so a negative sum appears as a
                    // positive size.
                    categoryInfo.setSize(Math.abs(size));

                    //文件路径
                    String dataPath = cursor.getString(pathIndex);
                    // The parent is everything before the last separator: /a/b/c.jpg gives /a/b,
                    // and the name below becomes b. A path without a separator makes substring(0,
                    // -1) throw, which stops the whole scan through the catch.
                    String parentPath = dataPath.substring(0, dataPath.lastIndexOf(File.separator)); //取父目录路径
                    //排除存储根目录
                    if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(parentPath)) continue;

                    String name = parentPath.substring(parentPath.lastIndexOf(File.separator) + 1);
                    categoryInfo.setName(name);
                    categoryInfo.setPath(parentPath);
                    categoryInfo.setDemoPath(dataPath);
                    categoryInfoList.add(categoryInfo);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The cursor is closed whether the loop finishes or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return categoryInfoList;
    }
}
