package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyrovik.parentalcontrol.room.entries.ContactEntry;

import java.util.List;

/**
 * The number and keyword rules of the contacts screen.
 */
@Dao
public interface ContactDao
{
	@Query("SELECT * FROM pc_contact")
	List<ContactEntry> getAll();

	@Insert
	long insert(ContactEntry contact);

	@Query("DELETE FROM pc_contact WHERE id = :id")
	void delete(long id);
}
