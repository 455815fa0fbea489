package com.cyrovik.ui.shortlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.cyrovik.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.BaseAlertDialog;
import shortlinkserver.ShortLinkServer;
import unnamed.RestartCounter;

/** Sharing text with the short-link target: the first web address gets a short link on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ShortLinkTest
{
	private ShortLinkServer server;

	@After
	public void stop()
	{
		if (server != null)
		{
			server.close();
		}
	}

	private static ShortLinkActivity share(String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
				.setClass(RuntimeEnvironment.getApplication(), ShortLinkActivity.class);
		return Robolectric.buildActivity(ShortLinkActivity.class, intent).setup().get();
	}

	@Test
	public void theSharedAddressGetsAShortLinkOnTheClipboard() throws Exception
	{
		server = new ShortLinkServer(0);
		RestartCounter.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("shortlink_server", server.getAddress()).commit();
		ShortLinkActivity screen = share("Look: https://example.com/a/long/page?x=1 and more");
		// The request runs on the task's thread; its answer comes on the main thread.
		for (int i = 0; i < 500 && !screen.isFinishing(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
		assertEquals(server.getAddress() + "s/0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(screen.getString(R.string.ec_copied), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void textWithoutAnAddressGetsAnErrorThatClosesTheScreen()
	{
		ShortLinkActivity screen = share("no address here");
		BaseAlertDialog error = (BaseAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.ec_not_url), error.controller.messageView.getText().toString());
		ViewGroup layout = (ViewGroup) error.controller.messageView.getParent();
		layout.getChildAt(layout.getChildCount() - 1).performClick();
		assertTrue(screen.isFinishing());
	}
}
