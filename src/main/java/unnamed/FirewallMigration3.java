package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** firewall.db version 3 to 4: counts mobile traffic apart. */
public class FirewallMigration3 extends Migration {
    public FirewallMigration3() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `fulltraffic` ADD COLUMN `incomingTrafficMobile` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `fulltraffic` ADD COLUMN `outgoingTrafficMobile` INTEGER NOT NULL DEFAULT 0");
    }
}
