/*
 * Holds the file-manager category tiles and fills them with size text gathered on background
 * threads. The singleton builds the tile list once from two stored switches. scanCacheSizes
 * queries media totals and scanPackageSizes sums installed APK sizes; both write formatted text
 * into tiles by type code, then call the ScanCallback from the worker thread. loadUserApps streams
 * non-system apps to an AppLoadListener, and getCacheItems and getFileItems cache folder lists
 * from MediaFileQuery. Each scan first checks a permission and quietly does nothing without it.
 */
package ads.wrapper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.AppInfo;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.filemanager.FileManagerNavItem;
import com.valvara.cleanmaster.serv.PermissionGuard;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描管理
 */
public class JunkScanner2 {

    /**
     * Set by setCallback and read on worker threads; only the most recently set callback is
     * notified.
     */
    private ScanCallback callback = null;
    /**
     * A CopyOnWriteArrayList, so iterating it from workers and from the UI at the same time works
     * on snapshots and cannot throw ConcurrentModificationException.
     */
    List<FileManagerNavItem> categoryItems = null;

    private JunkScanner2() {
        categoryItems = new CopyOnWriteArrayList<>();
        boolean isOpenB;
        boolean isOpenF;
        // Both switches are read only here, once per singleton, so a later change does not reach
        // the tiles while the instance lives.
        isOpenB = SharedPrefs.getInstance(App.getContext()).getBoolean(StringConstants.valueB);
        isOpenF = SharedPrefs.getInstance(App.getContext()).getBoolean(StringConstants.valueF);
        // Each tile gets two icons, a boolean, a decrypted string and a type code that
        // updateItemSize matches on. The boolean is the negation of a stored switch where one
        // applies, and false otherwise.
        categoryItems.addAll(Arrays.asList(
                new FileManagerNavItem(
                        R.mipmap.ic_fm_high_accelerate,
                        R.mipmap.ic_fm_high_accelerate_lock,
                        false, StringDecryptor.decrypt(""), 10
                ),
                new FileManagerNavItem(
                        R.mipmap.ic_fm_repeat_file,
                        R.mipmap.ic_fm_repeat_file,
                        false, StringDecryptor.decrypt(""), 11
                ),
                new FileManagerNavItem(
                        R.mipmap.ic_fm_phone_tempture,
                        R.mipmap.ic_fm_phone_tempture,
                        false, StringDecryptor.decrypt(""), 12
                ),
                new FileManagerNavItem(
                        R.mipmap.ic_fm_app,
                        R.mipmap.ic_fm_app_lock,
                        false, StringDecryptor.decrypt(""), 1
                ),
                new FileManagerNavItem(
                        R.mipmap.ic_fm_sms,
                        R.mipmap.ic_fm_sms_lock,
                        !isOpenB, StringDecryptor.decrypt(""), 13
                ),
                new FileManagerNavItem(
                        R.mipmap.icon_home_redpacket,
                        R.mipmap.ic_fm_redpack_lock,
                        !isOpenF, StringDecryptor.decrypt(""), 14
                ),
                new FileManagerNavItem(
                        R.mipmap.icon_jg_saomiao,
                        R.mipmap.icon_jg_saomiao,
                        !isOpenF, StringDecryptor.decrypt(""), 15
                )
        ));
    }

    public List<FileManagerNavItem> getCategoryItems() {
        return categoryItems;
    }

    private FileManagerNavItem selectedItem = null;

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    //更新对应type的item的大小文本
    private void updateItemSize(String value, int type) {
        // Sets the text on every tile with the given type; a type with no tile changes nothing.
        for (FileManagerNavItem item : categoryItems) {
            if (item.getType() == type) {
                item.setSizeText(value);
            }
        }
    }

    // 单例
    private static JunkScanner2 instance;
    /**
     * Folder lists filled lazily by getCacheItems and getFileItems; a null or empty list counts as
     * not cached.
     */
    private List<CategoryInfo> cacheItems;
    private List<CategoryInfo> fileItems;

    public static synchronized JunkScanner2 getInstance() {
        // Lazy creation under the class lock; the constructor reads shared preferences on the
        // calling thread.
        if (instance == null) {
            instance = new JunkScanner2();
        }

        return instance;
    }

    private FileManagerNavItem appItems = null;

    /**
     * 扫描缓存
     */
    public void scanCacheSizes() {


        // Without the permission no thread starts and the callback is never called.
        if (!AppInfoUtils.hasPermission(App.getContext(), StringDecryptor.decrypt(""))) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                // Query types and tile types differ: query 2 goes to tile 3, 1 to 4, 3 to 2, 5 to
                // 5, and the all-media query to 6. A null result shows a formatted zero.
                MediaSummary rets2 = MediaFileQuery.queryMediaByType(App.getContext(), 2);
                if (rets2 != null) {
                    long mTotalSize2 = rets2.fileTotalSize;
                    updateItemSize(FileSizeFormatter.formatSize(mTotalSize2), 3);
                } else {
                    updateItemSize(FileSizeFormatter.formatSize(0), 3);
                }

                MediaSummary rets4 = MediaFileQuery.queryMediaByType(App.getContext(), 1);
                if (rets4 != null) {
                    long mTotalSize4 = rets4.fileTotalSize;
                    updateItemSize(FileSizeFormatter.formatSize(mTotalSize4), 4);
                } else {
                    updateItemSize(FileSizeFormatter.formatSize(0), 4);
                }

                MediaSummary rets5 = MediaFileQuery.queryMediaByType(App.getContext(), 3);
                if (rets5 != null) {
                    long mTotalSize5 = rets5.fileTotalSize;
                    updateItemSize(FileSizeFormatter.formatSize(mTotalSize5), 2);
                } else {
                    updateItemSize(FileSizeFormatter.formatSize(0), 2);
                }

                MediaSummary rets3 = MediaFileQuery.queryMediaByType(App.getContext(), 5);
                if (rets3 != null) {
                    long mTotalSize3 = rets3.fileTotalSize;
                    updateItemSize(FileSizeFormatter.formatSize(mTotalSize3), 5);
                } else {
                    updateItemSize(FileSizeFormatter.formatSize(0), 5);
                }

                MediaSummary rets6 = MediaFileQuery.queryAllMedia(App.getContext());
                if (rets6 != null) {
                    long mTotalSize6 = rets6.fileTotalSize;
                    updateItemSize(FileSizeFormatter.formatSize(mTotalSize6), 6);
                } else {
                    updateItemSize(FileSizeFormatter.formatSize(0), 6);
                }

                // This runs on the worker thread, so a callback that touches views must switch to
                // the main thread itself.
                if (callback != null) {
                    //通知UI更新UI
                    callback.onScanned();
                }
                // Fills both folder caches after the callback, still on the worker thread.
                JunkScanner2.this.getFileItems();
                JunkScanner2.this.getCacheItems();

            }
        }.start();
    }

    /**
     * 扫描应用包大小
     */
    public void scanPackageSizes() {

        if (!AppInfoUtils.hasPermission(App.getContext(), StringDecryptor.decrypt(""))) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                //列出所有安装包的路径
                final long[] total = {0};
                // Sums the APK file length of every installed package, system ones included.
                // Packages without a path are skipped, and File.length gives 0 for a missing file.
                for (String pkg : listInstalledPackages()) {
                    //取apk路径
                    String path = AppInfoUtils.getPackagePath(App.getContext(), pkg);
                    if (path != null) {
                        total[0] += new File(path).length();
                    }
                }
                // The total goes to tile type 1; for example, APKs of 10485760 and 5242880 bytes
                // give the formatted size of 15728640.
                updateItemSize(FileSizeFormatter.formatSize(total[0]), 1);

                if (callback != null) {
                    //通知UI更新UI
                    callback.onScanned();
                }
            }
        }.start();
    }

    /**
     * 列出所有安装的应用包名
     *
     * @return
     */
    private List<String> listInstalledPackages() {
        List<String> sps = new CopyOnWriteArrayList<>();
        // Flags 0 requests no extra package data; only names are kept, in the order PackageManager
        // returns them.
        final List<PackageInfo> packages = App.getContext().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            sps.add(packages.get(i).packageName);
        }
        return sps;
    }


    /**
     * 加载用户安装的第三方App
     *
     * @param listener
     */
    public void loadUserApps(final AppLoadListener listener) {

        // Without the permission the listener receives neither onAppLoaded nor onComplete.
        if (!AppInfoUtils.hasPermission(App.getContext(), StringDecryptor.decrypt(""))) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                PackageManager pm = App.getContext().getPackageManager();
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    //过滤无效包
                    if (packageInfo == null || packageInfo.applicationInfo == null) {
                        continue;
                    }

                    //过滤系统应用
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        continue;
                    }
                    //取名字/包名
                    AppInfo rowInfo = new AppInfo();
                    //compute apk size
                    ApplicationInfo info = packageInfo.applicationInfo;
                    // Label and icon are loaded through PackageManager for each app on the worker
                    // thread.
                    String appname = info.loadLabel(pm).toString();
                    Drawable icon = info.loadIcon(pm);
                    // The label is stored in versionName and the package version in path, so
                    // readers of these AppInfo rows must read the fields that way.
                    rowInfo.versionName = appname;
                    rowInfo.pkg = packageInfo.packageName;
                    rowInfo.path = packageInfo.versionName;
                    rowInfo.icon = icon;

                    //计算大小
                    String path = info.publicSourceDir;
                    // Only the file at publicSourceDir is measured; a null path leaves the size at
                    // 0.
                    long[] size = {0};
                    if (path != null) {
                        //计算apk大小
                        size[0] += new File(path).length();
                    }
                    rowInfo.size = size[0];
                    rowInfo.label = FileSizeFormatter.formatSize(size[0]);
                    // The listener is called on the worker thread once per kept app, followed by a
                    // single onComplete.
                    if (listener != null) {
                        listener.onAppLoaded(rowInfo);
                    }
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }.start();

    }

    /**
     * 判断服务是否开启了
     *
     * @return
     */
    public boolean isServiceEnabled() {
        // Reports whether PermissionGuard finds usage access granted.
        return PermissionGuard.hasUsageAccess(App.getContext());
    }

    /**
     * 回调扫描到了什么东西
     */
    public interface ScanCallback {
        /**
         * Called on a scan worker thread after tile sizes have been written.
         */
        void onScanned();
    }

    public interface AppLoadListener {
        /**
         * Called on the loading thread for each non-system app.
         */
        void onAppLoaded(AppInfo row);

        /**
         * Called once after the last app, on the same thread.
         */
        void onComplete();
    }


    public void setCacheItems(List<CategoryInfo> cacheItems) {
        this.cacheItems = cacheItems;
    }

    public void setFileItems(List<CategoryInfo> fileItems) {
        this.fileItems = fileItems;
    }

    public List<CategoryInfo> getCacheItems() {
        // A non-empty cached list is returned without a new query; a null or empty one triggers a
        // query.
        if (cacheItems != null && cacheItems.size() > 0) {
            return cacheItems;
        }
        // A missing permission returns null and leaves the cached list as it was.
        if (!AppInfoUtils.hasPermission(App.getContext(), StringDecryptor.decrypt(""))) {
            return null;
        }
        // Folder query type 3 fills this cache; getFileItems uses type 2.
        cacheItems = MediaFileQuery.queryFolders(3);
        return cacheItems;
    }

    public List<CategoryInfo> getFileItems() {
        if (fileItems != null && fileItems.size() > 0) {
            return fileItems;
        }
        if (!AppInfoUtils.hasPermission(App.getContext(), StringDecryptor.decrypt(""))) {
            return null;
        }
        fileItems = MediaFileQuery.queryFolders(2);
        return fileItems;
    }
}
