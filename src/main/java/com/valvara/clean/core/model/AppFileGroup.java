/*
 * Groups the files found for one app package into one list row. addFile wraps each path in a
 * FileDetailModel, skips a path already listed, and otherwise keeps number, size and desc in step
 * with the paths list. Two groups are equal when their itemType and pkg match, whatever files they
 * hold.
 */
package com.valvara.clean.core.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppFileGroup implements MultiItemEntity {

	@SerializedName("appName")
	private String appName;
	@SerializedName("desc")
	private String desc;
	@SerializedName("number")
	private int number;
	@SerializedName("size")
	private long size;
	@SerializedName("pkg")
	private String pkg;
	@SerializedName("itemType")
	private int itemType = 0;
	@SerializedName("checked")
	private boolean checked = true;
	@SerializedName("paths")
	private ArrayList<FileDetailModel> paths = new ArrayList<>();

	/**
	 * addFile never touches this list; being copy-on-write, a reader iterating it sees a fixed
	 * snapshot while another thread adds.
	 */
	private List<String> pathStrings =  new CopyOnWriteArrayList<>();
	public List<String> getPathStrings() {
		return pathStrings;
	}

	/**
	 * 添加文件
	 * @param filePath
	 */
	public void addFile(String filePath, long size, long date, int itemType) {
		FileDetailModel detailModel = FileDetailModel.create(filePath, size,date,itemType);
		// FileDetailModel equality goes by path, so adding the same path again returns here with
		// totals unchanged; a null path never matches and is always added.
		if(paths.contains(detailModel)){
			// 不应该存在这种情况
			return;
		}
		// The count rises before desc is rebuilt, so desc carries the total including this file:
		// after two adds it shows 2.
		this.setNumber(this.getNumber() + 1);
		this.setDesc(StringDecryptor.decrypt("") + this.getNumber() + StringDecryptor.decrypt(""));
		// 增加大小
		this.setSize(this.getSize() + size);
		this.paths.add(detailModel);
	}

	public ArrayList<FileDetailModel> getPaths() {
		return paths;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public boolean isChecked() {
		return checked;
	}
	public String getAppName() {
		return appName;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	// 重写 equals 和 hashCode 方法
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		AppFileGroup that = (AppFileGroup) o;
		// Files, size and checked state are ignored, so a set keeps only one group per pkg and
		// itemType.
		return itemType == that.itemType &&
				Objects.equals(pkg, that.pkg);
	}

	@Override
	public int hashCode() {
		return Objects.hash(itemType, pkg);
	}
}
