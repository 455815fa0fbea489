package com.cyrovik.ui.firewall;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.cyrovik.firewall.FirewallTestSupport;
import com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry;
import com.cyrovik.ui.firewall.app.FirewallAppDetailsPresenter;
import com.cyrovik.ui.firewall.rules.FirewallRulesPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdvRuleEntry;
import unnamed.FilterManager;

@RunWith(RobolectricTestRunner.class)
public class RuleImportTest {
    @Before
    public void setUp() {
        FirewallTestSupport.reset();
    }

    @Test
    public void importingAHostsFileAddsItsNewHostsAsBlockingHostRules() throws Exception {
        FirewallAppDetailsPresenter presenter = FilterManager.getComponent().getAppDetailsPresenter();
        presenter.loadApp(10123);
        FWAppRuleAdvancedEntry known = new FWAppRuleAdvancedEntry();
        known.rule = "tracker.example.net";
        known.advRuleFlags = FWAppRuleAdvancedEntry.HOST;
        presenter.saveRule(known);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ads.hsts");
        Files.write(file.toPath(), "# blocked hosts\n0.0.0.0 ads.example.com tracker.example.net\nADS.example.com # again\n".getBytes());
        List<FirewallRulesPresenter.ImportRuleResult> results = new ArrayList<>();
        presenter.attach(() -> results.add(presenter.getImportResult()));

        presenter.importRules(Uri.fromFile(file));

        assertEquals(FirewallRulesPresenter.ImportRuleResult.SUCCESS_WITH_DOUBLES, results.get(0));
        List<String> hosts = new ArrayList<>();
        for (AdvRuleEntry rule : presenter.getRules(true)) {
            hosts.add(rule.rule + ((rule.advRuleFlags & FWAppRuleAdvancedEntry.ALLOW) != 0 ? " allowed" : ""));
        }
        assertEquals(List.of("tracker.example.net", "ads.example.com"), hosts);
    }
}
