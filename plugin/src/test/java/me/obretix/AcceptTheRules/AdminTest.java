/*
 * Drives the admin commands by console and player steps and checks the printed text: menu and
 * refusals, info and reload, the report archive, update notices from a local HTTP server, stats,
 * import of the old player file, lookup and tab completion.
 */
package me.obretix.AcceptTheRules;

import static me.obretix.AcceptTheRules.PluginRun.FOLDER;
import static me.obretix.AcceptTheRules.PluginRun.handle;
import static me.obretix.AcceptTheRules.PluginRun.has;
import static me.obretix.AcceptTheRules.PluginRun.hasNot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import me.obretix.AcceptTheRules.Base.DefaultValue;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

import org.junit.jupiter.api.Test;

class AdminTest {

	@Test
	void theMenuListsEverySubcommandWithItsDescription() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			// No argument, an unknown one and extra arguments all fall back to the menu.
			for (String atr : new String[] {"atr", "atr what", "atr a b c"}) {
				has(run.run(atr), "/atr info - " + DefaultValue.dev_atr_info, "/atr reload - " + DefaultValue.dev_atr_reload,
						"/atr report - " + DefaultValue.dev_atr_help, "/atr update - " + DefaultValue.dev_atr_update,
						"/atr stats - " + DefaultValue.dev_atr_stats, "/atr player <player> - " + DefaultValue.dev_atr_player,
						"/atr reset <player> - " + DefaultValue.dev_atr_reset);
			}
			run.run("join Bob");
			// Bob joined without permissions, so every admin command is refused and nothing runs.
			for (String refused : new String[] {"Bob: /atr", "Bob: /atr reload", "Bob: /atr player Bob"}) {
				String out = run.run(refused);
				has(out, "[Bob] [AcceptTheRules] You are not allowed");
				hasNot(out, "reloaded", "Player: Bob");
			}
		}
	}

	@Test
	void infoAndReload() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			has(run.run("atr info"), "Version: 1.0.0", "Authors: Obretix", "API version: 1.1", "Rules version: 1.0.0");
			// Written after start, so it only applies after the reload; ten rules per page fit all
			// seven default rules, hence a single page.
			Files.writeString(new File(FOLDER, "settings.yml").toPath(), "Page:\n  RulesPerPage: 10\n  RulesCooldown: 0\n");
			has(run.run("atr reload", "join Steve", "Steve: /rules"), "The configurations have been reloaded!", "[ 1 / 1 ]");
		}
	}

	@Test
	void theReportZipsThePluginFilesAndTheLatestLog() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			// A file sharing a name with a top-level one checks that entries keep their folder
			// path.
			new File(FOLDER, "sub").mkdirs();
			Files.writeString(new File(FOLDER, "sub/settings.yml").toPath(), "same name\n");
			run.run("atr report");
			List<String> names = new ArrayList<String>();
			try (ZipFile zip = new ZipFile(new File(FOLDER, "report.zip"))) {
				zip.stream().map(ZipEntry::getName).forEach(names::add);
			}
			// containsAll lets the archive hold more entries; the name list is the failure
			// message.
			assertTrue(names.containsAll(List.of("settings.yml", "sub/settings.yml", "messages.yml", "rules.yml", "playerData.db", "latest.log")), names.toString());
		}
	}

	@Test
	void updateTellsOfANewerVersionOnly() throws Exception {
		// A one-element array lets the handler read the version each block sets.
		String[] served = {""};
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The plugin requests updateUrl followed by its resource id, so this path must match that
		// id.
		http.createContext("/53775", exchange -> {
			byte[] body = served[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		String address = DefaultValue.updateUrl;
		// The static address is redirected here and restored in finally so later tests see the
		// default.
		DefaultValue.updateUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		try {
			served[0] = "1.0.10";
			// A fresh run per served version, because a manager caches its first answer.
			try (PluginRun run = PluginRun.fresh()) {
				has(run.run("atr update"), "New Version for AcceptTheRules 1.0.10 available!", "Your version: 1.0.0");
				// Only the operator gets the notice on joining, checked after a short wait.
				has(run.run("op Steve", "join Steve", "wait 0.2"), "[Steve] New Version for AcceptTheRules 1.0.10");
				hasNot(run.run("join Bob", "wait 0.2"), "[Bob] New Version");
			}
			// Equal and older versions are both reported as up to date.
			for (String version : new String[] {"1.0.0", "0.9.9"}) {
				served[0] = version;
				try (PluginRun run = PluginRun.fresh()) {
					String out = run.run("atr update");
					has(out, "AcceptTheRules version 1.0.0 is up to date!");
					hasNot(out, "New Version");
				}
			}
		} finally {
			DefaultValue.updateUrl = address;
			http.stop(0);
		}
	}

	@Test
	void statsCountTheRecords() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			has(run.run("atr stats"), "Can not find any data to show this stats");
			// One of three joined players accepted: 1 / 3 shown as 33%, and the same count under
			// rules version 1.0.0.
			has(run.run("join Steve", "join Alex", "join Bob", "atraccept Steve", "atr stats"), "1 / 3      33%", "\n            3\n",
					"1.0.0     1 / 3     33%");
		}
	}

	@Test
	void importMovesTheOldFileIntoTheDatabase() throws Exception {
		String uuid = "11111111-2222-3333-4444-555555555555";
		// Old layout: one section per player UUID under Player.
		String old = "Player:\n  " + uuid + ":\n    Name: OldBob\n    Version: 0.9.0\n    hasAccepted: true\n    AcceptedDate: long ago\n";
		try (PluginRun run = PluginRun.fresh("playerData.yml", old)) {
			// atr.admin.atr alone does not allow import, and the refused call leaves the old file
			// in place.
			has(run.run("join Bob", "perm Bob atr.admin.atr", "Bob: /atr import"), "[Bob] [AcceptTheRules] You are not allowed");
			assertTrue(new File(FOLDER, "playerData.yml").exists());
			has(run.run("atr import"), "The data has been transferred!");
			PlayerDataStructure imported = handle().database.getPlayerData(uuid);
			assertEquals("OldBob", imported.getName());
			assertEquals("0.9.0", imported.getVersion());
			assertTrue(imported.isAccepted());
			assertTrue(new File(FOLDER, "playerData.yml_OLD").exists());
			// Lookup ignores case; the second import finds nothing because the file was renamed
			// with _OLD.
			has(run.run("atr player oldbob", "atr import"), "Player: OldBob", "Has accepted: true", "No file found!");
		}
		// A file without a Player section is still reported as transferred.
		try (PluginRun run = PluginRun.fresh("playerData.yml", "Other: 1\n")) {
			has(run.run("atr import"), "The data has been transferred!");
		}
	}

	@Test
	void playerShowsOnlineAndOfflineRecords() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			has(run.run("join Steve", "join Alex", "atraccept Steve", "atr player Steve"), "Player: Steve", "Version: 1.0.0", "Has accepted: true");
			// Alex never accepted, so after quitting the lookup shows N/A for version, acceptance
			// and date; the name matches ignoring case.
			has(run.run("quit Alex", "atr player ALEX"), "Player: Alex", "Version: N/A", "Has accepted: N/A", "Accepted date: N/A");
			has(run.run("atr player Nobody"), "Player not found!");
		}
	}

	@Test
	void tabCompletionFiltersWhatWasTyped() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			// Subcommands starting with re, in the order shown.
			has(run.run("tab console atr re"), "[tab] reload, report, reset\n");
			// Online player names are filtered by the typed prefix.
			has(run.run("join Steve", "join Alex", "tab console atr player S"), "[tab] Steve\n");
		}
	}
}
