package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** firewall.db version 6 to 7: keeps the time each package was added. */
public class FirewallMigration6 extends Migration {
    public FirewallMigration6() {
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `app_uid` ADD COLUMN `up_time` INTEGER NOT NULL DEFAULT 0");
    }
}
