package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** firewall.db version 1 to 2: adds the advanced rules. */
public class FirewallMigration1 extends Migration {
    public FirewallMigration1() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `apprulesadd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fwappid` INTEGER NOT NULL, `rule` TEXT, `redirect` TEXT, `allowingtype` INTEGER NOT NULL, `prot` INTEGER NOT NULL, `sorting` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
    }
}
