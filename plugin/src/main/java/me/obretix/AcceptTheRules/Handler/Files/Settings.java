/*
 * Holds settings.yml. fillDefaultConfig sets each option only when it is missing, and list options
 * are stored from Arrays.asList. Events and FunctionHandler read these values through isEnabled,
 * getNumber and getString on each event or command, so they always get what the loaded file
 * currently holds.
 */
package me.obretix.AcceptTheRules.Handler.Files;

import java.util.Arrays;

import me.obretix.AcceptTheRules.Base.DefaultValue;

/**
 * settings.yml: menu buttons, pages, commands, holds and the page parting lines.
 */
public class Settings extends ATRYaml {

	public Settings(String path) {
		super(path);
	}

	@Override
	public void fillDefaultConfig() {
		setDefault(DefaultValue.backButton, DefaultValue.dev_backButton);
		setDefault(DefaultValue.forwardButton, DefaultValue.dev_nextButton);
		setDefault(DefaultValue.spaceButton, DefaultValue.dev_spaceButton);
		setDefault(DefaultValue.acceptButton, DefaultValue.dev_acceptButton);
		setDefault(DefaultValue.denyButton, DefaultValue.dev_denyButton);

		// pageRulesCooldown is the number of seconds between page requests. A rulesPerPage below 1
		// is raised to 1 by FunctionHandler.getRulesPerPage.
		setDefault(DefaultValue.pageRulesCooldown, DefaultValue.dev_rulesCooldown);
		setDefault(DefaultValue.rulesPerPage, DefaultValue.dev_rulesPerPage);

		setDefault(DefaultValue.acceptedExecutes, Arrays.asList(DefaultValue.dev_acceptExecute));
		setDefault(DefaultValue.denyExecutes, Arrays.asList(DefaultValue.dev_denyExecute));
		setDefault(DefaultValue.whiteCMD, Arrays.asList(DefaultValue.dev_whiteCMD));

		setDefault(DefaultValue.sendStartMessage, DefaultValue.dev_showStartMessage);
		// The delay is in seconds. holdPlayer multiplies it by 20 to get server ticks, so 5
		// becomes 100 ticks.
		setDefault(DefaultValue.startMessageDelay, DefaultValue.dev_startMessageDelay);

		setDefault(DefaultValue.freezePlayer, DefaultValue.dev_freezePlayer);
		setDefault(DefaultValue.freezeTime, DefaultValue.dev_freezeTime);
		setDefault(DefaultValue.freezeLookAround, DefaultValue.dev_freezeLookAround);

		setDefault(DefaultValue.optionsSetAdventuremode, DefaultValue.dev_setAdventureMode);
		setDefault(DefaultValue.optionsSkipWorlds, Arrays.asList(DefaultValue.optionsSkipWorldsValue));

		setDefault(DefaultValue.blockChat, DefaultValue.dev_preventChat);
		setDefault(DefaultValue.blockCommands, DefaultValue.dev_preventCommand);
		setDefault(DefaultValue.blockInteract, DefaultValue.dev_preventInteract);
		setDefault(DefaultValue.blockCooldown, DefaultValue.dev_preventCooldown);

		setDefault(DefaultValue.headerLine, DefaultValue.dev_header);
		setDefault(DefaultValue.footerLine, DefaultValue.dev_footer);
		setDefault(DefaultValue.defaultLine, DefaultValue.dev_defaultLine);
		setDefault(DefaultValue.acceptingHeader, DefaultValue.dev_acceptingHeader);
		setDefault(DefaultValue.acceptingFooter, DefaultValue.dev_acceptingFooter);
		// The player info header and footer default to the same text as the plain parting line.
		setDefault(DefaultValue.PlayerInfoHeader, DefaultValue.dev_defaultLine);
		setDefault(DefaultValue.PlayerInfoFooter, DefaultValue.dev_defaultLine);

		// With the period on, an acceptance counts only for periodDays days after its date (see
		// FunctionHandler.hasAccepted).
		setDefault(DefaultValue.periodEnabled, DefaultValue.dev_periodEnabled);
		setDefault(DefaultValue.periodDays, DefaultValue.dev_periodDays);
	}

	public boolean isEnabled(String key) {
		// A missing key or a value that is not a boolean reads as false, so an option absent from
		// the file is off.
		return yml.getBoolean(key);
	}

	public int getNumber(String key) {
		// A missing or non-numeric value reads as 0. A cooldown of 0 lets every message through.
		return yml.getInt(key);
	}

	public String getDefaultLine() {
		return getString(DefaultValue.defaultLine);
	}

	public String getPlayerInfoHeader() {
		return getString(DefaultValue.PlayerInfoHeader);
	}

	public String getPlayerInfoFooter() {
		return getString(DefaultValue.PlayerInfoFooter);
	}
}
