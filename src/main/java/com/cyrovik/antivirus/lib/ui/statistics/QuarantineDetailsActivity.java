/*
 * Shows one quarantined item as the passive view of a QuarantineDetailsContract presenter. Button
 * clicks and dialog callbacks are forwarded to the presenter, which calls back through the show
 * methods to fill text fields, raise dialogs, open URLs or finish. Sending may need folder access:
 * requestTreeAccess launches the document-tree picker, and onActivityResult hands the chosen URI
 * to the presenter, keeps its grant and retries the send. The item is picked by the "QrPos" intent
 * extra, read through getQrPosition.
 */
package com.cyrovik.antivirus.lib.ui.statistics;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyrovik.antivirus.lib.exception.CyroVikException;

import lombok.SneakyThrows;

import unnamed.DialogHelper;
import unnamed.QuarantineDetailsContract;
import unnamed.GrantAccessDialog;
import unnamed.QuarantineView;
import unnamed.ColorUtils;
import unnamed.StatusBarUtils;
import unnamed.ThemedActivity;
import unnamed.ParentalConfig;
import unnamed.R;
import unnamed.QuarantineDetailsPresenter;
import unnamed.SendDialog;
import unnamed.MultipleThreatInfoDialog;
import unnamed.ErrorDialog;

public class QuarantineDetailsActivity extends ThemedActivity implements QuarantineView, View.OnClickListener, GrantAccessDialog.Listener
{
	/**
	 * Created with the activity; it is bound to this view only in onCreate.
	 */
	public QuarantineDetailsContract presenter = new QuarantineDetailsPresenter();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quarantine_details);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			StatusBarUtils.applyStatusBarColor(window,
					ColorUtils.getColor(this, R.color.cyrovik_yellow_statusbar));
		}

		// Comes after setContentView, so any show call the presenter makes at attach time finds
		// the layout's views.
		presenter.attachView(this);

		findViewById(R.id.btn_quarantine_detailed_delete).setOnClickListener(this);
		findViewById(R.id.btn_quarantine_detailed_send).setOnClickListener(this);
		// The secondary button is not wired here; showSecondaryAction wires it once the presenter
		// asks, so its onClick branch cannot fire before then.
		findViewById(R.id.btn_quarantine_detailed_open).setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 10 matches the one used by requestTreeAccess; a cancelled picker (not
		// RESULT_OK) is ignored.
		if (requestCode == 10 && resultCode == RESULT_OK)
		{
			Uri treeUri = data.getData();
			presenter.onUriSelected(treeUri);

			// Only the read/write grant bits of the result are persisted;
			// takePersistableUriPermission is skipped when neither is set.
			if (hasPersistFlags(data.getFlags()))
			{
				int flags = getPersistFlags(data.getFlags());
				getContentResolver().takePersistableUriPermission(treeUri, flags);
			}

			// Sending is retried now that the presenter holds the chosen folder URI.
			presenter.onSendClicked();
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_quarantine_detailed_delete)
		{
			presenter.onDeleteClicked();
		}
		else if (id == R.id.btn_quarantine_detailed_send)
		{
			presenter.onSendClicked();
		}
		else if (id == R.id.btn_quarantine_detailed_open)
		{
			presenter.onOpenClicked();
		}
		else if (id == R.id.btn_quarantine_detailed_secondary)
		{
			presenter.onFirstActionClicked();
		}
	}

	@Override
	public void showTitle(String name)
	{
		((TextView)findViewById(R.id.text_quarantine_detailed_title)).setText(name);
	}

	@Override
	public void showPath(String filePath)
	{
		((TextView)findViewById(R.id.text_quarantine_detailed_path)).setText(filePath);
	}

	@Override
	public void showDate(String modifyDate)
	{
		((TextView)findViewById(R.id.text_quarantine_detailed_date)).setText(modifyDate);
	}

	@Override
	public void showSize(String size)
	{
		((TextView)findViewById(R.id.text_quarantine_detailed_size)).setText(size);
	}

	@Override
	public void showRestoredMessage(String fileName)
	{
		Toast.makeText(this, String.format(getString(R.string.quarantine_detailed_restored_msg), fileName), Toast.LENGTH_LONG).show();
	}

	@Override
	public void showDeletedMessage(String fileName)
	{
		Toast.makeText(this, String.format(getString(R.string.quarantine_detailed_deleted_msg), fileName), Toast.LENGTH_LONG).show();
	}

	@Override
	public void showGrantAccessDialog(String path)
	{
		DialogHelper.show(GrantAccessDialog.newInstance(path), getSupportFragmentManager(), "grant_access_dialog");
	}

	@Override
	public void requestTreeAccess()
	{
		// ActivityNotFoundException is caught because a device may have no app that handles the
		// tree-picker intent.
		try
		{
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
			startActivityForResult(intent, 10);
		}
		catch (ActivityNotFoundException e)
		{
			ParentalConfig.showError(e);
		}
	}

	@Override
	public void showErrorDialog(String text)
	{
		DialogHelper.show(ErrorDialog.newInstance(text), getSupportFragmentManager(), "error_dialog");
	}

	@Override
	public void showMultipleThreatInfoDialog(String text)
	{
		DialogHelper.show(MultipleThreatInfoDialog.newInstance(text), getSupportFragmentManager(), "MultipleThreatInfoDialog");
	}

	@Override
	public void showSendDialog(String path, String suggestRiskManual)
	{
		DialogHelper.show(SendDialog.newInstance(path, suggestRiskManual), getSupportFragmentManager(), "send_dialog");
	}

	@Override
	public void openUrl(String reportUrl)
	{
		// Same guard as requestTreeAccess: no browser for the URL gives an error instead of a
		// crash.
		try
		{
			Intent webLoginIntent = new Intent(Intent.ACTION_VIEW);
			webLoginIntent.setData(Uri.parse(reportUrl));
			startActivity(webLoginIntent);
		}
		catch (ActivityNotFoundException e)
		{
			ParentalConfig.showError(e);
		}
	}

	@Override
	public void closeView()
	{
		finish();
	}

	@Override
	public void showSecondaryAction()
	{
		findViewById(R.id.layout_quarantine_detailed_secondary).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_quarantine_detailed_secondary).setOnClickListener(this);
	}

	@Override
	@SneakyThrows
	public int getQrPosition()
	{
		Bundle extras = getIntent().getExtras();
		if (extras == null)
		{
			throw new CyroVikException("QrPos is not set for QuarantineDetailsActivity.");
		}
		return extras.getInt("QrPos");
	}

	/**
	 * GrantAccessDialog callback; the presenter reloads the item instead of the view changing it
	 * directly.
	 */
	@Override
	public void onItemChanged(String selectedItem)
	{
		presenter.onRefresh();
	}

	/**
	 * Keeps only the read and write grant bits. For example, flags 0x43 (read, write and
	 * persistable) give 0x3, which is the form takePersistableUriPermission accepts.
	 */
	public final int getPersistFlags(int flags)
	{
		return flags & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	}

	public final boolean hasPersistFlags(int flags)
	{
		return getPersistFlags(flags) != 0;
	}
}
