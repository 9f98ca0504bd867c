/*
 * Holds one shared controller that lazily creates three scanners (category, junk and large-file),
 * passes scan listeners to them, and keeps the selection counts of category groups in step with
 * file selections. The context is static, so setContext or the first getInstance must run before
 * saveRecord or getCacheFiles can touch storage. Group state lives in the category scanner, so
 * initGroups and the update methods all act on whichever scanner is current. After release the
 * fields are null, and the getters build new scanners.
 */
package ads.wrapper;

import android.content.Context;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.clean.core.model.FileGroupModel;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.File;

public class CleanController {
    private static CleanController instance;
    private static Context appContext;//全局appContext,需要setContext

    public static void setContext(Context context) {
        appContext=context;
    }

    private CleanController(Context context) {
        appContext = context;
    }

    /**
     * Only the first call's context reaches the constructor; later calls return the same object
     * and ignore their argument, though setContext can still replace the static context.
     */
    public static synchronized CleanController getInstance(Context context) {
        if (instance == null) {
            instance = new CleanController(context);

        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public void reload() {
        CleanPathConfig.getInstance().refresh();
    }

     /**
      * Created on first use by the getter or addCategoryCallback, and set back to null by release.
      */
     CategoryScanner itemCategories;

    public CategoryScanner getItemCategories() {
        if (itemCategories == null) {
            itemCategories = new CategoryScanner();
        }
        return itemCategories;
    }

    public void addCategoryCallback(ScanListener listener) {
        if (itemCategories == null) {
            itemCategories = new CategoryScanner();
        }
        itemCategories.setListener(listener);
    }

    public void clearFileGroupCallback() {
        // Goes through getFileGroups, so this creates a junk scanner when none exists, then writes
        // its listener field directly.
        getFileGroups().listener = null;
    }

    public void addFileGroupCallback(ScanListener listener) {
        if (fileGroups == null) {
            fileGroups = new JunkScanner();
        }
        // Each call starts a scan with the given listener rather than only registering it.
        fileGroups.startScan(listener);
    }
    JunkScanner fileGroups;
    public JunkScanner getFileGroups() {
        if (fileGroups == null) {
            fileGroups = new JunkScanner();
        }
        return fileGroups;
    }
    LargeFileScanner largeFiles;

    public void addLargeFileCallback(ScanListener listener) {
        if (largeFiles==null){
            largeFiles=new LargeFileScanner();
        }
        largeFiles.setListener(listener);
    }

    public void clearLargeFileCallback() {
        // Passing null still creates a large-file scanner if none exists yet.
        addLargeFileCallback(null);
    }

    public LargeFileScanner getLargeFiles() {
        if (largeFiles==null){
            largeFiles=new LargeFileScanner();
        }
        return largeFiles;
    }




    /**
     * 更新类型的选中状态
     */
    public void updateItemChecked(FileDetailModel fileDetailModel) {
        if (fileDetailModel == null) {
            return;
        }
        if (getItemCategories().getGroups() == null) {
            return;
        }
        for (FileGroupModel fileGroupModel : getItemCategories().getGroups()) {
            // Every group whose item type matches is updated, not only the first one.
            if (fileGroupModel.getItemType() == fileDetailModel.getItemType()) {
                //判断是否存在
                int index = fileGroupModel.getFiles().indexOf(fileDetailModel);
                // indexOf relies on FileDetailModel equality, so the stored entry found here gets
                // the flag of the object passed in.
                if (index != -1) {
                    FileDetailModel cur = fileGroupModel.getFiles().get(index);
                    if (cur != null) {
                        cur.setSelected(fileDetailModel.isSelected());
                    }
                    //更新  +1 -1
                    if (fileDetailModel.isSelected()) {
                        ++fileGroupModel.selectedNumber;
                    } else {
                        --fileGroupModel.selectedNumber;
                    }
                    // The counter moves by one and is clamped at zero: with selectedNumber 0, a
                    // deselect gives -1, which is stored as 0.
                    fileGroupModel.selectedNumber = fileGroupModel.selectedNumber <= 0 ? 0 : fileGroupModel.selectedNumber;
                }
            }
        }
    }

    /**
     * 更新固定类型模块内所有的文件选中状态
     *
     * @param itemType 类型
     * @param checked  标记
     */
    public void setTypeChecked(int itemType, boolean checked) {
        if (getItemCategories().getGroups() == null) {
            return;
        }
        for (FileGroupModel fileGroupModel : getItemCategories().getGroups()) {
            if (fileGroupModel.getItemType() == itemType) {
                for (FileDetailModel fileDetailModel : fileGroupModel.getFiles()) {
                    fileDetailModel.setSelected(checked);
                }
                // For example, checking a group of 5 files sets the count to 5, and unchecking it
                // sets 0.
                fileGroupModel.selectedNumber = checked ? fileGroupModel.getFiles().size() : 0;
            }
        }
    }

    /**
     * 初始化群组
     */
    public void initGroups() {
        FileGroupModel junkFile = new FileGroupModel();
        junkFile.setItemType(1);
        getItemCategories().addGroup(junkFile);
        FileGroupModel largeFile = new FileGroupModel();
        largeFile.setItemType(3);
        getItemCategories().addGroup(largeFile);
        // Clears any category listener once both groups are added.
        addCategoryCallback(null);
    }

    public void saveRecord(int count,String record){
        if (getContext() == null) {
            return;
        }
        // Records go into a subdirectory of the app's files directory, which is created if
        // missing.
        File f=new File(getContext().getFilesDir(),StringDecryptor.decrypt(""));
        if (!f.exists()){
            f.mkdirs();
        }
        // One file per call, named by the current time in milliseconds; its content is count, a
        // decrypted string, then record.
        FileUtils.writeFile(new File(f,System.currentTimeMillis()+""),count+StringDecryptor.decrypt("")+record);
    }
    /** Stops telling the scan screens of scan progress. */
    public void stopScan() {
        // Only the large-file and category listeners are cleared here; the junk scanner's listener
        // is left as it is.
        clearLargeFileCallback();
        if (itemCategories != null) {
            itemCategories.setListener(null);
        }
    }

    public void clearCache() {
        getFileGroups().clearCache();
    }

    /** Drops the scan results; the next getInstance starts afresh. */
    public void release() {
        itemCategories = null;
        fileGroups = null;
        largeFiles = null;
        // appContext is not cleared; the next getInstance overwrites it with its argument.
        instance = null;
    }

    public File[] getCacheFiles(){
        if (getContext() == null) {
            // Returns null when no context is set. listFiles also returns null if the directory
            // cannot be read, so callers must handle both cases.
            return null;
        }
        // The directory is built the same way as in saveRecord.
        File f=new File(appContext.getFilesDir(),StringDecryptor.decrypt(""));
        if (!f.exists()){
            f.mkdirs();
        }
        return f.listFiles();
    }
}
