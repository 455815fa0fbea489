package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** firewall.db version 5 to 6: adds the packages of the firewall apps. */
public class FirewallMigration5 extends Migration {
    public FirewallMigration5() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_uid` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fwappid` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `pkg` TEXT, `label` TEXT, `sys` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_app_uid_pkg` ON `app_uid` (`pkg`)");
    }
}
