/*
 * Checks the rules pages and their buttons, single rules, the page cooldown, accepting and denying
 * with their configured commands and bypasses, broadcast and private texts, adding a rule and the
 * form shown to Bedrock players. Output lines carry the receiver in square brackets and a click
 * action in braces.
 */
package me.obretix.AcceptTheRules;

import static me.obretix.AcceptTheRules.PluginRun.NO_COOLDOWN;
import static me.obretix.AcceptTheRules.PluginRun.handle;
import static me.obretix.AcceptTheRules.PluginRun.has;
import static me.obretix.AcceptTheRules.PluginRun.hasNot;
import static me.obretix.AcceptTheRules.PluginRun.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

import org.junit.jupiter.api.Test;

class RulesTest {

	@Test
	void rulesArePagedWithTheirButtons() throws Exception {
		// No cooldown, so pages can be turned at once.
		try (PluginRun run = PluginRun.fresh("settings.yml", NO_COOLDOWN)) {
			String first = run.run("join Steve", "Steve: /rules");
			has(first, "[Steve] ------------------[ 1 / 2 ]", "[Steve] => (\u2714) There is a fourth rule!", "Next >> {/atrnext 2}");
			// The first page has no back button and no accept button.
			hasNot(first, "Change the rules", "Back", "{/atraccept}");
			String last = run.run("Steve: /atrnext 2");
			has(last, "[ 2 / 2 ]", "[Steve] << Back {/atrback 1}", "Create clickable text like click me {https://invite.example/rules}",
					"Please confirm that you have read", ">> Accept << {/atraccept}               >> Deny << {/atrdeny}");
			// The last page offers no next page.
			hasNot(last, "{/atrnext");
		}
	}

	@Test
	void aSingleRuleGoesToTheSenderOrAPlayerAndBadInputIsAnswered() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			// From the console, rules N prints to the console and rules <player> N sends to that
			// player.
			String out = run.run("join Steve", "rules 2", "rules Steve 3", "rules 99", "rules x", "rules Nobody 1", "Steve: /rules 0");
			// Out-of-range, non-numeric and zero numbers and unknown players are answered, not
			// thrown.
			has(out, "\n=> (\u2718) You are not allowed to use X-Ray", "[Steve] => (\u2714) This is the third rule!", "There is no rule 99 (1 - 7).",
					"There is no rule x", "Player not found!", "[Steve] There is no rule 0");
			hasNot(out, "Exception");
		}
	}

	@Test
	void anotherPageWithinTheCooldownIsRefusedAndTheFurthestPageIsKept() throws Exception {
		try (PluginRun run = PluginRun.fresh("settings.yml", "Page:\n  RulesCooldown: 1\n")) {
			// A page within one second of the previous is refused with a warning.
			String early = run.run("join Steve", "Steve: /rules", "Steve: /atrnext 2");
			has(early, "[Steve] >>> Please read the rules carefully and do not try to skip them! <<<");
			hasNot(early, "[ 2 / 2 ]");
			has(run.run("wait 1.1", "Steve: /atrnext 2"), "[ 2 / 2 ]");
			has(run.run("wait 1.1", "Steve: /atrback 1", "Steve: /atrnext 9"), "[ 1 / 2 ]", "There is no page 9");
			// The furthest page reached, 2, is kept after going back to 1.
			assertEquals(2, handle().mcPageMapper.get(uuid("Steve")));
		}
	}

	@Test
	void acceptingNeedsTheLastPageThenStoresRunsTheCommandsAndEndsTheHold() throws Exception {
		String settings = NO_COOLDOWN + "Options:\n  SetAdventureMode: true\nCommands:\n  AcceptedExecutes:\n"
				+ "  - atrpublic %player% accepted\n  - say *!*forced %player%\n  - rules 1 %asplayer%\n";
		try (PluginRun run = PluginRun.fresh("settings.yml", settings)) {
			// Accepting before the last page is refused with the skip warning and runs no command.
			String early = run.run("join Steve", "Steve: /rules", "Steve: /atraccept");
			has(early, "[Steve] game mode ADVENTURE", "do not try to skip them");
			hasNot(early, "[broadcast]");
			// The commands show after a short wait; accepting also switches Steve back to
			// survival.
			String accepted = run.run("Steve: /atrnext 2", "Steve: /atraccept", "wait 0.1");
			has(accepted, "[Steve] game mode SURVIVAL", "[broadcast] Steve accepted", "[broadcast] [Server] forced Steve",
					"[Steve] => (\u2718) Do not use hacks on this Server!");
			PlayerDataStructure stored = handle().database.getPlayerData(uuid("Steve"));
			assertTrue(stored.isAccepted());
			assertEquals("1.0.0", stored.getVersion());

			// The bypass permission skips the plain commands, yet the one marked with *!* still
			// runs.
			String bypass = run.run("perm Alex atr.user.bypass.acceptedExecutes", "join Alex", "atraccept Alex", "wait 0.1");
			has(bypass, "[broadcast] [Server] forced Alex", "[Alex] Alex has accpeted the rules!");
			hasNot(bypass, "Alex accepted");
			// Accepting for another player needs a permission Bob lacks; an unknown name is
			// answered.
			has(run.run("join Bob", "Bob: /atraccept Alex"), "[Bob] [AcceptTheRules] You are not allowed");
			has(run.run("atraccept Nobody"), "Player not found!");
		}
	}

	@Test
	void denyingRunsTheDenyCommandsUnlessBypassed() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			String out = run.run("join Steve", "Steve: /atrdeny", "wait 0.1");
			// Denying broadcasts, kicks with the deny message and records the UUID; the bypass
			// permission skips both.
			has(out, "[broadcast] Steve  has denied the rules!", "[kick Steve] Hi Steve,\n[kick Steve] please accept our server rules");
			assertTrue(handle().rulesDenied.contains(uuid("Steve")));
			hasNot(run.run("perm Bob atr.user.bypass.denyExecutes", "join Bob", "Bob: /atrdeny", "wait 0.1"), "Bob  has denied", "[kick Bob]");
		}
	}

	@Test
	void publicAndPrivateTextsKeepColoursAndLinks() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			// Colour codes are dropped and [text](target) becomes text with its click action.
			has(run.run("join Steve", "atrpublic &6Hello [site](https://x.example) and [read](/rules 2)"),
					"[broadcast] Hello site {https://x.example} and read {/rules 2}");
			has(run.run("atrprivate Steve &3psst [here](/rules)"), "[Steve] psst here {/rules}");
			for (String refused : new String[] {"Steve: /atrpublic hi", "Steve: /atrprivate Steve hi"}) {
				has(run.run(refused), "[Steve] [AcceptTheRules] You are not allowed");
			}
			has(run.run("atrprivate Nobody hi"), "Player not found!");
		}
	}

	@Test
	void anAddedRuleIsLiveAndWritten() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			has(run.run("addrule &4Be nice", "rules 8"), "Rule 8 added", "\nBe nice");
			// Index 7 is the eighth rule, written to rules.yml with its colour code.
			assertEquals("&4Be nice", PluginRun.file("rules.yml").getStringList("Rules").get(7));
		}
	}

	@Test
	void aBedrockPlayerAnswersAForm() throws Exception {
		try (PluginRun run = PluginRun.fresh()) {
			// Bedrock players get a form of the rules with two buttons; button 1 accepts and
			// button 2 denies, which kicks.
			has(run.run("join Alex bedrock", "Alex: /rules"), "[form Alex] AcceptTheRules | => (\u2718) Do not use hacks", " | >> Accept << | >> Deny <<");
			has(run.run("form Alex 1", "wait 0.1"), "[broadcast] Alex has accepted the server rules!");
			has(run.run("join Bea bedrock", "Bea: /rules", "form Bea 2", "wait 0.1"), "[kick Bea] Hi Bea,");
		}
	}
}
