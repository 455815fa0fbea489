package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.ui.scanner.scanning.ScanActivity;
import com.cyrovik.providers.StatisticManager;
import com.cyrovik.ui.tv.scaner.CustomScanTvActivity;

/**
 * Choice of the scan type (TypeScanActivity): a fast or full scan starts at once with its progress
 * screen; a custom scan first opens the file picker.
 */
public class TypeScanFragment extends Fragment
{
	public static TypeScanFragment newInstance()
	{
		return new TypeScanFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_type_scan, container, false);
		view.findViewById(R.id.type_scan_fast).setOnClickListener(v -> scan(StatisticManager.ScanType.FAST));
		view.findViewById(R.id.type_scan_full).setOnClickListener(v -> scan(StatisticManager.ScanType.FULL));
		view.findViewById(R.id.type_scan_custom).setOnClickListener(v -> {
			AppComponent.getInstance().prepareCustomScan();
			startActivity(new Intent(requireContext(), CustomScanTvActivity.class).putExtra("fpath", FileUtils.getRootPath()));
		});
		return view;
	}

	private void scan(StatisticManager.ScanType type)
	{
		AppComponent.getInstance().getScanner().startScan(type, 0);
		ScanActivity.launch(requireContext());
		requireActivity().finish();
	}
}
