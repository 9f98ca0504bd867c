package com.valvara.cleanmaster.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The page sources that the scan screens note before they open a clean page. */
public class StringListCache {
    public static final List<String> items = new CopyOnWriteArrayList<>();
}
