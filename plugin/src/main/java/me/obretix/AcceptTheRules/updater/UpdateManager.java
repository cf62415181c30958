/*
 * Fetches the published version once, compares it with the installed version part by part, and
 * caches the resulting Update so later calls make no further request.
 */
package me.obretix.AcceptTheRules.updater;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import me.obretix.AcceptTheRules.Base.DefaultValue;

/**
 * Asks the update address once for the newest version of the resource and keeps the answer.
 */
public class UpdateManager {

	private String version;
	private String resourceId;
	private Update update;

	public UpdateManager(String version, String resourceId) {
		this.version = version;
		this.resourceId = resourceId;
	}

	/**
	 * Synchronized so concurrent first calls send one request; a failed fetch is cached as well.
	 */
	public synchronized Update getUpdate() {
		if (update == null) {
			update = checkUpdate();
		}
		return update;
	}

	private Update checkUpdate() {
		String newVersion = version;
		// Only the first whitespace-separated token of the response body is taken as the version.
		try (Scanner scanner = new Scanner(new URL(DefaultValue.updateUrl + resourceId).openStream(), "UTF-8")) {
			newVersion = scanner.next();
		} catch (IOException | NoSuchElementException e) {
			// No answer: the installed version is taken as the newest.
		}
		return new Update(isNewer(newVersion, version), newVersion, version);
	}

	private static boolean isNewer(String newVersion, String oldVersion) {
		String[] newParts = newVersion.split("\\.");
		String[] oldParts = oldVersion.split("\\.");
		// Missing parts count as zero; 1.0.10 against 1.0.0 first differs at part three, 10 > 0,
		// so it is newer.
		for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
			int newPart = i < newParts.length ? number(newParts[i]) : 0;
			int oldPart = i < oldParts.length ? number(oldParts[i]) : 0;
			if (newPart != oldPart) {
				return newPart > oldPart;
			}
		}
		return false;
	}

	private static int number(String part) {
		// 3-beta gives 3; a part with no leading digit gives 0.
		String digits = part.replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
