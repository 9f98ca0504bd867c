/*
 * Keeps one shared cleaning-path configuration. It is loaded from an internal file or a bundled
 * asset, and later replaced by a server copy fetched on a background thread. refresh runs the
 * local load first so lookups have data at once, then starts the fetch. A non-empty server result
 * goes through saveConfig into memory and onto disk for the next load. getFileList picks a path
 * list by item key and location code, then expands placeholder segments into real paths found on
 * disk.
 */
package ads.wrapper;

import android.text.TextUtils;

import com.common.utils.JsonUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ApiClient;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CleanPathConfig {

    /**
     * Stays null until a load or a save succeeds; getFileList returns null while it is null.
     */
    private CleanConfig config = null;
    private static CleanPathConfig instance;

    /**
     * 获取实例
     *
     * @return
     */
    public synchronized static CleanPathConfig getInstance() {
        // Lazily creates the single instance; the method lock stops two threads from each creating
        // one.
        if (instance == null) {
            instance = new CleanPathConfig();
        }
        return instance;
    }

    /**
     * 加载配置
     */
    public void loadConfig() {
        //尝试读取保存在内部的文件
        File file = App.getContext().getFileStreamPath(StringDecryptor.decrypt(""));
        // The internal file written by saveConfig takes priority; the bundled asset is read only
        // when reading the file gives null.
        String json = FileUtils.readFile(file);//内部的数据
        if (json == null) {//读取资源的文件
            byte[] data = FileUtils.readAsset(App.getContext().getAssets(), StringDecryptor.decrypt(""));
            json = data == null ? null : new String(data);
        }
        // On missing or empty data this returns before the assignment, so a failed reload keeps
        // the config already held.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        //转换为config类
        config = JsonUtils.fromJson(json, CleanConfig.class);
    }

    /**
     * 异步获取新的配置
     */
    public void fetchConfigAsync() {

        // Each call starts a new thread. The server result is saved only when it has at least one
        // item, so a null or empty reply leaves both the field and the file as they were.
        new Thread() {
            @Override
            public void run() {
                //异步获取服务器配置
                CleanConfig config = ApiClient.fetchCleanPathConfig();
                Logger.d(StringDecryptor.decrypt("") + config);
                if (config != null && config.getBody() != null && config.getBody().getItems() != null && !config.getBody().getItems().isEmpty()) {
                    //保存到内部
                    saveConfig(config);
                }
            }
        }.start();
    }

    /**
     * 保存配置
     *
     * @param config
     */
    public void saveConfig(CleanConfig config) {
        if (config == null) {
            return;
        }
        //赋值到对象
        this.config = config;
        //转换为json
        String json = JsonUtils.toJson(config);
        //保存到文件
        File file = App.getContext().getFileStreamPath(StringDecryptor.decrypt(""));
        FileUtils.writeFile(file, json);
    }

    /**
     * 刷新
     */
    public void refresh() {
        //加载配置
        loadConfig();
        //异步获取配置
        fetchConfigAsync();
    }

    /**
     * 获取文件路径类型
     *
     * @param location 列表编号
     * @param typeName 类型名
     * @return 文件列表
     */
    public List<String> getFileList(int location, String typeName) {
        // Returns null, not an empty list, when config, body or items are missing; callers must
        // handle both null and empty.
        if (config == null) {
            return null;
        }
        List<String> list = null;
        if (config.getBody() == null || config.getBody().getItems() == null) {
            return null;
        }

        //根据type查找list
        for (CleanConfig.Item item : config.getBody().getItems()) {
            // Keys match case-insensitively and every item is visited, so a later matching item
            // with a known location overwrites the list an earlier one set.
            if (typeName == null || !typeName.equalsIgnoreCase(item.getKey())) {
                continue;
            }
            if (typeName.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

                // Codes 1000 to 1003 apply only under the first decrypted key and 2000 to 2003
                // only under the second; any other code leaves list unchanged.
                if (location == 1003) {
                    list = item.getList1003();//专属的文件夹
                }
                if (location == 1002) {
                    list = item.getList1002();//多媒体文件
                }
                if (location == 1001) {
                    list = item.getList1001();//文档unity
                }
                if (location == 1000) {
                    list = item.getList1000();//缓存
                }
            } else if (typeName.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

                if (location == 2003) {
                    list = item.getList2003();//专属的文件夹
                }
                if (location == 2002) {
                    list = item.getList2002();//多媒体文件
                }
                if (location == 2001) {
                    list = item.getList2001();//文档unity
                }
                if (location == 2000) {
                    list = item.getList1000();//缓存
                }
            }
        }

        // When no key or location matched, the result is an empty list rather than null.
        List<String> rets = new CopyOnWriteArrayList<>();


        //按标记把每个路径展开为多路径
        if (list != null && list.size() > 0) {
            for (String path : list) {
                // Placeholders must be replaced by names exactly 32 characters long; a path whose
                // parent folder cannot be listed is dropped.
                List<String> pathList = expandPathPattern(path, 32);
                if (pathList != null) {
                    rets.addAll(pathList);
                }
            }
        }

        return rets;
    }


    /**
     * 用父目录下名字长度为n的子目录逐个替换路径中的标记
     *
     * @param path
     * @param n
     * @return 展开后的路径,父目录无法列出时为null
     */
    private List<String> expandPathPattern(String path, int n) {
        String find = StringDecryptor.decrypt("") + n + (StringDecryptor.decrypt(""));
        List<String> paths = new CopyOnWriteArrayList<>();//拼接后的str
        // Only the text before the first marker is listed. For example, for /data/<marker>/cache
        // the folder /data/ is listed, and each entry with an n-character name yields
        // /data/<name>/cache, with every marker occurrence replaced by that name.
        int idx2 = path.indexOf(find);
        if (idx2 != -1) {
            String fdir = path.substring(0, idx2);
            //列出所有文件夹
            File[] subDirs = new File(fdir).listFiles();
            // listFiles gives null for a missing, unreadable or non-folder path; returning null
            // here tells getFileList to skip the path.
            if (subDirs == null) {//子路径无效
                return null;
            }
            for (File sd : subDirs) {
                String name = sd.getName();
                // Files and folders are both accepted if the name length matches; shorter or
                // longer names are ignored.
                if (name.length() == n) {
                    paths.add(path.replace(find, name));
                }
            }
        } else {
            // A path without the marker is passed through unchanged.
            paths.add(path);
        }

        return paths;
    }

}
