package me.obretix.AcceptTheRules.Handler.Files;

import com.obretix.shaded.atr.morelib.core.file.CoreYaml;

import me.obretix.AcceptTheRules.Base.DefaultValue;

/**
 * The old playerData.yml, read once by the import into the database.
 */
public class PlayerDataOld extends CoreYaml {

	public PlayerDataOld(String path) {
		super(path);
	}

	@Override
	public void fillDefaultConfig() {
		// The old file is only read, so it gets no defaults.
	}

	public String getPlayername(String uuid) {
		return yml.getString(String.format(DefaultValue.playerName, uuid));
	}

	public String getPlayerVersion(String uuid) {
		return yml.getString(String.format(DefaultValue.playerVersion, uuid));
	}

	public boolean getAccepted(String uuid) {
		return yml.getBoolean(String.format(DefaultValue.playerHasAccepeted, uuid));
	}
}
