/*
 * Holds one row of scan results for a multi-type list: display text, an icon resource, selection,
 * expansion and scan flags, a total size and the files found. getItemType returns whatever
 * setItemType stored, which the multi-item adapter uses to pick a layout; it is 0 until set.
 * addFile appends a file, counts it and re-sorts the list newest first. It does not change
 * totalSize, which callers set separately.
 */
package com.valvara.cleanmaster.module.wqscan;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvara.clean.core.model.FileDetailModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ScanItem implements MultiItemEntity {

  private String title;
  private String subtitle;
  private int iconRes;
  /**
   * Rows start out selected.
   */
  private boolean selected = true;
  private boolean expanded = false;
  private boolean scanned = false;
  private int itemType = 0;
  private long totalSize;
  /**
   * Incremented once per addFile call; nothing shown here decrements it.
   */
  public int fileCount = 0;
  private ArrayList<FileDetailModel> files = new ArrayList<>();

  public long getTotalSize() {
    return totalSize;
  }

  public void setTotalSize(long totalSize) {
    this.totalSize = totalSize;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setScanned(boolean scanned) {
    this.scanned = scanned;
  }

  @Override
  public int getItemType() {
    return itemType;
  }


  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public int getIconRes() {
    return iconRes;
  }

  public void setIconRes(int iconRes) {
    this.iconRes = iconRes;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Returns the item's own list, so changes made by a caller affect this item.
   */
  public ArrayList<FileDetailModel> getFiles() {
    return files;
  }

  public void addFile(String path, long size, long date, int count) {
    FileDetailModel fileDetailModel = FileDetailModel.create(path, size, date, count);
    files.add(fileDetailModel);

    fileCount ++;

    // Keeps the files in descending order
    Collections.sort(
        files,
        new Comparator() {
          @Override
          public int compare(Object o1, Object o2) {
            return compareByDate((FileDetailModel) o1, (FileDetailModel) o2);
          }

          public int compareByDate(FileDetailModel file1, FileDetailModel file2) {
            // Arguments are reversed to sort newest first: file1 dated 100 and file2 dated 200
            // gives Long.compare(200, 100) = 1, so file2 comes first.
            return Long.compare(file2.getDate(), file1.getDate());
          }
        });
  }
}
