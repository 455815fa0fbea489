package com.cyrovik.firewall;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FilterManager;

@RunWith(RobolectricTestRunner.class)
public class FirewallDatabaseTest {
    @Before
    public void setUp() {
        FirewallTestSupport.reset();
    }

    @Test
    public void aVersion1DatabaseIsMigratedTo7AndKeepsItsRulesAndSettings() {
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("firewall.db", 0, null);
        old.execSQL("CREATE TABLE fulltraffic (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, incomingTraffic INTEGER NOT NULL, outgoingTraffic INTEGER NOT NULL, blockingType INTEGER NOT NULL, blockingValue INTEGER NOT NULL, blockingIntervalTime INTEGER NOT NULL, blockingIntervalTimeConst INTEGER NOT NULL, blockingIntervalTraffic INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE apprules (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, fwappid INTEGER NOT NULL, flags INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE apptraffic (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, fwappid INTEGER NOT NULL, incomingTraffic INTEGER NOT NULL, outgoingTraffic INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE fwlog (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, fwappid INTEGER NOT NULL, ip4 INTEGER NOT NULL, srcport INTEGER NOT NULL, address INTEGER NOT NULL, a_2 INTEGER NOT NULL, port INTEGER NOT NULL, incomingTraffic INTEGER NOT NULL, outgoingTraffic INTEGER NOT NULL, timeStart INTEGER NOT NULL, timeStop INTEGER NOT NULL, flags INTEGER NOT NULL, proto_flags INTEGER NOT NULL, dnaddress TEXT, rule INTEGER NOT NULL, rule_adv INTEGER NOT NULL, err INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE fwsettings (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` INTEGER NOT NULL, value INTEGER NOT NULL)");
        old.execSQL("INSERT INTO apprules (fwappid, flags) VALUES (10123, 1)");
        old.execSQL("INSERT INTO fwsettings (`key`, value) VALUES (1, 43690)");
        old.setVersion(1);
        old.close();

        FirewallSettings2 settings = FilterManager.getInstance().getFirewallSettings();
        assertEquals(7, FilterManager.getFirewallModule().getDatabase().getOpenHelper().getReadableDatabase().getVersion());
        assertEquals(1, settings.getRuleFlags(10123));
        assertEquals("the months count moves from key 1 to key 5", 2, settings.getStatusCode(5));
        assertEquals(-1, settings.getStatusCode(1));
    }
}
