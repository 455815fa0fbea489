package unnamed;

import com.cyrovik.ui.urlfilter.whiteblacklists.presenter.ListsFragmentPresenter;

/**
 * The presenter of the white or the black host list: table is the list's, the other list is the
 * one a host moves from.
 */
public class UrlListPresenter extends ListsFragmentPresenter
{
	public final String table;
	public final String otherTable;

	public UrlListPresenter(ListsFragmentView view, String table)
	{
		super(view);
		this.table = table;
		otherTable = WebsiteDao.BLACK_TABLE.equals(table) ? WebsiteDao.WHITE_TABLE : WebsiteDao.BLACK_TABLE;
	}

	@Override
	public String getTableName()
	{
		return table;
	}

	@Override
	public void insertUrl(String host)
	{
		cursor.db.getWebsiteDao().insert(table, host);
		changed();
	}

	@Override
	public void removeUrl(String host)
	{
		cursor.db.getWebsiteDao().delete(table, host);
		changed();
	}

	@Override
	public void reloadData()
	{
		refresh();
	}

	@Override
	public void saveUrl(String host)
	{
		cursor.db.getWebsiteDao().delete(otherTable, host);
		changed();
	}

	@Override
	public boolean isInOtherList(String host)
	{
		return cursor.db.getWebsiteDao().getUrls(otherTable).contains(host);
	}

	@Override
	public boolean isDuplicate(String host)
	{
		return cursor.db.getWebsiteDao().getUrls(table).contains(host);
	}

	public final void changed()
	{
		ListStore.getInstance().reload();
		refresh();
	}
}
