package com.valvara.cleanmaster.module.filedir;

import java.io.Serializable;

/**
 * Argument of FileDirFragment: the picture group whose files it shows.
 */
public class FileDirArgs implements Serializable {
    private int itemType;

    public int getItemType() {
        return itemType;
    }
}
