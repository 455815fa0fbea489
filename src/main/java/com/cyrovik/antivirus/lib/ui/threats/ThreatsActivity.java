package com.cyrovik.antivirus.lib.ui.threats;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyrovik.antivirus.lib.ui.threats.vm.VirusRemoveViewModel;
import com.cyrovik.threat.ThreatInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponent;
import unnamed.R;

/**
 * The threats found that are still on the device. A click on one offers to delete it, move it to
 * the quarantine or, when the engine can, cure it; VirusRemoveViewModel does the work.
 */
public class ThreatsActivity extends AppCompatActivity
{
	/** Why a removal step failed, as the view model reports it. */
	public enum DialogId
	{
		DEL_ERROR, PERMISSIONS_NO_GRANTED, ROOT_NO_GRANTED_DEL, NEED_FULL_VERSION, ROOT_NO_GRANTED_QUARANTINE,
		QUARANTINE_ERROR, ROOT_NO_GRANTED_CURE
	}

	private static final int[] DIALOG_TEXTS = { R.string.threat_dialog_del_error, R.string.threat_dialog_permissions,
			R.string.threat_dialog_root_del, R.string.threat_dialog_full_version, R.string.threat_dialog_root_quarantine,
			R.string.threat_dialog_quarantine_error, R.string.threat_dialog_root_cure };

	private VirusRemoveViewModel model;
	private List<ThreatInfo> threats = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_threats);
		setTitle(R.string.threats_title);
		model = new ViewModelProvider(this).get(VirusRemoveViewModel.class);
		model.attachActivity(this);
		model.getBusy().observe(this, busy -> findViewById(R.id.threats_busy).setVisibility(Boolean.TRUE.equals(busy) ? View.VISIBLE : View.GONE));
		((ListView) findViewById(R.id.threats_list)).setOnItemClickListener((parent, view, position, id) -> offerActions(threats.get(position)));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		showThreats();
	}

	private void showThreats()
	{
		threats = AppComponent.getThreatStoreComponent().getThreatStore().getThreats();
		List<String> rows = new ArrayList<>();
		for (ThreatInfo threat : threats)
			rows.add(threat.threatName + "\n" + threat.path);
		((ListView) findViewById(R.id.threats_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		findViewById(R.id.threats_empty).setVisibility(threats.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Delete, quarantine and, for a curable threat (flag 0x80), cure. */
	private void offerActions(final ThreatInfo threat)
	{
		final boolean curable = (threat.flag & 0x80) != 0;
		String[] actions = curable
				? new String[] { getString(R.string.threat_delete), getString(R.string.threat_quarantine), getString(R.string.threat_cure) }
				: new String[] { getString(R.string.threat_delete), getString(R.string.threat_quarantine) };
		new AlertDialog.Builder(this)
				.setTitle(threat.threatName)
				.setItems(actions, (dialog, which) -> model.startTask(VirusRemoveViewModel.DelTaskType.values()[which], threat))
				.show();
	}

	/** A removal task ended (result 0 when it succeeded); the list shows what is left. */
	public void onTaskFinished(String threatId, VirusRemoveViewModel.DelTaskType type, int result)
	{
		showThreats();
	}

	public void showThreatDialog(DialogId id, String fileName)
	{
		new AlertDialog.Builder(this)
				.setTitle(R.string.threats_title)
				.setMessage(getString(DIALOG_TEXTS[id.ordinal()], fileName))
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
