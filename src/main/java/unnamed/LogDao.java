package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyrovik.parentalcontrol.room.entries.LogEntry;

import java.util.List;

/**
 * The parental log, newest first.
 */
@Dao
public interface LogDao
{
	@Query("SELECT * FROM pc_log ORDER BY time DESC")
	List<LogEntry> getAll();

	@Insert
	long insert(LogEntry entry);

	@Query("DELETE FROM pc_log")
	void clear();
}
