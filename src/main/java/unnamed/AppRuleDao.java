package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.cyrovik.parentalcontrol.room.entries.AppEntry;
import com.cyrovik.parentalcontrol.room.entries.GroupEntry;

import java.util.List;

/**
 * The parental groups and their apps.
 */
@Dao
public interface AppRuleDao
{
	@Query("SELECT * FROM pc_group ORDER BY name")
	List<GroupEntry> getGroups();

	@Query("SELECT * FROM pc_group WHERE id = :id")
	GroupEntry getGroup(long id);

	@Insert
	long insertGroup(GroupEntry group);

	@Update
	void updateGroup(GroupEntry group);

	/** Deletes the group with its apps and time limits. */
	void deleteGroup(long id);

	@Query("SELECT * FROM pc_app WHERE groupId = :groupId")
	List<AppEntry> getApps(long groupId);

	@Query("SELECT * FROM pc_app WHERE packageName = :packageName")
	AppEntry getApp(String packageName);

	/** Makes packages the group's apps, taking them out of any other group. */
	void setApps(long groupId, List<String> packages);
}
