/*
 * Holds the result of one update check: whether a newer version exists, the version offered and
 * the installed one, all set once by the constructor.
 */
package me.obretix.AcceptTheRules.updater;

/**
 * The answer of one update check.
 */
public class Update {

	private boolean hasUpdate;
	private String newVersion;
	private String oldVersion;

	public Update(boolean hasUpdate, String newVersion, String oldVersion) {
		this.hasUpdate = hasUpdate;
		this.newVersion = newVersion;
		this.oldVersion = oldVersion;
	}

	public boolean isHasUpdate() {
		return hasUpdate;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public String getOldVersion() {
		return oldVersion;
	}
}
