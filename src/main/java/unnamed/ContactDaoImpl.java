package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.cyrovik.parentalcontrol.room.ParentalDaoBase;
import com.cyrovik.parentalcontrol.room.entries.ContactEntry;

import java.util.List;

public final class ContactDaoImpl extends ParentalDaoBase implements ContactDao
{
	public static final RowMapper<ContactEntry> CONTACT = new RowMapper<ContactEntry>()
	{
		@Override
		public ContactEntry map(Cursor c)
		{
			final ContactEntry _item = new ContactEntry();
			_item.id = c.getLong(c.getColumnIndexOrThrow("id"));
			_item.phoneNumber = c.getString(c.getColumnIndexOrThrow("phoneNumber"));
			_item.keyword = c.getString(c.getColumnIndexOrThrow("keyword"));
			_item.blockCalls = c.getInt(c.getColumnIndexOrThrow("blockCalls")) != 0;
			_item.blockSms = c.getInt(c.getColumnIndexOrThrow("blockSms")) != 0;
			return _item;
		}
	};

	public ContactDaoImpl(RoomDatabase __db)
	{
		super(__db);
	}

	@Override
	public List<ContactEntry> getAll()
	{
		return query(CONTACT, "SELECT * FROM pc_contact");
	}

	@Override
	public long insert(ContactEntry contact)
	{
		contact.id = write("INSERT INTO `pc_contact` (`phoneNumber`,`keyword`,`blockCalls`,`blockSms`) VALUES (?,?,?,?)",
				contact.phoneNumber, contact.keyword, contact.blockCalls, contact.blockSms);
		return contact.id;
	}

	@Override
	public void delete(long id)
	{
		write("DELETE FROM pc_contact WHERE id = ?", id);
	}
}
