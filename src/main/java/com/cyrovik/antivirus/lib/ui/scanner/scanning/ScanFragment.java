package com.cyrovik.antivirus.lib.ui.scanner.scanning;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.ui.threats.ThreatsActivity;

import java.util.List;

import unnamed.AppComponent;
import unnamed.BasePresenter;
import unnamed.R;
import unnamed.ScanView;
import unnamed.Scanner;

/**
 * The scan screen: progress of the running scan, then its result, with the threats found one
 * click away. It follows the scanner's presenter while it is shown.
 */
public class ScanFragment extends Fragment implements ScanView, BasePresenter.View
{
	private Scanner scanner;
	private ScanFragmentPresenter presenter;
	private View root;

	public static ScanFragment newInstance()
	{
		return new ScanFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		scanner = AppComponent.getInstance().getScanner();
		presenter = scanner.getPresenter();
		root = inflater.inflate(getLayout(), container, false);
		root.findViewById(R.id.scan_stop).setOnClickListener(v -> scanner.cancel());
		root.findViewById(R.id.scan_show_threats).setOnClickListener(v -> startActivity(new Intent(requireContext(), ThreatsActivity.class)));
		root.findViewById(R.id.scan_close).setOnClickListener(v -> requireActivity().finish());
		return root;
	}

	/** The phone's layout; the TV screen has its own with the same views. */
	protected int getLayout()
	{
		return R.layout.fragment_scan;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		presenter.attachView(this);
		ScanState state = presenter.getScanState();
		setObjectCount(state.objectCount);
		setProgress(state.scanned, state.bytes);
		setPercent(state.progress);
		setTotal(state.total);
		setCount(state.count);
		refresh();
	}

	@Override
	public void onStop()
	{
		presenter.detachView(this);
		super.onStop();
	}

	/** Back stops a running scan, and closes the screen after it. */
	public boolean handleBack()
	{
		if (scanner.isScanning())
			scanner.cancel();
		else
			requireActivity().finish();
		return true;
	}

	/** Shows the scan's type and state, and the buttons that fit it. */
	@Override
	public void refresh()
	{
		ScanState state = presenter.getScanState();
		boolean running = scanner.isScanning();
		int title = state.scanType == null || state.scanType.ordinal() > 2 ? R.string.scan_screen_title
				: new int[] { R.string.scan_type_fast, R.string.scan_type_full, R.string.scan_type_custom }[state.scanType.ordinal()];
		text(R.id.scan_title, getString(title));
		text(R.id.scan_state, getString(running ? R.string.scan_state_scanning
				: state.failed ? R.string.scan_state_failed
				: state.state == ScanFragmentPresenter.State.CANCELLED ? R.string.scan_state_cancelled : R.string.scan_state_finished));
		root.findViewById(R.id.scan_stop).setVisibility(running ? View.VISIBLE : View.GONE);
		root.findViewById(R.id.scan_show_threats).setVisibility(!running && state.count > 0 ? View.VISIBLE : View.GONE);
		root.findViewById(R.id.scan_close).setVisibility(running ? View.GONE : View.VISIBLE);
		if (!running)
			text(R.id.scan_path, "");
	}

	private void text(int id, String text)
	{
		((TextView) root.findViewById(id)).setText(text);
	}

	@Override
	public void setTotal(int total)
	{
		text(R.id.scan_total, getString(R.string.scan_total, total));
	}

	@Override
	public void setCount(int count)
	{
		text(R.id.scan_threats, getString(R.string.scan_threats, count));
	}

	@Override
	public void setProgress(long scanned, long bytes)
	{
		ScanState state = presenter.getScanState();
		text(R.id.scan_files, getString(R.string.scan_files, scanned, state.objectCount, Formatter.formatShortFileSize(requireContext(), bytes)));
	}

	@Override
	public void setObjectCount(long count)
	{
		setProgress(presenter.getScanState().scanned, presenter.getScanState().bytes);
	}

	@Override
	public void setPaths(List<String> paths)
	{
		synchronized (presenter)
		{
			text(R.id.scan_path, paths.isEmpty() ? "" : paths.get(paths.size() - 1));
		}
	}

	@Override
	public void setPercent(int percent)
	{
		((ProgressBar) root.findViewById(R.id.scan_progress)).setProgress(percent);
	}
}
