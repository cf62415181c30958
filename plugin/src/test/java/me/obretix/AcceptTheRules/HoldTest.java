/*
 * Checks how a player who has not accepted is held: the record and delayed start message on join,
 * adventure mode, freezing, blocked chat, commands and interaction, and the ways an acceptance
 * stops counting. Each hold ends once the player accepts.
 */
package me.obretix.AcceptTheRules;

import static me.obretix.AcceptTheRules.PluginRun.FOLDER;
import static me.obretix.AcceptTheRules.PluginRun.handle;
import static me.obretix.AcceptTheRules.PluginRun.has;
import static me.obretix.AcceptTheRules.PluginRun.hasNot;
import static me.obretix.AcceptTheRules.PluginRun.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.junit.jupiter.api.Test;

class HoldTest {

	@Test
	void aJoiningPlayerGetsARecordAdventureModeAndTheDelayedStartMessage() throws Exception {
		try (PluginRun run = PluginRun.fresh("settings.yml", "StartMessage:\n  Delay: 1\nOptions:\n  SetAdventureMode: true\n")) {
			String joined = run.run("join Steve");
			has(joined, "[Steve] game mode ADVENTURE");
			// The start message waits Delay seconds, so it is absent right after joining and
			// present after 1.1.
			hasNot(joined, "Please type");
			has(run.run("wait 1.1"), "[Steve] Please type '/rules' {/rules} to read and agree the rules.");
			PlayerDataStructure record = handle().playerdata.get(uuid("Steve"));
			assertEquals("Steve", record.getName());
			assertFalse(record.isAccepted());
			// After accepting, a rejoin brings neither message nor adventure mode.
			hasNot(run.run("atraccept Steve", "quit Steve", "join Steve", "wait 1.1"), "Please type", "ADVENTURE");
		}
	}

	@Test
	void freezeStopsWalkingAndLookingWithACooledDownMessage() throws Exception {
		String settings = "Options:\n  SkipWorlds: [lobby]\nFreeze:\n  Enable: true\n  MessageCooldown: 5\n";
		try (PluginRun run = PluginRun.fresh("settings.yml", settings)) {
			String out = run.run("join Steve", "move Steve", "move Steve", "look Steve");
			// Occurrences are pieces minus one; within the five-second cooldown two moves and a
			// look yield one message.
			assertEquals(1, out.split("You can not move").length - 1, out);
			has(out, "[move Steve] cancelled\n[move Steve] cancelled", "[look Steve] cancelled");
			// Worlds in SkipWorlds and the bypass permission are not frozen.
			has(run.run("join Alex world lobby", "move Alex", "perm Bob atr.user.bypass", "join Bob", "move Bob"),
					"[move Alex] allowed", "[move Bob] allowed");
			// Appended under Freeze by its indentation; after reload looking passes while walking
			// stays blocked.
			Files.writeString(new File(FOLDER, "settings.yml").toPath(), settings + "  EnableLookAround: true\n");
			has(run.run("atr reload", "look Steve", "move Steve"), "[look Steve] allowed", "[move Steve] cancelled");
			has(run.run("atraccept Steve", "move Steve"), "[move Steve] allowed");
		}
	}

	@Test
	void chatCommandsAndInteractionAreCancelledButAllowedCommandsPass() throws Exception {
		String settings = "Prevent:\n  Chat: true\n  Commands: true\n  Interact: true\n  MessageCooldown: 5\n";
		try (PluginRun run = PluginRun.fresh("settings.yml", settings)) {
			String out = run.run("join Steve", "Steve: hello", "Steve: /spawn", "interact Steve", "Steve: /rules");
			// Chat, a command and an interaction share the cooldown, so one notice; /rules still
			// passes, showing page 1.
			assertEquals(1, out.split("You have to accept the rules first").length - 1, out);
			has(out, "[interact Steve] cancelled", "[ 1 / 2 ]");
			hasNot(out, "<Steve> hello", "Unknown command");
			// Once accepted, chat shows, the unknown command reaches the server and interaction is
			// allowed.
			has(run.run("atraccept Steve", "Steve: hello", "Steve: /spawn", "interact Steve"), "<Steve> hello", "Unknown command", "[interact Steve] allowed");
		}
	}

	@Test
	void anAcceptanceEndsWithAResetANewRulesVersionOrThePeriod() throws Exception {
		try (PluginRun run = PluginRun.fresh("settings.yml", "Period:\n  Enable: true\n  Days: 90\n")) {
			String steve = uuid("Steve");
			run.run("join Steve", "atraccept Steve");
			assertTrue(FunctionHandler.hasAccepted(handle(), steve));
			// A reset removes the acceptance; an unknown name is answered.
			has(run.run("atr reset Steve"), "The data of Steve has been reset.");
			assertFalse(FunctionHandler.hasAccepted(handle(), steve));
			has(run.run("atr reset Nobody"), "Player not found!");

			run.run("atraccept Steve");
			// Raising the rules version to 2.0.0 makes the acceptance of 1.0.0 stop counting after
			// reload.
			Files.writeString(new File(FOLDER, "rules.yml").toPath(), "Version: 2.0.0\n");
			run.run("atr reload");
			assertFalse(FunctionHandler.hasAccepted(handle(), steve));

			// Milliseconds per day; dates 89 and 91 days back fall inside and outside the 90-day
			// period.
			long day = 86400000L;
			handle().playerdata.put(steve, new PlayerDataStructure(steve, "Steve", "2.0.0", true, new Date(System.currentTimeMillis() - 89 * day)));
			assertTrue(FunctionHandler.hasAccepted(handle(), steve));
			handle().playerdata.put(steve, new PlayerDataStructure(steve, "Steve", "2.0.0", true, new Date(System.currentTimeMillis() - 91 * day)));
			assertFalse(FunctionHandler.hasAccepted(handle(), steve));
		}
	}
}
