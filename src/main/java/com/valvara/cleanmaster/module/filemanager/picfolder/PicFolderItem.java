/*
 * Wraps one CategoryInfo folder entry as a list item for PicNavAdapter; serializing it also
 * requires the wrapped CategoryInfo to be serializable.
 */
package com.valvara.cleanmaster.module.filemanager.picfolder;

import java.io.Serializable;

import ads.wrapper.CategoryInfo;

/**
 * 文件列表目录item
 */
public class PicFolderItem implements Serializable {
    private CategoryInfo fileFolderModel;

    public PicFolderItem(CategoryInfo fileFolderModel) {
        this.fileFolderModel = fileFolderModel;
    }

    public CategoryInfo getFileFolderModel() {
        return fileFolderModel;
    }
}
