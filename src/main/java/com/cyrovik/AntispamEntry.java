package com.cyrovik;

import android.content.Intent;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.ui.antispam.main.AntispamMainActivity;

/** The way into the antispam: its main screen. */
public class AntispamEntry
{
	private static final AntispamEntry INSTANCE = new AntispamEntry();

	public static AntispamEntry getInstance()
	{
		return INSTANCE;
	}

	public Intent createIntent()
	{
		return new Intent(MyContext.getContext(), AntispamMainActivity.class);
	}
}
