/*
 * Checks the public API and the placeholders against records made by joining two players and
 * accepting for one, reading values by UUID object or string.
 */
package me.obretix.AcceptTheRules;

import static me.obretix.AcceptTheRules.PluginRun.has;
import static me.obretix.AcceptTheRules.PluginRun.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import me.obretix.AcceptTheRules.api.AcceptTheRulesAPI;

import org.junit.jupiter.api.Test;

class ApiTest {

	@Test
	void theApiAnswersFromTheRecordsAndTheRules() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			run.run("join Steve", "join Alex", "atraccept Steve");
			AcceptTheRulesAPI api = new AcceptTheRulesAPI();
			assertTrue(api.hasAcceptedTheRules(UUID.fromString(uuid("Steve"))));
			// String and UUID forms are both used; unknown or empty ids give false or null rather
			// than an exception.
			assertFalse(api.hasAcceptedTheRules(uuid("Alex")));
			assertFalse(api.hasAcceptedTheRules(UUID.randomUUID()));
			assertFalse(api.hasAcceptedTheRules(""));
			assertNotNull(api.getAcceptedDate(uuid("Steve")));
			assertNull(api.getAcceptedDate(uuid("Alex")));
			assertEquals("1.0.0", api.getAcceptedRulesVersion(UUID.fromString(uuid("Steve"))));
			assertNull(api.getAcceptedRulesVersion(""));
			assertEquals("Alex", api.getPlayerName(uuid("Alex")));
			assertNull(api.getPlayerName(UUID.randomUUID()));
			assertEquals("1.0.0", api.getCurrentRulesVersion());
			// The default rules list holds seven entries.
			assertEquals(7, api.getRules().size());
		}
	}

	@Test
	void placeholdersAnswerForThePlayerOrANamedOne() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			run.run("join Steve", "join Alex", "atraccept Steve");
			has(run.run("papi Steve %atr_accepted% %atr_version% %atr_currentversion% %atr_rulesamount%"), "[papi] true 1.0.0 1.0.0 7\n");
			// A _name suffix asks about another player, matched ignoring case.
			has(run.run("papi Steve %atr_accepted_Alex% %atr_accepted_steve%"), "[papi] false true\n");
			String date = run.run("papi Steve %atr_accepteddate%");
			// Weekday and month as three letters and a four-digit year at the end, as
			// Date.toString prints.
			assertTrue(date.matches("(?s)\\[papi] \\w{3} \\w{3} .*\\d{4}\n"), date);
		}
	}
}
