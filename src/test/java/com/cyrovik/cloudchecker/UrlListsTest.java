package com.cyrovik.cloudchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrovik.ui.urlfilter.whiteblacklists.presenter.ListsFragmentPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ListStore;
import unnamed.ListsFragmentView;
import unnamed.R;
import unnamed.UrlCursor;
import unnamed.UrlListPresenter;
import unnamed.UrlQueryFactory;
import unnamed.WebsiteDao;

/**
 * The white and black host lists as their screens edit them (UrlCheckTest: what the URL check makes of them).
 */
@RunWith(RobolectricTestRunner.class)
public class UrlListsTest
{
	static class ListView implements ListsFragmentView
	{
		CharSequence input = "";
		int error;

		public void setInputText(String text) { input = text; }
		public void setItemCount(int count) { }
		public void notifyDataChanged() { }
		public void setButtonText(int textId) { }
		public void setText(int errorId) { error = errorId; }
		public void clearError() { error = 0; }
		public CharSequence getInputText() { return input; }
	}

	final ListView blackView = new ListView(), whiteView = new ListView();
	final UrlListPresenter black = open(blackView, WebsiteDao.BLACK_TABLE), white = open(whiteView, WebsiteDao.WHITE_TABLE);

	static UrlListPresenter open(ListView view, String table)
	{
		UrlListPresenter presenter = new UrlListPresenter(view, table);
		UrlCursor cursor = new UrlCursor();
		cursor.load(UrlQueryFactory.instance().query(table));
		presenter.setCursor(cursor);
		presenter.updateView();
		ListStore.getInstance().reload();
		return presenter;
	}

	@After
	public void close()
	{
		black.getCursor().close();
		white.getCursor().close();
	}

	static void submit(ListsFragmentPresenter presenter, ListView view, String input)
	{
		view.input = input;
		presenter.onSubmit();
	}

	@Test
	public void aSubmittedAddressIsListedByItsHost()
	{
		submit(black, blackView, "https://www.bad.example.com/page");
		assertEquals(1, black.getItemCount());
		assertEquals("bad.example.com", black.getCursor().getString(0, black.urlColumn));
	}

	@Test
	public void aHostOnTheOtherListMovesOnlyOnTheSecondSubmit()
	{
		submit(white, whiteView, "site.example.com");
		submit(black, blackView, "site.example.com");
		assertEquals(R.string.LIST_BLACK, blackView.error);
		assertEquals(0, black.getItemCount());

		submit(black, blackView, "site.example.com");
		assertEquals(1, black.getItemCount());
		white.refresh();
		assertEquals(0, white.getItemCount());
		assertTrue(ListStore.getInstance().isBlacklisted("site.example.com"));
		assertFalse(ListStore.getInstance().isWhitelisted("site.example.com"));
	}

	@Test
	public void blankInvalidAndDuplicateInputAddNothing()
	{
		submit(black, blackView, "");
		assertEquals(R.string.ERROR_BLANK, blackView.error);
		submit(black, blackView, "not a host");
		assertEquals(R.string.ERROR_INVALID, blackView.error);
		submit(black, blackView, "dup.example.com");
		submit(black, blackView, "DUP.example.com");
		assertEquals(R.string.ERROR_SAME, blackView.error);
		assertEquals(1, black.getItemCount());
	}
}
