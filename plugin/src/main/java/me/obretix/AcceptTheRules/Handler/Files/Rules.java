/*
 * Holds rules.yml: the version string that accepted records are compared with, and the ordered
 * list that the page and single-rule commands read.
 */
package me.obretix.AcceptTheRules.Handler.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.obretix.AcceptTheRules.Base.DefaultValue;

/**
 * rules.yml: the rules and the version of the rule set.
 */
public class Rules extends ATRYaml {

	public Rules(String path) {
		super(path);
	}

	@Override
	public void fillDefaultConfig() {
		setDefault(DefaultValue.rule_version, DefaultValue.dev_rulesVersion);
		setDefault(DefaultValue.rule_rules, Arrays.asList(DefaultValue.dev_rulesList));
	}

	public String getVersion() {
		return yml.getString(DefaultValue.rule_version);
	}

	public List<String> getRules() {
		return yml.getStringList(DefaultValue.rule_rules);
	}

	public boolean addRule(String rule) {
		// The stored list goes into a new ArrayList, the rule is added and the list is set back
		// under the same key, so the rule ends up last. The result of save is returned.
		List<String> rules = new ArrayList<String>(getRules());
		rules.add(rule);
		yml.set(DefaultValue.rule_rules, rules);
		return save();
	}
}
