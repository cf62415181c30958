/*
 * Holds the player and admin texts of messages.yml. fillDefaultConfig adds each key that is not
 * set yet with its DefaultValue text, so texts an admin has edited stay as they are. The getters
 * return the text through ATRYaml.getString, which turns & codes into colours and gives an empty
 * string for a missing key.
 */
package me.obretix.AcceptTheRules.Handler.Files;

import me.obretix.AcceptTheRules.Base.DefaultValue;

/**
 * messages.yml: every text the players and admins read.
 */
public class Message extends ATRYaml {

	public Message(String path) {
		super(path);
	}

	@Override
	public void fillDefaultConfig() {
		setDefault(DefaultValue.langInfoPlayername, DefaultValue.dev_infoName);
		setDefault(DefaultValue.langInfoAccepted, DefaultValue.dev_infoAccepted);
		setDefault(DefaultValue.langInfoVersion, DefaultValue.dev_infoVersion);
		setDefault(DefaultValue.langInfoDate, DefaultValue.dev_infoDate);

		setDefault(DefaultValue.langConfReloaded, DefaultValue.dev_reloadMessage);
		setDefault(DefaultValue.langNoPlayer, DefaultValue.dev_playerNotFound);
		setDefault(DefaultValue.langNoPermision, DefaultValue.dev_noPermission);

		// The start message is sent by holdPlayer after its delay. The freeze and block texts
		// below are sent by Events.prevent, at most once per cooldown.
		setDefault(DefaultValue.langStartMessage, DefaultValue.dev_startMessage);
		setDefault(DefaultValue.langAcceptText, DefaultValue.dev_acceptText);
		setDefault(DefaultValue.langFreezeMessage, DefaultValue.dev_freezeMessage);
		setDefault(DefaultValue.langBlockChatMessage, DefaultValue.dev_preventChatMessage);
		setDefault(DefaultValue.langBlockCommandMessage, DefaultValue.dev_preventCommandMessage);
		setDefault(DefaultValue.langBlockInteractMessage, DefaultValue.dev_preventInteractMessage);
		setDefault(DefaultValue.langResetPlayer, DefaultValue.dev_resetPlayer);
		// The same text answers a page asked for too soon and an accept before the last page has
		// been reached.
		setDefault(DefaultValue.langRulesCooldown, DefaultValue.dev_doNotSkipRules);
		setDefault(DefaultValue.langReport, DefaultValue.dev_report);
		setDefault(DefaultValue.langPrivateAccpeted, DefaultValue.dev_AcceptPrivate);
		// Title of the Floodgate modal form that sendBedrockForm shows to Bedrock players.
		setDefault(DefaultValue.langBedrockTitle, DefaultValue.dev_langBedrockTitle);
	}

	public String getNoPermission() {
		return getString(DefaultValue.langNoPermision);
	}

	public String getNoPlayer() {
		return getString(DefaultValue.langNoPlayer);
	}

	public String getPlayername() {
		return getString(DefaultValue.langInfoPlayername);
	}

	public String getVersion() {
		return getString(DefaultValue.langInfoVersion);
	}

	public String getAccepted() {
		return getString(DefaultValue.langInfoAccepted);
	}

	public String getDate() {
		return getString(DefaultValue.langInfoDate);
	}
}
