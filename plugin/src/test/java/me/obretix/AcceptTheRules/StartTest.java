/*
 * Checks what enabling writes: the default settings, messages and rules files and the player
 * database, and that a later start adds options missing from an existing file while keeping edited
 * values.
 */
package me.obretix.AcceptTheRules;

import static me.obretix.AcceptTheRules.PluginRun.FOLDER;
import static me.obretix.AcceptTheRules.PluginRun.file;
import static me.obretix.AcceptTheRules.PluginRun.has;
import static me.obretix.AcceptTheRules.PluginRun.hasNot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import me.obretix.AcceptTheRules.Base.DefaultValue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void enableWritesTheDefaultFilesAndTheDatabase() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			has(run.all(), "[ATR] Version 1.0.0 is enabled!");
			// The first 30 characters of the missing-configuration warning must not appear when
			// the defaults were just written.
			hasNot(run.all(), DefaultValue.missingConfigutation.substring(0, 30));
			YamlConfiguration settings = file("settings.yml");
			assertEquals(DefaultValue.dev_rulesPerPage, settings.getInt(DefaultValue.rulesPerPage));
			assertEquals(Arrays.asList(DefaultValue.dev_denyExecute), settings.getStringList(DefaultValue.denyExecutes));
			assertEquals(DefaultValue.dev_header, settings.getString(DefaultValue.headerLine));
			assertEquals(DefaultValue.dev_langBedrockTitle, file("messages.yml").getString(DefaultValue.langBedrockTitle));
			assertEquals(Arrays.asList(DefaultValue.dev_rulesList), file("rules.yml").getStringList(DefaultValue.rule_rules));
			assertTrue(new File(FOLDER, "playerData.db").exists());
			has(run.run("stop"), "[ATR] Version 1.0.0 is disabled!");
		}
	}

	@Test
	void aMissingOptionIsAddedAndAnnouncedWhileEditsStay() throws Exception {
		// A settings file holding one option lacks the rest, which are added and announced.
		try (PluginRun run = PluginRun.fresh("settings.yml", "Page:\n  RulesPerPage: 2\n")) {
			has(run.all(), "Added new option to default config. Please have a look into the file", "settings.yml");
		}
		File settings = new File(FOLDER, "settings.yml");
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(settings);
		// Removing the Freeze section makes the next start restore it; new PluginRun starts on the
		// folder as left, unlike fresh.
		yml.set("Freeze", null);
		yml.save(settings);
		try (PluginRun run = new PluginRun()) {
			has(run.all(), "Added new option");
			assertEquals(DefaultValue.dev_freezeTime, file("settings.yml").getInt(DefaultValue.freezeTime));
			// The edited value 2 survives the merge.
			assertEquals(2, file("settings.yml").getInt(DefaultValue.rulesPerPage));
			// messages.yml was created with its Bedrock title entry.
			assertTrue(Files.readString(new File(FOLDER, "messages.yml").toPath()).contains("BedrockTitle"));
		}
	}
}
