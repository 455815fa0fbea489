package com.cyrovik.ui.firewall.rules;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

/** What importing a rules file (*.hsts) gives, and how such a file is read. */
public class FirewallRulesPresenter {
    /** Rules were added: to which app, from which file. */
    public static class RulesSummary {
        public boolean success;
        public String appName;
        public String ruleName;
    }

    public enum ImportRuleResult {
        ERROR,
        SUCCESS_WITH_DOUBLES,
        SUCCESS_EMPTY,
        SUCCESS
    }

    /**
     * The host names of a rules file in the hosts-file form: one or more names a line, after an
     * optional address; '#' starts a comment.
     */
    public static Set<String> readHosts(InputStream in) throws IOException {
        Set<String> hosts = new LinkedHashSet<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            int comment = line.indexOf('#');
            for (String token : (comment >= 0 ? line.substring(0, comment) : line).trim().split("\\s+")) {
                if (!token.isEmpty() && !token.matches("[0-9.]+|.*:.*")) {
                    hosts.add(token.toLowerCase());
                }
            }
        }
        return hosts;
    }
}
