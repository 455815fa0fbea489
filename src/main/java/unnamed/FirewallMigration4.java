package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** firewall.db version 4 to 5: logs the redirect address of a connection. */
public class FirewallMigration4 extends Migration {
    public FirewallMigration4() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `fwlog` ADD COLUMN `r_a_1` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `fwlog` ADD COLUMN `r_a_2` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `fwlog` ADD COLUMN `r_port` INTEGER NOT NULL DEFAULT 0");
    }
}
