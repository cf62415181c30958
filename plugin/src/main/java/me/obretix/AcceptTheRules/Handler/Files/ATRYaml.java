package me.obretix.AcceptTheRules.Handler.Files;

import com.obretix.shaded.atr.morelib.core.file.CoreYaml;

import java.io.File;

import me.obretix.AcceptTheRules.Base.DefaultValue;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * A file of the plugin whose missing keys get the defaults of DefaultValue.
 */
public abstract class ATRYaml extends CoreYaml {

	public ATRYaml(String path) {
		super(path);
	}

	@Override
	public void createDefault() {
		// An existing file that lacked an option gets it added, and the admin is told which file to check.
		boolean existed = new File(path).exists();
		int keys = yml.getKeys(true).size();
		super.createDefault();
		if (existed && yml.getKeys(true).size() > keys) {
			Bukkit.getConsoleSender().sendMessage(String.format(DefaultValue.missingConfigutation, path));
		}
	}

	protected void setDefault(String key, Object value) {
		if (!yml.isSet(key)) {
			yml.set(key, value);
		}
	}

	/**
	 * The text of the key, its & colour codes turned into colours.
	 */
	public String getString(String key) {
		return ChatColor.translateAlternateColorCodes(DefaultValue.colorCode, yml.getString(key, ""));
	}
}
