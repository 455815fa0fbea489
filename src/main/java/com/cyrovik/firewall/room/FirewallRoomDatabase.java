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
 * Room database stored in "firewall.db". The abstract getters are implemented by Room, and their
 * names do not match the DAO types they return.
 */
public abstract class FirewallRoomDatabase extends RoomDatabase {
    public abstract FullTrafficDao getRuleDao();
    public abstract AppRuleAdvancedDao getAdvRuleDao();
    public abstract AppRulesDao getTrafficDao();
    public abstract AppTrafficDao getStatDao();
    public abstract TimeAppTrafficDao getLogDao();
    public abstract AppUidDao getSettingsDao();
    public abstract FwLogDao getCacheDao();
    public abstract FwSettingsDao getAppDao();

    /**
     * Uses the application context, so the builder does not keep an Activity or Service alive.
     */
    public static FirewallRoomDatabase getDatabase(final Context context) {
        RoomDatabase.Builder<FirewallRoomDatabase> database = Room
                .databaseBuilder(context.getApplicationContext(), FirewallRoomDatabase.class, "firewall.db")
                .ààààà(new FirewallMigration1())
                .ààààà(new FirewallMigration2())
                .ààààà(new FirewallMigration3())
                .ààààà(new FirewallMigration4())
                .ààààà(new FirewallMigration5())
                .ààààà(new FirewallMigration6())
                .ãàààà().áàààà();

        // The same executor is passed to both builder calls, so database work shares the single
        // "fr_trans" pool.
        return database
                .åàààà(transactionExecutor)
                .äàààà(transactionExecutor)
                .âàààà();
    }

    /**
     * Created when the class is initialised, before any database is built, and shared by every
     * instance that getDatabase returns.
     */
    public static final ThreadPoolExecutor transactionExecutor =
            BackgroundExecutor.createExecutor("fr_trans");
}
