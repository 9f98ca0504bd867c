/*
 * Records an app package and whether it is blocked, stored by Gson or Java serialization; its
 * identity is the package alone.
 */
package com.valvara.clean.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class BlockedAppModel implements Serializable {

    @SerializedName("name")
	public String name;
    @SerializedName("pkg")
	public String pkg;
    @SerializedName("blocked")
	public boolean blocked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public boolean isBlocked() {
		return blocked;
	}
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	@Override
	public String toString() {
		return this.pkg;
	}

	@Override
	public boolean equals(Object o) {
		// Name and blocked flag are ignored, so two entries for one pkg with different flags are
		// equal; two null pkgs are equal too.
		return o instanceof BlockedAppModel && Objects.equals(pkg, ((BlockedAppModel) o).pkg);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(pkg);
	}

}
