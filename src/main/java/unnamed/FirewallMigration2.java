package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** firewall.db version 2 to 3: adds the hourly traffic of each app. */
public class FirewallMigration2 extends Migration {
    public FirewallMigration2() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `timeapptraffic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fwappid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `incomingTraffic` INTEGER NOT NULL, `outgoingTraffic` INTEGER NOT NULL)");
    }
}
