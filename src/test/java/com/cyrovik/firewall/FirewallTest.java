package com.cyrovik.firewall;

import static com.cyrovik.firewall.FirewallTestSupport.awaitFlows;
import static com.cyrovik.firewall.FirewallTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.cyrovik.activities.firewall.FWEmptyStartActivity;
import com.cyrovik.firewall.model.FwUidLog;
import com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry;
import com.cyrovik.firewall.room.entries.FWFullTrafficEntry;
import com.cyrovik.license.billing.LicensePurchase;
import com.cyrovik.ui.firewall.app.FirewallAppDetailActivity;
import com.cyrovik.ui.firewall.limit.FirewallTrafficLimitActivity;
import com.cyrovik.ui.firewall.traffic.FirewallTrafficActivity;
import com.cyrovik.ui.tv.MainTvActivity;
import com.cyrovik.ui.tv.MainTvFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

import java.util.Collections;

import unnamed.AppSettings;
import unnamed.FilterManager;
import unnamed.FirewallNotifications;
import unnamed.FirewallTrafficLimitFragment;
import unnamed.FirewallTrafficFragment;
import unnamed.ListRow;
import unnamed.RowData;
import unnamed.ScanLayoutIds;
import unnamed.StringIds;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FirewallTestSupport.ShadowVpnBuilder.class, FirewallTestSupport.ShadowOwner.class})
public class FirewallTest {
    public static final byte[] SERVER = {93, (byte) 184, (byte) 216, 34};

    @Before
    public void setUp() {
        FirewallTestSupport.reset();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        FilterManager.getFirewallModule().getFirewall().stop();
    }

    @Test
    public void enablingFromTheHomeScreenAsksForConsentThenStartsTheServiceWithTheStoredRules() throws Exception {
        FilterManager.getInstance().getAppSettings().saveRuleFlags(10123, 1);
        AppSettings.getInstance().setTermsAccepted(true);
        InAppBillingService.setPaid(RuntimeEnvironment.getApplication());
        LicensePurchase.buySubscription(RuntimeEnvironment.getApplication());
        ShadowVpnService.setPrepareResult(new Intent("vpn.consent"));
        MainTvActivity home = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainTvFragment fragment = (MainTvFragment) home.getSupportFragmentManager().findFragmentById(ScanLayoutIds.fragmentContainer);
        for (int i = 0; i < fragment.rowsAdapter.size(); i++) {
            ListRow row = (ListRow) fragment.rowsAdapter.get(i);
            if (row.getHeaderItem().getName().equals(home.getString(StringIds.firewall_title))) {
                fragment.onItemClicked(null, row.getAdapter().get(2), null, (RowData) row);
            }
        }
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        while (!"vpn.consent".equals(consent.intent.getAction())) {
            consent = shadowOf(home).getNextStartedActivityForResult();
        }
        assertFalse(FilterManager.getInstance().getScanQueue().isEnabled());

        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!FWService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue(FilterManager.getInstance().getScanQueue().isEnabled());
        FirewallTestSupport.startService(start);
        assertEquals(1, FilterManager.getFirewallModule().getFirewall().isFirewallRun());
        FirewallTestSupport.owner = 10123;
        send(SERVER, 443, new byte[100]);
        assertEquals("mobile data is blocked by the stored rule", 1, awaitFlows(1)[0].flags);
    }

    @Test
    public void refusingTheConsentTurnsTheFirewallOff() {
        FilterManager.getInstance().getFirewallSettings().saveStartFirewall(true);
        ShadowVpnService.setPrepareResult(new Intent("vpn.consent"));
        FWEmptyStartActivity activity = Robolectric.buildActivity(FWEmptyStartActivity.class).setup().get();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(FilterManager.getInstance().getScanQueue().isEnabled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRuleEditedOnTheAppScreenReachesTheEngine() throws Exception {
        FirewallTestSupport.installApp("com.example.browser", 10123);
        FirewallTestSupport.startService(null);
        FirewallTestSupport.owner = 10123;
        send(SERVER, 443, new byte[10]);
        assertEquals(0, awaitFlows(1)[0].flags);

        FirewallAppDetailActivity screen = Robolectric.buildActivity(FirewallAppDetailActivity.class,
                FirewallAppDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 10123)).setup().get();
        CheckBox mobile = screen.findViewById(ScanLayoutIds.fw_mobile);
        assertTrue(mobile.isChecked());
        mobile.performClick();
        FWService.workExecutor.submit(() -> { }).get();

        send(SERVER, 443, new byte[10]);
        assertEquals("the engine blocks the app on mobile data now", 1, awaitFlows(1)[0].flags);
        assertEquals(1, FilterManager.getInstance().getTrafficRepository().getRules().get(0).flags & 3);
    }

    @Test
    public void theTrafficScreenShowsTheConnectionsTheEngineHandedBack() throws Exception {
        FirewallTestSupport.installApp("com.example.browser", 10123);
        FirewallTestSupport.startService(null);
        FirewallTestSupport.owner = 10123;
        send(SERVER, 443, new byte[100]);
        awaitFlows(1);
        FilterManager.getFirewallModule().getFirewall().stop();

        FirewallTrafficActivity screen = Robolectric.buildActivity(FirewallTrafficActivity.class).setup().get();
        FirewallTrafficFragment traffic = (FirewallTrafficFragment) screen.getFragment();
        View row = traffic.adapter.getView(1, null, traffic.list);
        assertEquals("browser", ((TextView) row.findViewById(ScanLayoutIds.fw_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(ScanLayoutIds.fw_detail)).getText().toString().contains("128 B ↑"));
    }

    @Test
    public void onlyThePackagesARuleSelectsAreRoutedIntoTheVpn() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(10123, "app.a", "app.b", "app.c");
        FilterManager.getInstance().getAppSettings().saveRuleFlags(10123, 0x8000000B);
        FWService service = Robolectric.buildService(FWService.class).create().get();
        service.buildVpnInterface();
        assertEquals(Collections.singletonList("app.a"), FirewallTestSupport.routed);
    }

    @Test
    public void aHostRuleBlocksTheHostAndItsSubdomainsOnly() throws Exception {
        FWAppRuleAdvancedEntry rule = new FWAppRuleAdvancedEntry();
        rule.fwappid = 10123;
        rule.rule = "example.com";
        rule.advRuleFlags = FWAppRuleAdvancedEntry.HOST;
        FilterManager.getInstance().getAppSettings().saveAdvRule(rule);
        FirewallTestSupport.startService(null);
        FirewallTestSupport.owner = 10123;
        FirewallTestSupport.queryDns("ads.example.com");
        FirewallTestSupport.queryDns("badexample.com");
        for (FwUidLog flow : awaitFlows(2)) {
            assertEquals(flow.dnaddress, flow.dnaddress.equals("ads.example.com") ? 2 : 0, flow.flags);
        }
    }

    @Test
    public void newAppsFollowTheNewAppMaskAndKnownAppsTheirDefaultRule() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("FwNewAppNoInet", true).putBoolean("FwNewAppNoInetMobile", true).commit();
        FirewallTestSupport.installApp("com.example.known", 10123);
        FirewallTestSupport.startService(null);
        FirewallTestSupport.owner = 10124;
        send(SERVER, 443, new byte[10]);
        awaitFlows(1);
        FirewallTestSupport.owner = 10123;
        send(SERVER, 80, new byte[10]);
        for (FwUidLog flow : awaitFlows(2)) {
            assertEquals("uid " + flow.uid, flow.uid == 10124 ? 1 : 0, flow.flags);
        }
    }

    @Test
    public void pastTheLimitWithBlockingNewConnectionsAreRefusedAndTheUserIsTold() throws Exception {
        FirewallTestSupport.startService(null);
        FirewallTestSupport.owner = 10123;
        // page-sized packets, so that the engine never reads half of one
        byte[] page = new byte[4096 - 28];
        send(SERVER, 443, page);
        awaitFlows(1);
        FirewallTrafficLimitFragment limit = (FirewallTrafficLimitFragment) Robolectric.buildActivity(FirewallTrafficLimitActivity.class)
                .setup().get().getFragment();
        limit.period.setSelection(1);
        limit.megabytes.setText("1");
        limit.block.setChecked(true);
        limit.save();
        for (int i = 0; i < 300; i++) {
            send(SERVER, 443, page);
        }
        send(SERVER, 80, new byte[10]);
        for (FwUidLog flow : awaitFlows(2)) {
            assertEquals("port " + flow.port, flow.port == 80 ? 3 : 0, flow.flags);
        }
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(notifications).getNotification(FirewallNotifications.FIREWALL_ID));
        FilterManager.getFirewallModule().getFirewall().stop();
        FWFullTrafficEntry totals = FilterManager.getInstance().getTrafficRepository().database.get().getTrafficDao().get();
        assertEquals("the mobile total counts from the new limit on", 300 * 4096, totals.bytesOutMobile);
    }
}
