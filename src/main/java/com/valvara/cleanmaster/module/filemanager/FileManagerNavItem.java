/*
 * Holds one navigation entry's display data: normal and locked icon resources, a locked flag, a
 * title, and an integer type that the adapter checks. It also carries a size text that starts as a
 * decrypted default and can be replaced later.
 */
package com.valvara.cleanmaster.module.filemanager;

import com.valvara.cleanmaster.StringDecryptor;

import java.io.Serializable;

public class FileManagerNavItem implements Serializable {
    int icon;
    int lockedIcon;
    /**
     * Always overwritten by the constructor. The adapter shows the locked icon when this is true,
     * except for types 13 and 14.
     */
    boolean locked = false;
    String title;
    int type;
    String sizeText = StringDecryptor.decrypt("");

    public FileManagerNavItem(int icon, int lockedIcon, boolean locked, String title, int type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.lockedIcon = lockedIcon;
        this.locked = locked;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public int getLockedIcon() {
        return lockedIcon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Replaces the decrypted default assigned when the entry was created.
     */
    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }
}
