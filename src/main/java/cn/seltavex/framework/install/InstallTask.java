/*
 * Serializable record of one install, kept in the pending list and sent as the "data" broadcast
 * extra. equals and hashCode use only the package name, so two tasks for the same package are
 * equal.
 */
package cn.seltavex.framework.install;

import java.io.Serializable;

public final class InstallTask implements Serializable {
	public final String checksum;
	public final long timestamp;
	public final String packageName;
	public final String filePath;

	public InstallTask(long time, String pkgname, String path, String md5) {
		timestamp = time;
		packageName = pkgname;
		filePath = path;
		checksum = md5;
	}

	/**
	 * Ignores case, unlike equals. A null package name never matches.
	 */
	final boolean matchesPackage(String other_pkg) {
		return packageName != null && packageName.equalsIgnoreCase(other_pkg);
	}

	@Override
	public final boolean equals(Object task) {
		return task instanceof InstallTask && (packageName == null ? ((InstallTask) task).packageName == null
				: packageName.equals(((InstallTask) task).packageName));
	}

	@Override
	public final int hashCode() {
		return packageName.hashCode();
	}
}
