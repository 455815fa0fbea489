package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.cyrovik.parentalcontrol.room.entries.TimeLimitEntry;

import java.util.List;

/**
 * The time limits of the parental groups.
 */
@Dao
public interface ScheduleDao
{
	@Query("SELECT * FROM pc_time_limit WHERE groupId = :groupId")
	List<TimeLimitEntry> getLimits(long groupId);

	@Query("SELECT * FROM pc_time_limit WHERE id = :id")
	TimeLimitEntry getLimit(long id);

	@Insert
	long insert(TimeLimitEntry limit);

	@Update
	void update(TimeLimitEntry limit);

	@Query("DELETE FROM pc_time_limit WHERE id = :id")
	void delete(long id);
}
