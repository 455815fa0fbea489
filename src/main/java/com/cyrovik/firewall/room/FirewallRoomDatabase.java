/*
 * Builds the Room database for the firewall, registering six migrations and routing both queries
 * and transactions through one shared background pool. Callers get a DAO for each table group from
 * the abstract getters on the built instance.
 */
package com.cyrovik.firewall.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AppRulesDao;
import unnamed.AppRuleAdvancedDao;
import unnamed.BackgroundExecutor;
import unnamed.FwLogDao;
import unnamed.FullTrafficDao;
import unnamed.FwSettingsDao;
import unnamed.AppTrafficDao;
import unnamed.TimeAppTrafficDao;
import unnamed.AppUidDao;
import unnamed.FirewallMigration1;
import unnamed.FirewallMigration2;
import unnamed.FirewallMigration3;
import unnamed.FirewallMigration4;
import unnamed.FirewallMigration5;
import unnamed.FirewallMigration6;

/**
 * Room database stored in "firewall.db". The abstract getters are implemented by
 * FirewallRoomDatabase_Impl.
 */
public abstract class FirewallRoomDatabase extends RoomDatabase {
    public abstract AppRulesDao getRuleDao();
    public abstract AppRuleAdvancedDao getAdvRuleDao();
    public abstract FullTrafficDao getTrafficDao();
    public abstract AppTrafficDao getStatDao();
    public abstract FwLogDao getLogDao();
    public abstract FwSettingsDao getSettingsDao();
    public abstract TimeAppTrafficDao getCacheDao();
    public abstract AppUidDao getAppDao();

    /**
     * Each call creates a fresh builder and a new database instance, since nothing here caches the
     * result.
     */
    public static FirewallRoomDatabase getDatabase(final Context context) {
        // The application context keeps the database from holding onto an Activity. If no
        // registered migration covers an upgrade step, the destructive fallback drops and
        // recreates the tables, losing all stored data.
        RoomDatabase.Builder<FirewallRoomDatabase> database = Room
                .databaseBuilder(context.getApplicationContext(), FirewallRoomDatabase.class, "firewall.db")
                .addMigrations(new FirewallMigration1())
                .addMigrations(new FirewallMigration2())
                .addMigrations(new FirewallMigration3())
                .addMigrations(new FirewallMigration4())
                .addMigrations(new FirewallMigration5())
                .addMigrations(new FirewallMigration6())
                .allowMainThreadQueries().fallbackToDestructiveMigration();

        return database
                .setQueryExecutor(transactionExecutor)
                .setTransactionExecutor(transactionExecutor)
                .build();
    }

    /**
     * This pool is static, so every database built by getDatabase shares it for both queries and
     * transactions.
     */
    public static final ThreadPoolExecutor transactionExecutor =
            BackgroundExecutor.createExecutor("fr_trans");
}
