/*
 * Walks a storage tree, sorts every regular file into seven categories (video, image, audio,
 * installer, document, small image and big file), and builds tab titles and detail fragments for
 * each category. A caller first runs prepare() to allocate all maps and lists and a fresh
 * ScanTask, then startScan(). The task's worker creates the seven result beans, seeds empty
 * buckets for each installed package and for fixed keys, recurses through scanDirectory(), and
 * then fills the title and fragment lists. Start, progress, cancel and finish are announced as
 * ScanEvent posts on the default EventBus. refreshCategory(type) later drops vanished files and
 * rebuilds one category's lists.
 */
package com.valvara.cleanmaster.module.fullScan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.fullScan.apk.ApkDetailsFragment;
import com.valvara.cleanmaster.module.fullScan.audio.AudioDetailsFragment;
import com.valvara.cleanmaster.module.fullScan.bigFile.BigFileClassificationDetailsFragment;
import com.valvara.cleanmaster.module.fullScan.documentation.DocumentationClassificationDetailsFragment;
import com.valvara.cleanmaster.module.fullScan.image.ImageDetailsFragment;
import com.valvara.cleanmaster.module.fullScan.smallImage.SmallImageDetailsFragment;
import com.valvara.cleanmaster.module.fullScan.video.VideoDetailsFragment;
import com.valvara.cleanmaster.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ads.wrapper.ScanAction;
import ads.wrapper.ScanCategory;
import ads.wrapper.ScanEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide holder for one scan's state. prepare() replaces every collection field below, so
 * calling it again discards the buckets, results and lists of any earlier scan.
 */
public class FullScanManager {

    /**
     * Marked volatile so that a thread passing the unlocked null check in getInstance() sees a
     * fully built instance published by another thread.
     */
    private static volatile FullScanManager instance;

    /**
     * Double-checked locking. The outer test avoids taking the lock once the instance exists. The
     * inner test, made under the class lock, stops two racing first callers from each creating
     * their own manager.
     */
    public static FullScanManager getInstance() {
        if (instance == null) {
            synchronized (FullScanManager.class) {
                if (instance == null) {
                    instance = new FullScanManager();
                }
            }
        }
        return instance;
    }

    // 日志标签
    private String logTag = StringDecryptor.decrypt("");

    // 扫描任务
    private ScanTask scanTask;

    // 最终扫描结果
    private List<FullScannerResultBean> results;

    // 存储应用标签
    private Map<String, String> packageLabels;

    // 视频分类
    private Map<String, FullScannerClassificationBean> videoClassifications;

    // 图片分类
    private Map<String, FullScannerClassificationBean> imageClassifications;

    // 音频分类
    private Map<String, FullScannerClassificationBean> audioClassifications;

    // APK分类
    private Map<String, FullScannerClassificationBean> apkClassifications;

    // 文档分类
    private Map<String, FullScannerClassificationBean> documentClassifications;

    // 碎图分类
    private Map<String, FullScannerClassificationBean> smallImageClassifications;

    // 大文件分类
    private Map<String, FullScannerClassificationBean> bigFileClassifications;

    //视频的总体结果
    private FullScannerResultBean videoResult;

    //图片的总体结果
    private FullScannerResultBean imageResult;

    //音频的总体结果
    private FullScannerResultBean audioResult;

    //安装包的总体结果
    private FullScannerResultBean apkResult;

    //文档的总体结果
    private FullScannerResultBean documentResult;

    //碎图的总体结果
    private FullScannerResultBean smallImageResult;

    //大文件的总体结果
    private FullScannerResultBean bigFileResult;

    // 视频相关的标题
    private List<String> videoTitles;

    // 视频相关的Fragment
    private List<Fragment> videoFragments;

    // 音频相关的标题
    private List<String> audioTitles;

    // 音频相关的Fragment
    private List<Fragment> audioFragments;

    // 图片相关的标题
    private List<String> imageTitles;

    // 图片相关的Fragment
    private List<Fragment> imageFragments;

    // 安装包相关的标题
    private List<String> apkTitles;

    // 安装包相关的Fragment
    private List<Fragment> apkFragments;

    // 文档相关的标题
    private List<String> documentTitles;

    // 文档相关的Fragment
    private List<Fragment> documentFragments;

    // 碎图相关的标题
    private List<String> smallImageTitles;

    // 碎图相关的Fragment
    private List<Fragment> smallImageFragments;

    // 大文件相关的标题
    private List<String> bigFileTitles;

    // 大文件相关的Fragment
    private List<Fragment> bigFileFragments;

    // 总的字节数
    private long totalBytes;

    // 上一个刷新进度的时间
    private long lastProgressTime;

    /**
     * 初始化集合
     */
    public void prepare() {
        // 初始化扫描任务
        scanTask = new ScanTask();
        // 初始化结果集
        results = new ArrayList<>();
        // 初始化应用包标签
        packageLabels = new HashMap<>();

        // Each category map is keyed either by an installed package name or by a fixed key from
        // StringDecryptor. The maps start empty here and are seeded only by
        // loadInstalledPackages() when the task runs. scanDirectory() needs that seeding before it
        // can add files.
        videoClassifications = new HashMap<String, FullScannerClassificationBean>();
        imageClassifications = new HashMap<>();
        audioClassifications = new HashMap<>();
        apkClassifications = new HashMap<>();
        documentClassifications = new HashMap<>();
        smallImageClassifications = new HashMap<>();
        bigFileClassifications = new HashMap<>();
        // Title and fragment lists come in pairs: entry i of a title list labels the fragment at
        // index i of the matching fragment list. Every add and clear in this class touches both
        // lists of a pair together, which keeps the indices aligned.
        videoTitles = new ArrayList<String>();
        videoFragments = new ArrayList<Fragment>();
        audioTitles = new ArrayList<String>();
        audioFragments = new ArrayList<Fragment>();
        imageTitles = new ArrayList<String>();
        imageFragments = new ArrayList<Fragment>();
        apkTitles = new ArrayList<String>();
        apkFragments = new ArrayList<Fragment>();
        documentTitles = new ArrayList<String>();
        documentFragments = new ArrayList<Fragment>();
        smallImageTitles = new ArrayList<String>();
        smallImageFragments = new ArrayList<Fragment>();
        bigFileTitles = new ArrayList<String>();
        bigFileFragments = new ArrayList<Fragment>();
        // 初始化总字节数
        totalBytes = 0;
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // Without a prior prepare() there is no task, so the call does nothing and no START event
        // is posted.
        if (scanTask == null) {
            return;
        }
        // START is posted before the task is started, so on the posting side it comes ahead of
        // every PROGRESS event that scanDirectory() sends from the worker thread.
        EventBus.getDefault().post(new ScanEvent(ScanAction.START.getType()));
        // An AsyncTask can run only once, and a second execute() on the same instance throws
        // IllegalStateException. That is why prepare(), which creates a new ScanTask, must precede
        // every scan.
        scanTask.execute();
    }

    /**
     * 取消扫描
     */
    public void stopScan() {
        // Without a task there is nothing to cancel, and no CANCEL event is posted.
        if (scanTask == null) {
            return;
        }
        // cancel(true) marks the task as cancelled and interrupts its worker thread.
        // scanDirectory() sees either signal through isScanCancelled() at its checkpoints and
        // unwinds. AsyncTask then calls onCancelled() instead of onPostExecute().
        scanTask.cancel(true);
        // This CANCEL is posted at once on the caller's thread. onCancelled() posts another CANCEL
        // once the worker finishes, so a listener can receive two for one stop.
        EventBus.getDefault().post(new ScanEvent(ScanAction.CANCEL.getType()));
    }

    /**
     * 判断任务是否已经取消
     */
    public boolean isScanCancelled() {
        // A missing task counts as cancelled, so scanDirectory() returns immediately if it is
        // called before prepare().
        if (scanTask == null) {
            return true;
        }

        // The interrupt test reads the flag of the current thread. It therefore reflects
        // cancel(true) only when called on the scanning worker, where the interrupt was delivered.
        return scanTask.isCancelled() || Thread.currentThread().isInterrupted();
    }

    /**
     * 获取扫描结果
     */
    public List<FullScannerResultBean> getResults() {
        // Returns the live list that doInBackground() fills. It is empty until the task begins,
        // then holds seven beans, video first and big file last, whose sizes keep growing while
        // the scan runs.
        return results;
    }

    /**
     * 获取标题
     */
    public List<String> getTitles(int type) {
        // Compares the int against each ScanCategory type in turn and returns the live list, which
        // refreshCategory() may clear and refill later.
        if (ScanCategory.IMAGE.getType() == type) {
            return imageTitles;
        } else if (ScanCategory.VIDEO.getType() == type) {
            return videoTitles;
        } else if (ScanCategory.AUDIO.getType() == type) {
            return audioTitles;
        } else if (ScanCategory.APK.getType() == type) {
            return apkTitles;
        } else if (ScanCategory.DOCUMENT.getType() == type) {
            return documentTitles;
        } else if (ScanCategory.SMALL_IMAGE.getType() == type) {
            return smallImageTitles;
        } else if (ScanCategory.BIG_FILE.getType() == type) {
            return bigFileTitles;
        } else {
            // An int matching no category falls back to the image titles, so callers get a list,
            // possibly empty, rather than null.
            return imageTitles;
        }
    }

    /**
     * 获取Fragment
     */
    public List<Fragment> getFragments(int type) {
        // Follows getTitles() branch for branch, so a given type yields the fragment list whose
        // indices line up with that title list, including the image fallback for unmatched values.
        if (ScanCategory.IMAGE.getType() == type) {
            return imageFragments;
        } else if (ScanCategory.VIDEO.getType() == type) {
            return videoFragments;
        } else if (ScanCategory.AUDIO.getType() == type) {
            return audioFragments;
        } else if (ScanCategory.APK.getType() == type) {
            return apkFragments;
        } else if (ScanCategory.DOCUMENT.getType() == type) {
            return documentFragments;
        } else if (ScanCategory.SMALL_IMAGE.getType() == type) {
            return smallImageFragments;
        } else if (ScanCategory.BIG_FILE.getType() == type) {
            return bigFileFragments;
        } else {
            return imageFragments;
        }
    }

    /**
     * 刷新类别
     * 361~367 依次对应视频、图片、音频、安装包、文档、碎图、大文件
     */
    public void refreshCategory(int type) {
        // Each of the seven branches repeats the same steps on one category map: clear the pair of
        // lists, prune missing files and empty buckets, list the fixed buckets first, then list
        // the rest. Any type outside the seven handled values leaves every list unchanged.
        if (361 == type) {
            // Both lists are cleared first because the rebuild below only appends. Without the
            // clear, every tab would appear twice after a refresh.
            videoTitles.clear();
            videoFragments.clear();
            // 遍历videoClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator = videoClassifications.entrySet().iterator();
            // Entries are removed through the iterator. Calling videoClassifications.remove()
            // inside this loop would throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator.next();
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    // Buckets that are already empty are dropped, such as package entries seeded
                    // by loadInstalledPackages() that never got a file, so no empty tab is built
                    // for them.
                    iterator.remove();
                } else {
                    // 遍历value的files
                    Iterator<FileDetailModel> itemValue = value.getFiles().iterator();
                    // The same FileDetailModel can sit in two buckets of this map, since
                    // scanDirectory() adds each matched file twice. Each bucket is pruned in its
                    // own pass of this loop, so both copies go once the file is gone.
                    while (itemValue.hasNext()) {
                        FileDetailModel file = itemValue.next();
                        // 如果文件不存在，则从value的files中移除该文件
                        String path = file.getPath();
                        // Each stored path is checked on disk again, so files deleted since the
                        // scan are dropped from the bucket.
                        if (!new File(path).exists()) {
                            itemValue.remove();
                            // The bucket total is lowered by the stored size so the tab title
                            // matches the files left. Example: a total of 5000 over files of 3000
                            // and 2000 becomes 3000 once the 2000-byte file is found missing.
                            videoClassifications.get(key).setTotalSize(videoClassifications.get(key).getTotalSize() - file.getSize());
                        }
                    }
                    // 如果value的files的大小为0，则从集合中移除该项
                    if (value.getFiles().size() == 0) {
                        // A bucket emptied by pruning is removed as well. This is why the
                        // fixed-bucket step below tests containsKey before calling get().
                        iterator.remove();
                    }
                }
            }
            // 单独添加的分类放在最前面
            if (videoClassifications.containsKey(StringDecryptor.decrypt(""))) {
                if (videoClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                    videoTitles.add(StringDecryptor.decrypt("")
                            + FileSizeFormatter.formatSize(videoClassifications.get(StringDecryptor.decrypt("")).getTotalSize())
                            + StringDecryptor.decrypt(""));
                    // The fragment is created from the map key, not a list index, so it names its
                    // bucket by the same key used in videoClassifications.
                    videoFragments.add(VideoDetailsFragment.newInstance(StringDecryptor.decrypt("")));
                }
            }
            // 遍历videoClassifications
            for (Map.Entry<String, FullScannerClassificationBean> item : videoClassifications.entrySet()) {
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 跳过已单独添加的分类
                if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                    continue;
                } else {
                    // For package buckets, the title set during scanning is the app label from
                    // packageLabels, joined with the bucket's formatted total.
                    videoTitles.add(value.getTitle() + StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(videoClassifications.get(key).getTotalSize()) + StringDecryptor.decrypt(""));
                    videoFragments.add(VideoDetailsFragment.newInstance(key));
                }
            }
        } else if (362 == type) {
            // Image uses the same prune-and-rebuild as video but has three fixed tabs, checked in
            // the order below before any package bucket.
            imageTitles.clear();
            imageFragments.clear();
            // 遍历imageClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator = imageClassifications.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator.next();
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator.remove();
                } else {
                    // 遍历value的files
                    Iterator<FileDetailModel> itemValue = value.getFiles().iterator();
                    while (itemValue.hasNext()) {
                        FileDetailModel file = itemValue.next();
                        // 如果文件不存在，则从value的files中移除该文件
                        String path = file.getPath();
                        if (!new File(path).exists()) {
                            itemValue.remove();
                            imageClassifications.get(key).setTotalSize(imageClassifications.get(key).getTotalSize() - file.getSize());
                        }
                    }
                    // 如果value的files的大小为0，则从集合中移除该项
                    if (value.getFiles().size() == 0) {
                        iterator.remove();
                    }
                }
            }
            // 单独添加的分类放在最前面
            if (imageClassifications.containsKey(StringDecryptor.decrypt(""))) {
                // Each of these three fixed checks stands alone. A fixed bucket with no files, or
                // one removed by pruning, is skipped, and the others keep their relative order.
                if (imageClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                    imageTitles.add(StringDecryptor.decrypt("")
                            + FileSizeFormatter.formatSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize())
                            + StringDecryptor.decrypt(""));
                    imageFragments.add(ImageDetailsFragment.newInstance(StringDecryptor.decrypt("")));
                }
            }

            if (imageClassifications.containsKey(StringDecryptor.decrypt(""))) {
                if (imageClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                    imageTitles.add(StringDecryptor.decrypt("")
                            + FileSizeFormatter.formatSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize())
                            + StringDecryptor.decrypt(""));
                    imageFragments.add(ImageDetailsFragment.newInstance(StringDecryptor.decrypt("")));
                }
            }
            if (imageClassifications.containsKey(StringDecryptor.decrypt(""))) {
                if (imageClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                    imageTitles.add(StringDecryptor.decrypt("")
                            + FileSizeFormatter.formatSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize())
                            + StringDecryptor.decrypt(""));
                    imageFragments.add(ImageDetailsFragment.newInstance(StringDecryptor.decrypt("")));
                }
            }
            // 遍历imageClassifications
            for (Map.Entry<String, FullScannerClassificationBean> item : imageClassifications.entrySet()) {
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 跳过已单独添加的分类
                if (StringDecryptor.decrypt("").equalsIgnoreCase(key)
                        ||
                        StringDecryptor.decrypt("").equalsIgnoreCase(key)
                ||StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                    continue;
                } else {
                    imageTitles.add(value.getTitle() + StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(imageClassifications.get(key).getTotalSize()) + StringDecryptor.decrypt(""));
                    imageFragments.add(ImageDetailsFragment.newInstance(key));
                }
            }
        } else if (363 == type) {
            // Audio follows the video pattern, with one fixed tab ahead of the package buckets.
            audioTitles.clear();
            audioFragments.clear();
            // 遍历audioClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator = audioClassifications.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator.next();
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator.remove();
                } else {
                    // 遍历value的files
                    Iterator<FileDetailModel> itemValue = value.getFiles().iterator();
                    while (itemValue.hasNext()) {
                        FileDetailModel file = itemValue.next();
                        // 如果文件不存在，则从value的files中移除该文件
                        String path = file.getPath();
                        if (!new File(path).exists()) {
                            itemValue.remove();
                            // As with video, only this bucket's total is reduced here. The
                            // category total held on the result bean is not changed by a refresh.
                            audioClassifications.get(key).setTotalSize(audioClassifications.get(key).getTotalSize() - file.getSize());
                        }
                    }
                    // 如果value的files的大小为0，则从集合中移除该项
                    if (value.getFiles().size() == 0) {
                        iterator.remove();
                    }
                }
            }
            // 单独添加的分类放在最前面
            if (audioClassifications.containsKey(StringDecryptor.decrypt(""))) {
                if (audioClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                    audioTitles.add(StringDecryptor.decrypt("")
                            + FileSizeFormatter.formatSize(audioClassifications.get(StringDecryptor.decrypt("")).getTotalSize())
                            + StringDecryptor.decrypt(""));
                    audioFragments.add(AudioDetailsFragment.newInstance(StringDecryptor.decrypt("")));
                }
            }
            // 遍历audioClassifications
            for (Map.Entry<String, FullScannerClassificationBean> item : audioClassifications.entrySet()) {
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 跳过已单独添加的分类
                if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                    continue;
                } else {
                    audioTitles.add(value.getTitle() + StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(audioClassifications.get(key).getTotalSize()) + StringDecryptor.decrypt(""));
                    audioFragments.add(AudioDetailsFragment.newInstance(key));
                }
            }
        } else if (364 == type) {
            // Installer files follow the video pattern, with one fixed tab first.
            apkTitles.clear();
            apkFragments.clear();
            // 遍历apkClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator = apkClassifications.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator.next();
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator.remove();
                } else {
                    // 遍历value的files
                    Iterator<FileDetailModel> itemValue = value.getFiles().iterator();
                    while (itemValue.hasNext()) {
                        FileDetailModel file = itemValue.next();
                        // 如果文件不存在，则从value的files中移除该文件
                        String path = file.getPath();
                        if (!new File(path).exists()) {
                            itemValue.remove();
                            apkClassifications.get(key).setTotalSize(apkClassifications.get(key).getTotalSize() - file.getSize());
                        }
                    }
                    // 如果value的files的大小为0，则从集合中移除该项
                    if (value.getFiles().size() == 0) {
                        iterator.remove();
                    }
                }
            }
            // 单独添加的分类放在最前面
            if (apkClassifications.containsKey(StringDecryptor.decrypt(""))) {
                if (apkClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                    apkTitles.add(StringDecryptor.decrypt("")
                            + FileSizeFormatter.formatSize(apkClassifications.get(StringDecryptor.decrypt("")).getTotalSize())
                            + StringDecryptor.decrypt(""));
                    apkFragments.add(ApkDetailsFragment.newInstance(StringDecryptor.decrypt("")));
                }
            }
            // 遍历apkClassifications
            for (Map.Entry<String, FullScannerClassificationBean> item : apkClassifications.entrySet()) {
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 跳过已单独添加的分类
                if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                    continue;
                } else {
                    apkTitles.add(value.getTitle() + StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(apkClassifications.get(key).getTotalSize()) + StringDecryptor.decrypt(""));
                    apkFragments.add(ApkDetailsFragment.newInstance(key));
                }
            }
        } else if (365 == type) {
            // Documents follow the video pattern, with one fixed tab first.
            documentTitles.clear();
            documentFragments.clear();
            // 遍历documentClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator = documentClassifications.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator.next();
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator.remove();
                } else {
                    // 遍历value的files
                    Iterator<FileDetailModel> itemValue = value.getFiles().iterator();
                    while (itemValue.hasNext()) {
                        FileDetailModel file = itemValue.next();
                        // 如果文件不存在，则从value的files中移除该文件
                        String path = file.getPath();
                        if (!new File(path).exists()) {
                            itemValue.remove();
                            documentClassifications.get(key).setTotalSize(documentClassifications.get(key).getTotalSize() - file.getSize());
                        }
                    }
                    // 如果value的files的大小为0，则从集合中移除该项
                    if (value.getFiles().size() == 0) {
                        iterator.remove();
                    }
                }
            }
            // 单独添加的分类放在最前面
            if (documentClassifications.containsKey(StringDecryptor.decrypt(""))) {
                if (documentClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                    documentTitles.add(StringDecryptor.decrypt("")
                            + FileSizeFormatter.formatSize(documentClassifications.get(StringDecryptor.decrypt("")).getTotalSize())
                            + StringDecryptor.decrypt(""));
                    documentFragments.add(DocumentationClassificationDetailsFragment.newInstance(StringDecryptor.decrypt("")));
                }
            }
            // 遍历documentClassifications
            for (Map.Entry<String, FullScannerClassificationBean> item : documentClassifications.entrySet()) {
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 跳过已单独添加的分类
                if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                    continue;
                } else {
                    documentTitles.add(value.getTitle() + StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(documentClassifications.get(key).getTotalSize()) + StringDecryptor.decrypt(""));
                    documentFragments.add(DocumentationClassificationDetailsFragment.newInstance(key));
                }
            }
        } else if (366 == type) {
            // Small images follow the video pattern, with one fixed tab first.
            smallImageTitles.clear();
            smallImageFragments.clear();
            // 遍历smallImageClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator = smallImageClassifications.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator.next();
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator.remove();
                } else {
                    // 遍历value的files
                    Iterator<FileDetailModel> itemValue = value.getFiles().iterator();
                    while (itemValue.hasNext()) {
                        FileDetailModel file = itemValue.next();
                        // 如果文件不存在，则从value的files中移除该文件
                        String path = file.getPath();
                        if (!new File(path).exists()) {
                            itemValue.remove();
                            smallImageClassifications.get(key).setTotalSize(smallImageClassifications.get(key).getTotalSize() - file.getSize());
                        }
                    }
                    // 如果value的files的大小为0，则从集合中移除该项
                    if (value.getFiles().size() == 0) {
                        iterator.remove();
                    }
                }
            }
            // 单独添加的分类放在最前面
            if (smallImageClassifications.containsKey(StringDecryptor.decrypt(""))) {
                if (smallImageClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                    smallImageTitles.add(StringDecryptor.decrypt("")
                            + FileSizeFormatter.formatSize(smallImageClassifications.get(StringDecryptor.decrypt("")).getTotalSize())
                            + StringDecryptor.decrypt(""));
                    smallImageFragments.add(SmallImageDetailsFragment.newInstance(StringDecryptor.decrypt("")));
                }
            }
            // 遍历smallImageClassifications
            for (Map.Entry<String, FullScannerClassificationBean> item : smallImageClassifications.entrySet()) {
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 跳过已单独添加的分类
                if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                    continue;
                } else {
                    smallImageTitles.add(value.getTitle() + StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(smallImageClassifications.get(key).getTotalSize()) + StringDecryptor.decrypt(""));
                    smallImageFragments.add(SmallImageDetailsFragment.newInstance(key));
                }
            }
        } else if (367 == type) {
            // Big files follow the video pattern, with one fixed tab first.
            bigFileTitles.clear();
            bigFileFragments.clear();
            // 遍历bigFileClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator = bigFileClassifications.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator.next();
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator.remove();
                } else {
                    // 遍历value的files
                    Iterator<FileDetailModel> itemValue = value.getFiles().iterator();
                    while (itemValue.hasNext()) {
                        FileDetailModel file = itemValue.next();
                        // 如果文件不存在，则从value的files中移除该文件
                        String path = file.getPath();
                        if (!new File(path).exists()) {
                            itemValue.remove();
                            bigFileClassifications.get(key).setTotalSize(bigFileClassifications.get(key).getTotalSize() - file.getSize());
                        }
                    }
                    // 如果value的files的大小为0，则从集合中移除该项
                    if (value.getFiles().size() == 0) {
                        iterator.remove();
                    }
                }
            }
            // 单独添加的分类放在最前面
            if (bigFileClassifications.containsKey(StringDecryptor.decrypt(""))) {
                if (bigFileClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                    bigFileTitles.add(StringDecryptor.decrypt("")
                            + FileSizeFormatter.formatSize(bigFileClassifications.get(StringDecryptor.decrypt("")).getTotalSize())
                            + StringDecryptor.decrypt(""));
                    bigFileFragments.add(BigFileClassificationDetailsFragment.newInstance(StringDecryptor.decrypt("")));
                }
            }
            // 遍历bigFileClassifications
            for (Map.Entry<String, FullScannerClassificationBean> item : bigFileClassifications.entrySet()) {
                String key = item.getKey();
                FullScannerClassificationBean value = item.getValue();
                // 跳过已单独添加的分类
                if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                    continue;
                } else {
                    bigFileTitles.add(value.getTitle() + StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(bigFileClassifications.get(key).getTotalSize()) + StringDecryptor.decrypt(""));
                    bigFileFragments.add(BigFileClassificationDetailsFragment.newInstance(key));
                }
            }
        }
    }

    /**
     * 加载安装包
     */
    private void loadInstalledPackages() {
        // Reads the package list through the application context from App. A flags value of 0 asks
        // for basic PackageInfo only.
        PackageManager packageManager = App.getContext().getPackageManager();
        // 获取包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 遍历包信息并获取包名和应用名称
        for (PackageInfo packageInfo : packageInfos) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // loadLabel() returns the app's label and falls back to the package name when none is
            // set. This gives each package a non-null title.
            String appName = appInfo.loadLabel(packageManager).toString();
            // 获取包名
            String packageName = packageInfo.packageName;
            // Labels are kept by package name so scanDirectory() can title a package bucket after
            // its app.
            packageLabels.put(packageName, appName);
            // 初始化视频分类
            ArrayList<FileDetailModel> videoClassification = new ArrayList<>();
            FullScannerClassificationBean videoClassificationBean = new FullScannerClassificationBean(videoClassification);
            // Every installed package gets its own empty bucket in all seven maps. scanDirectory()
            // files a path under a package only when this key exists, so a path naming an
            // uninstalled package adds nothing to any package bucket.
            videoClassifications.put(packageName, videoClassificationBean);
            // 初始化图片分类
            ArrayList<FileDetailModel> imageClassification = new ArrayList<>();
            FullScannerClassificationBean imageClassificationBean = new FullScannerClassificationBean(imageClassification);
            imageClassifications.put(packageName, imageClassificationBean);
            // 初始化音频分类
            ArrayList<FileDetailModel> audioClassification = new ArrayList<>();
            FullScannerClassificationBean audioClassificationBean = new FullScannerClassificationBean(audioClassification);
            audioClassifications.put(packageName, audioClassificationBean);
            // 初始化APK分类
            ArrayList<FileDetailModel> apkClassification = new ArrayList<>();
            FullScannerClassificationBean apkClassificationBean = new FullScannerClassificationBean(apkClassification);
            apkClassifications.put(packageName, apkClassificationBean);
            // 初始化文档分类
            ArrayList<FileDetailModel> documentClassification = new ArrayList<>();
            FullScannerClassificationBean documentClassificationBean = new FullScannerClassificationBean(documentClassification);
            documentClassifications.put(packageName, documentClassificationBean);
            // 初始化碎图分类
            ArrayList<FileDetailModel> smallImageClassification = new ArrayList<>();
            FullScannerClassificationBean smallImageClassificationBean = new FullScannerClassificationBean(smallImageClassification);
            smallImageClassifications.put(packageName, smallImageClassificationBean);
            // 初始化大文件分类
            ArrayList<FileDetailModel> bigFileClassification = new ArrayList<>();
            FullScannerClassificationBean bigFileClassificationBean = new FullScannerClassificationBean(bigFileClassification);
            bigFileClassifications.put(packageName, bigFileClassificationBean);
        }
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean = new FullScannerClassificationBean(defaultClassification);
        // scanDirectory() calls get(key).getFiles() on these fixed keys with no null check, so
        // this method must finish before the walk begins. Each bucket gets its own new list, so
        // files added to one never show up in another.
        videoClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification1 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean1 = new FullScannerClassificationBean(defaultClassification1);
        videoClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean1);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification2 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean2 = new FullScannerClassificationBean(defaultClassification2);
        // The image map gets four fixed buckets, more than any other map, because the image branch
        // of scanDirectory() chooses among several path-based buckets.
        imageClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean2);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification3 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean3 = new FullScannerClassificationBean(defaultClassification3);
        imageClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean3);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification4 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean4 = new FullScannerClassificationBean(defaultClassification4);
        imageClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean4);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification5 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean5 = new FullScannerClassificationBean(defaultClassification5);
        imageClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean5);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification6 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean6 = new FullScannerClassificationBean(defaultClassification6);
        // Audio, installer, document, small-image and big-file maps each get two fixed buckets,
        // one for every matched file and one for paths outside the package location.
        audioClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean6);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification7 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean7 = new FullScannerClassificationBean(defaultClassification7);
        audioClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean7);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification8 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean8 = new FullScannerClassificationBean(defaultClassification8);
        apkClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean8);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification9 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean9 = new FullScannerClassificationBean(defaultClassification9);
        apkClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean9);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification10 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean10 = new FullScannerClassificationBean(defaultClassification10);
        documentClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean10);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification11 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean11 = new FullScannerClassificationBean(defaultClassification11);
        documentClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean11);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification12 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean12 = new FullScannerClassificationBean(defaultClassification12);
        smallImageClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean12);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification13 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean13 = new FullScannerClassificationBean(defaultClassification13);
        smallImageClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean13);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification14 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean14 = new FullScannerClassificationBean(defaultClassification14);
        bigFileClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean14);
        // 手动添加分类
        ArrayList<FileDetailModel> defaultClassification15 = new ArrayList<>();
        FullScannerClassificationBean defaultClassificationBean15 = new FullScannerClassificationBean(defaultClassification15);
        bigFileClassifications.put(StringDecryptor.decrypt(""), defaultClassificationBean15);
    }

    /**
     * Depth-first walk that classifies every regular file under rootPath and recurses into
     * subdirectories. It runs on the task's worker thread and depends on loadInstalledPackages()
     * and the result beans from doInBackground() having been set up first. It returns early
     * whenever isScanCancelled() becomes true, leaving the buckets with whatever was added up to
     * then.
     */
    public void scanDirectory(String rootPath) {
        if (isScanCancelled()) {
            return;
        }

        File rootDir = new File(rootPath);
        // A missing root ends this level without any event.
        if (!rootDir.exists()) {
            return;
        }

        // listFiles() returns null, not an empty array, for an unreadable directory or an I/O
        // error, so that case ends this level.
        File[] files = rootDir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            // Checked for every entry, so a cancel during a large directory takes effect within
            // one file.
            if (isScanCancelled()) {
                return;
            }

            if (file.isFile()) {
                // 获取文件名
                String fileName = file.getName();
                String filePath = file.getAbsolutePath();
                // 获取文件大小
                long fileSize = new File(filePath).length();
                // 获取文件修改日期
                long date = file.lastModified();
                // 获取文件大小
                long size = file.length();

                // totalBytes grows by the size of every regular file, whether or not it matches a
                // category. The running total is formatted into parts, and the first two are sent
                // with the PROGRESS event.
                String[] bytesToHuman = FileSizeFormatter.formatSizeParts(totalBytes += size);
                long currentTime = System.currentTimeMillis();
                // Progress is throttled to one event per 200 ms. With the last post at 1000 ms, a
                // file at 1150 ms gives a gap of 150 and no post, while one at 1250 ms gives 250,
                // posts and moves the mark. Since lastProgressTime starts at 0, the first file
                // always posts.
                long timeDiff = currentTime - lastProgressTime;
                if (!isScanCancelled() && timeDiff > 200) {
                    lastProgressTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ScanEvent(ScanAction.PROGRESS.getType(), filePath, bytesToHuman[0], bytesToHuman[1]));
                }

                // The type branches form an if/else-if chain tested in order on the name suffix,
                // so a file enters at most one of video, image or small image, audio, installer
                // and document. String.endsWith is case-sensitive. A name matching none of these
                // still counts toward progress and the big-file test.
                if (fileName.endsWith(StringDecryptor.decrypt(""))) {
                    FileDetailModel fileDetailModel = new FileDetailModel();
                    fileDetailModel.setName(fileName);
                    fileDetailModel.setPath(filePath);
                    fileDetailModel.setDate(date);
                    fileDetailModel.setGroupDate(DateUtils.formatTime(date));
                    fileDetailModel.setSize(size);
                    // fileType codes set in this method: 0 video, 1 image, 5 small image, 2 audio,
                    // 3 installer, 4 document, 6 big file.
                    fileDetailModel.setFileType(0);
                    // Every matched video goes into this fixed bucket first. Below, the same model
                    // object is added a second time, to a package bucket or to a fixed bucket.
                    videoClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                    videoClassifications.get(StringDecryptor.decrypt("")).setTotalSize(videoClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                    // The result bean's category size counts each file once, even though the file
                    // is stored in two buckets of the map.
                    videoResult.setSize(videoResult.getSize() + fileSize);
                    // The path is split on a separator from StringDecryptor, and element 6 is
                    // taken as a package name. The containsKey test below lets through only names
                    // seeded from installed packages.
                    String[] videoCategories = filePath.split(StringDecryptor.decrypt(""));
                    if (filePath.contains(StringDecryptor.decrypt(""))) {
                        if (videoClassifications.containsKey(videoCategories[6])) {
                            videoClassifications.get(videoCategories[6]).getFiles().add(fileDetailModel);
                            videoClassifications.get(videoCategories[6]).setTotalSize(videoClassifications.get(videoCategories[6]).getTotalSize() + fileSize);
                            // The title is reset to the app label on every add. The value does not
                            // change after the first add because packageLabels stays fixed during
                            // the walk.
                            videoClassifications.get(videoCategories[6]).setTitle(packageLabels.get(videoCategories[6]));
                        }
                    } else {
                        // Paths outside the package location go to a fixed bucket whose title
                        // comes from StringDecryptor.
                        videoClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                        videoClassifications.get(StringDecryptor.decrypt("")).setTotalSize(videoClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                        videoClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                    }
                } else if (fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))) {
                    // The size test splits image-suffixed files: above 52429 bytes they count as
                    // images, and at or below it as small images. A 52429-byte file goes to small
                    // images and a 52430-byte file to images.
                    if (fileSize > 52429) {
                        FileDetailModel fileDetailModel = new FileDetailModel();
                        fileDetailModel.setName(fileName);
                        fileDetailModel.setPath(filePath);
                        fileDetailModel.setDate(date);
                        fileDetailModel.setGroupDate(DateUtils.formatTime(date));
                        fileDetailModel.setSize(size);
                        fileDetailModel.setFileType(1);
                        // Unlike video, this branch also sets the title of the first fixed image
                        // bucket on every add.
                        imageClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                        imageClassifications.get(StringDecryptor.decrypt("")).setTotalSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                        imageClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                        imageResult.setSize(imageResult.getSize() + fileSize);
                        String[] imageCategories = filePath.split(StringDecryptor.decrypt(""));
                        // Placement is by first match: package location, then two path-content
                        // tests, then a last fixed bucket. A path that passes several tests lands
                        // only in the earliest one.
                        if (filePath.contains(StringDecryptor.decrypt(""))) {
                            if (imageClassifications.containsKey(imageCategories[6])) {
                                imageClassifications.get(imageCategories[6]).getFiles().add(fileDetailModel);
                                imageClassifications.get(imageCategories[6]).setTotalSize(imageClassifications.get(imageCategories[6]).getTotalSize() + fileSize);
                                imageClassifications.get(imageCategories[6]).setTitle(packageLabels.get(imageCategories[6]));
                            }
                        } else if (filePath.contains(StringDecryptor.decrypt(""))) {
                            imageClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                            imageClassifications.get(StringDecryptor.decrypt("")).setTotalSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                            imageClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                        } else if (filePath.contains(StringDecryptor.decrypt(""))) {
                            imageClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                            imageClassifications.get(StringDecryptor.decrypt("")).setTotalSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                            imageClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                        } else {
                            imageClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                            imageClassifications.get(StringDecryptor.decrypt("")).setTotalSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                            imageClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                        }
                    } else {
                        // Small images never enter the image map or imageResult. They are counted
                        // only in the small-image map and smallImageResult.
                        FileDetailModel fileDetailModel = new FileDetailModel();
                        fileDetailModel.setName(fileName);
                        fileDetailModel.setPath(filePath);
                        fileDetailModel.setDate(date);
                        fileDetailModel.setGroupDate(DateUtils.formatTime(date));
                        fileDetailModel.setSize(size);
                        fileDetailModel.setFileType(5);
                        smallImageClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                        smallImageClassifications.get(StringDecryptor.decrypt("")).setTotalSize(smallImageClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                        // Same two-step placement as video: the fixed bucket above, then a package
                        // bucket or a fixed fallback.
                        smallImageResult.setSize(smallImageResult.getSize() + fileSize);
                        String[] smallImageCategories = filePath.split(StringDecryptor.decrypt(""));
                        if (filePath.contains(StringDecryptor.decrypt(""))) {
                            if (smallImageClassifications.containsKey(smallImageCategories[6])) {
                                smallImageClassifications.get(smallImageCategories[6]).getFiles().add(fileDetailModel);
                                smallImageClassifications.get(smallImageCategories[6]).setTotalSize(smallImageClassifications.get(smallImageCategories[6]).getTotalSize() + fileSize);
                                smallImageClassifications.get(smallImageCategories[6]).setTitle(packageLabels.get(smallImageCategories[6]));
                            }
                        } else {
                            smallImageClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                            smallImageClassifications.get(StringDecryptor.decrypt("")).setTotalSize(smallImageClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                            smallImageClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                        }
                    }
                } else if (fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))) {
                        // Audio files are stored the same way as video: fixed bucket, result
                        // total, then a package or fallback bucket.
                        FileDetailModel fileDetailModel = new FileDetailModel();
                        fileDetailModel.setName(fileName);
                        fileDetailModel.setPath(filePath);
                        fileDetailModel.setDate(date);
                        fileDetailModel.setGroupDate(DateUtils.formatTime(date));
                        fileDetailModel.setSize(size);
                        fileDetailModel.setFileType(2);
                        audioClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                        audioClassifications.get(StringDecryptor.decrypt("")).setTotalSize(audioClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                        audioResult.setSize(audioResult.getSize() + fileSize);
                        String[] audioCategories = filePath.split(StringDecryptor.decrypt(""));
                        if (filePath.contains(StringDecryptor.decrypt(""))) {
                            if (audioClassifications.containsKey(audioCategories[6])) {
                                audioClassifications.get(audioCategories[6]).getFiles().add(fileDetailModel);
                                audioClassifications.get(audioCategories[6]).setTotalSize(audioClassifications.get(audioCategories[6]).getTotalSize() + fileSize);
                                audioClassifications.get(audioCategories[6]).setTitle(packageLabels.get(audioCategories[6]));
                            }
                        } else {
                            audioClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                            audioClassifications.get(StringDecryptor.decrypt("")).setTotalSize(audioClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                            audioClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                        }
                    }
                  else if (fileName.endsWith(StringDecryptor.decrypt(""))
                        || filePath.contains(StringDecryptor.decrypt(""))) {
                        // Installer files match either by name suffix or by a substring anywhere
                        // in the path. Any file under such a path that no earlier branch claimed
                        // is filed here, whatever its name.
                        FileDetailModel fileDetailModel = new FileDetailModel();
                        fileDetailModel.setName(fileName);
                        fileDetailModel.setPath(filePath);
                        fileDetailModel.setDate(date);
                        fileDetailModel.setGroupDate(DateUtils.formatTime(date));
                        fileDetailModel.setSize(size);
                        fileDetailModel.setFileType(3);
                        apkClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                        apkClassifications.get(StringDecryptor.decrypt("")).setTotalSize(apkClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                        // The installer category total grows by the file's length, taken from the
                        // second length read, which matches the size stored in the model unless
                        // the file changed in between.
                        apkResult.setSize(apkResult.getSize() + fileSize);
                        String[] apkCategories = filePath.split(StringDecryptor.decrypt(""));
                        if (filePath.contains(StringDecryptor.decrypt(""))) {
                            if (apkClassifications.containsKey(apkCategories[6])) {
                                apkClassifications.get(apkCategories[6]).getFiles().add(fileDetailModel);
                                apkClassifications.get(apkCategories[6]).setTotalSize(apkClassifications.get(apkCategories[6]).getTotalSize() + fileSize);
                                apkClassifications.get(apkCategories[6]).setTitle(packageLabels.get(apkCategories[6]));
                            }
                        } else {
                            apkClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                            apkClassifications.get(StringDecryptor.decrypt("")).setTotalSize(apkClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                            apkClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                        }
                    }
                  else if (fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))
                        || fileName.endsWith(StringDecryptor.decrypt(""))) {
                        // Documents match any of nine name suffixes, tested in the order written.
                        // Since the chain ends here, a name matching no branch is left out of
                        // every type map.
                        FileDetailModel fileDetailModel = new FileDetailModel();
                        fileDetailModel.setName(fileName);
                        fileDetailModel.setPath(filePath);
                        fileDetailModel.setDate(date);
                        fileDetailModel.setGroupDate(DateUtils.formatTime(date));
                        fileDetailModel.setSize(size);
                        fileDetailModel.setFileType(4);
                        documentClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                        documentClassifications.get(StringDecryptor.decrypt("")).setTotalSize(documentClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                        documentResult.setSize(documentResult.getSize() + fileSize);
                        String[] documentCategories = filePath.split(StringDecryptor.decrypt(""));
                        if (filePath.contains(StringDecryptor.decrypt(""))) {
                            if (documentClassifications.containsKey(documentCategories[6])) {
                                documentClassifications.get(documentCategories[6]).getFiles().add(fileDetailModel);
                                documentClassifications.get(documentCategories[6]).setTotalSize(documentClassifications.get(documentCategories[6]).getTotalSize() + fileSize);
                                documentClassifications.get(documentCategories[6]).setTitle(packageLabels.get(documentCategories[6]));
                            }
                        } else {
                            documentClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                            documentClassifications.get(StringDecryptor.decrypt("")).setTotalSize(documentClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                            documentClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                        }
                    }
                // The big-file test is a separate if, not part of the chain, so a file can land
                // both in its type category and here. A 20,971,520-byte video exceeds 10 * 1024 *
                // 1024 = 10,485,760 bytes and is recorded in both the video and big-file maps and
                // both result totals.
                if (fileSize > 10 * 1024 * 1024) {
                    FileDetailModel fileDetailModel = new FileDetailModel();
                    fileDetailModel.setName(fileName);
                    fileDetailModel.setPath(filePath);
                    fileDetailModel.setDate(date);
                    fileDetailModel.setGroupDate(DateUtils.formatTime(date));
                    fileDetailModel.setSize(size);
                    fileDetailModel.setFileType(6);
                    bigFileClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                    bigFileClassifications.get(StringDecryptor.decrypt("")).setTotalSize(bigFileClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                    bigFileResult.setSize(bigFileResult.getSize() + fileSize);
                    // Big files use the same package-or-fallback placement as the type categories.
                    String[] bigFileCategories = filePath.split(StringDecryptor.decrypt(""));
                    if (filePath.contains(StringDecryptor.decrypt(""))) {
                        if (bigFileClassifications.containsKey(bigFileCategories[6])) {
                            bigFileClassifications.get(bigFileCategories[6]).getFiles().add(fileDetailModel);
                            bigFileClassifications.get(bigFileCategories[6]).setTotalSize(bigFileClassifications.get(bigFileCategories[6]).getTotalSize() + fileSize);
                            bigFileClassifications.get(bigFileCategories[6]).setTitle(packageLabels.get(bigFileCategories[6]));
                        }
                    } else {
                        bigFileClassifications.get(StringDecryptor.decrypt("")).getFiles().add(fileDetailModel);
                        bigFileClassifications.get(StringDecryptor.decrypt("")).setTotalSize(bigFileClassifications.get(StringDecryptor.decrypt("")).getTotalSize() + fileSize);
                        bigFileClassifications.get(StringDecryptor.decrypt("")).setTitle(StringDecryptor.decrypt(""));
                    }
                }
            } else if (file.isDirectory()) {
                // An extra cancel check before descending avoids opening a subdirectory after a
                // stop.
                if (isScanCancelled()) {
                    return;
                }
                // The child call repeats the cancel, existence and listing checks for its own
                // level, so recursion depth follows directory depth.
                scanDirectory(file.getAbsolutePath());
            }
        }
    }

    /**
     * AsyncTask with no input parameters, a String progress type that is never published, and the
     * result list as output. It works directly on the enclosing manager's fields instead of
     * keeping its own state.
     */
    private class ScanTask extends AsyncTask<Void, String, List<FullScannerResultBean>> {

        /**
         * No setup is needed here, because startScan() has already posted START.
         */
        @Override
        protected void onPreExecute() {

        }

        // 在后台执行的具体任务逻辑
        @Override
        protected List<FullScannerResultBean> doInBackground(Void... voids) {
            // The result beans are created before the walk because scanDirectory() adds to their
            // sizes as it goes. Each bean is built over its category map.
            videoResult = new FullScannerResultBean(ScanCategory.VIDEO.getType(), videoClassifications);
            imageResult = new FullScannerResultBean(ScanCategory.IMAGE.getType(), imageClassifications);
            audioResult = new FullScannerResultBean(ScanCategory.AUDIO.getType(), audioClassifications);
            apkResult = new FullScannerResultBean(ScanCategory.APK.getType(), apkClassifications);
            documentResult = new FullScannerResultBean(ScanCategory.DOCUMENT.getType(), documentClassifications);
            smallImageResult = new FullScannerResultBean(ScanCategory.SMALL_IMAGE.getType(), smallImageClassifications);
            bigFileResult = new FullScannerResultBean(ScanCategory.BIG_FILE.getType(), bigFileClassifications);

            // The order of results is fixed: video, image, audio, installer, document, small
            // image, big file.
            results.add(videoResult);
            results.add(imageResult);
            results.add(audioResult);
            results.add(apkResult);
            results.add(documentResult);
            results.add(smallImageResult);
            results.add(bigFileResult);

            // Seeding must come before the walk, because scanDirectory() looks up fixed and
            // package buckets with get() and no null check.
            loadInstalledPackages();
            // The root path comes from StringDecryptor. If the walk stops early on cancel, the
            // list building below still runs on whatever was found.
            scanDirectory(StringDecryptor.decrypt(""));
            // The fixed bucket is read with get() directly, without the containsKey guard used by
            // refreshCategory(), because loadInstalledPackages() has just put it. When it is
            // non-empty its tab comes first.
            if (videoClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                videoTitles.add(StringDecryptor.decrypt("")
                        + FileSizeFormatter.formatSize(videoClassifications.get(StringDecryptor.decrypt("")).getTotalSize()) +
                        StringDecryptor.decrypt(""));
                videoFragments.add(VideoDetailsFragment.newInstance(StringDecryptor.decrypt("")));
            }
            // 遍历videoClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator = videoClassifications.entrySet().iterator();
            // This pass both removes empty buckets and lists the rest. Unlike refreshCategory(),
            // it does not recheck files on disk, since they were just found.
            while (iterator.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator.next();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator.remove();
                } else {
                    String key = item.getKey();
                    // 跳过已单独添加的分类
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                        // Skips the key already listed above. A fixed bucket that is empty was
                        // removed by the other branch instead.
                        continue;
                    } else {
                        videoTitles.add(value.getTitle() + StringDecryptor.decrypt("")
                                + FileSizeFormatter.formatSize(videoClassifications.get(key).getTotalSize()) +
                                StringDecryptor.decrypt(""));
                        videoFragments.add(VideoDetailsFragment.newInstance(key));
                    }
                }
            }

            // Three fixed image buckets are listed in this order, before any package bucket, each
            // only when it has files.
            if (imageClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                imageTitles.add(StringDecryptor.decrypt("")
                        + FileSizeFormatter.formatSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize()) +
                        StringDecryptor.decrypt(""));
                imageFragments.add(ImageDetailsFragment.newInstance(StringDecryptor.decrypt("")));
            }

            if (imageClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                imageTitles.add(StringDecryptor.decrypt("")
                        + FileSizeFormatter.formatSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize()) +
                        StringDecryptor.decrypt(""));
                imageFragments.add(ImageDetailsFragment.newInstance(StringDecryptor.decrypt("")));
            }

            if (imageClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                imageTitles.add(StringDecryptor.decrypt("")
                        + FileSizeFormatter.formatSize(imageClassifications.get(StringDecryptor.decrypt("")).getTotalSize()) +
                        StringDecryptor.decrypt(""));
                imageFragments.add(ImageDetailsFragment.newInstance(StringDecryptor.decrypt("")));
            }
            // 遍历imageClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator1 = imageClassifications.entrySet().iterator();
            while (iterator1.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator1.next();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator1.remove();
                } else {
                    String key = item.getKey();
                    // 跳过已单独添加的分类
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(key) || StringDecryptor.decrypt("").equalsIgnoreCase(key) || StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                        // All three image keys listed above are skipped, so those tabs are not
                        // repeated.
                        continue;
                    } else {
                        imageTitles.add(value.getTitle() + StringDecryptor.decrypt("")
                                + FileSizeFormatter.formatSize(imageClassifications.get(key).getTotalSize()) +
                                StringDecryptor.decrypt(""));
                        imageFragments.add(ImageDetailsFragment.newInstance(key));
                    }
                }
            }

            // Audio: the fixed tab comes first when non-empty, then the package buckets in map
            // order.
            if (audioClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                audioTitles.add(StringDecryptor.decrypt("")
                        + FileSizeFormatter.formatSize(audioClassifications.get(StringDecryptor.decrypt("")).getTotalSize()) +
                        StringDecryptor.decrypt(""));
                audioFragments.add(AudioDetailsFragment.newInstance(StringDecryptor.decrypt("")));
            }
            // 遍历audioClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator2 = audioClassifications.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator2.next();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator2.remove();
                } else {
                    String key = item.getKey();
                    // 跳过已单独添加的分类
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                        continue;
                    } else {
                        audioTitles.add(value.getTitle() + StringDecryptor.decrypt("")
                                + FileSizeFormatter.formatSize(audioClassifications.get(key).getTotalSize()) +
                                StringDecryptor.decrypt(""));
                        audioFragments.add(AudioDetailsFragment.newInstance(key));
                    }
                }
            }

            // Installer: the fixed tab comes first when non-empty, then the package buckets.
            if (apkClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                apkTitles.add(StringDecryptor.decrypt("")
                        + FileSizeFormatter.formatSize(apkClassifications.get(StringDecryptor.decrypt("")).getTotalSize()) +
                        StringDecryptor.decrypt(""));
                apkFragments.add(ApkDetailsFragment.newInstance(StringDecryptor.decrypt("")));
            }
            // 遍历apkClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator3 = apkClassifications.entrySet().iterator();
            while (iterator3.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator3.next();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator3.remove();
                } else {
                    String key = item.getKey();
                    // 跳过已单独添加的分类
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                        continue;
                    } else {
                        apkTitles.add(value.getTitle() + StringDecryptor.decrypt("")
                                + FileSizeFormatter.formatSize(apkClassifications.get(key).getTotalSize()) +
                                StringDecryptor.decrypt(""));
                        apkFragments.add(ApkDetailsFragment.newInstance(key));
                    }
                }
            }

            // Document: the fixed tab comes first when non-empty, then the package buckets.
            if (documentClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                documentTitles.add(StringDecryptor.decrypt("")
                        + FileSizeFormatter.formatSize(documentClassifications.get(StringDecryptor.decrypt("")).getTotalSize()) +
                        StringDecryptor.decrypt(""));
                documentFragments.add(DocumentationClassificationDetailsFragment.newInstance(StringDecryptor.decrypt("")));
            }
            // 遍历documentClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator4 = documentClassifications.entrySet().iterator();
            while (iterator4.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator4.next();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator4.remove();
                } else {
                    String key = item.getKey();
                    // 跳过已单独添加的分类
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                        continue;
                    } else {
                        documentTitles.add(value.getTitle() + StringDecryptor.decrypt("")
                                + FileSizeFormatter.formatSize(documentClassifications.get(key).getTotalSize()) +
                                StringDecryptor.decrypt(""));
                        documentFragments.add(DocumentationClassificationDetailsFragment.newInstance(key));
                    }
                }
            }

            // Small image: the fixed tab comes first when non-empty, then the package buckets.
            if (smallImageClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                smallImageTitles.add(StringDecryptor.decrypt("")
                        + FileSizeFormatter.formatSize(smallImageClassifications.get(StringDecryptor.decrypt("")).getTotalSize()) +
                        StringDecryptor.decrypt(""));
                smallImageFragments.add(SmallImageDetailsFragment.newInstance(StringDecryptor.decrypt("")));
            }
            // 遍历smallImageClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator5 = smallImageClassifications.entrySet().iterator();
            while (iterator5.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator5.next();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator5.remove();
                } else {
                    String key = item.getKey();
                    // 跳过已单独添加的分类
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                        continue;
                    } else {
                        smallImageTitles.add(value.getTitle() + StringDecryptor.decrypt("") +
                                FileSizeFormatter.formatSize(smallImageClassifications.get(key)
                                        .getTotalSize()) +
                                StringDecryptor.decrypt(""));
                        smallImageFragments.add(SmallImageDetailsFragment.newInstance(key));
                    }
                }
            }

            // Big file: the fixed tab comes first when non-empty, then the package buckets.
            if (bigFileClassifications.get(StringDecryptor.decrypt("")).getFiles().size() != 0) {
                bigFileTitles.add(StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(bigFileClassifications.get(StringDecryptor.decrypt("")).getTotalSize()) +
                        StringDecryptor.decrypt(""));
                bigFileFragments.add(BigFileClassificationDetailsFragment.newInstance(StringDecryptor.decrypt("")));
            }
            // 遍历bigFileClassifications
            Iterator<Map.Entry<String, FullScannerClassificationBean>> iterator6 = bigFileClassifications.entrySet().iterator();
            while (iterator6.hasNext()) {
                Map.Entry<String, FullScannerClassificationBean> item = iterator6.next();
                FullScannerClassificationBean value = item.getValue();
                // 如果files的大小为0，则从集合中移除该项
                if (value.getFiles().size() == 0) {
                    iterator6.remove();
                } else {
                    String key = item.getKey();
                    // 跳过已单独添加的分类
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                        continue;
                    } else {
                        bigFileTitles.add(value.getTitle() + StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(bigFileClassifications.get(key).getTotalSize()) +
                                StringDecryptor.decrypt(""));
                        bigFileFragments.add(BigFileClassificationDetailsFragment.newInstance(key));
                    }
                }
            }
            // Returns the same list object that getResults() exposes. onPostExecute() receives it
            // only if the task was not cancelled.
            return results;
        }

        // 在进度更新时执行的方法
        @Override
        protected void onProgressUpdate(String... values) {
        }

        // 在后台任务完成后执行的方法
        @Override
        protected void onPostExecute(List<FullScannerResultBean> results) {
            // Called on the main thread once doInBackground() returns without cancellation.
            onScanFinished(results);
        }

        // 在任务取消时执行的方法
        @Override
        protected void onCancelled() {
            // AsyncTask calls this on the main thread instead of onPostExecute() when cancel() was
            // called, once doInBackground() has returned.
            Log.i(logTag, StringDecryptor.decrypt(""));
            EventBus.getDefault().post(new ScanEvent(ScanAction.CANCEL.getType()));
        }

        // 扫描结束
        protected void onScanFinished(List<FullScannerResultBean> results) {
            // FINISH is the only completion signal. After it, listeners read the data through
            // getResults(), getTitles() and getFragments().
            Log.i(logTag, StringDecryptor.decrypt(""));
            EventBus.getDefault().post(new ScanEvent(ScanAction.FINISH.getType()));
        }
    }
}
