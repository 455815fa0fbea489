package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.ui.scanner.custom.CustomScanViewModel;
import com.cyrovik.ui.tv.scaner.ScanTvActivity;

import java.io.File;

/**
 * The custom scan's file picker (CustomScanTvActivity): a click opens a folder or ticks a file, a
 * long click ticks a folder; Back goes up a folder; the scan takes what is ticked.
 */
public class CustomScanFragment extends Fragment
{
	private CustomScanViewModel model;
	private ListView list;
	private TextView folder;

	public static CustomScanFragment newInstance()
	{
		return new CustomScanFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		model = ScanViewModelProvider.of(requireActivity()).get(CustomScanViewModel.class);
		View view = inflater.inflate(R.layout.fragment_custom_scan, container, false);
		folder = view.findViewById(R.id.custom_scan_folder);
		list = view.findViewById(R.id.custom_scan_list);
		list.setOnItemClickListener((parent, item, position, id) -> {
			File file = model.getEntries()[position];
			if (file.isDirectory())
				model.open(file);
			else
				model.toggle(file);
			show();
		});
		list.setOnItemLongClickListener((parent, item, position, id) -> {
			model.toggle(model.getEntries()[position]);
			show();
			return true;
		});
		view.findViewById(R.id.custom_scan_select_all).setOnClickListener(v -> {
			if (model.getManager().isSelAllInCurrentFolder())
				model.getManager().unselAll();
			else
				model.getManager().selAll();
			show();
		});
		view.findViewById(R.id.custom_scan_start).setOnClickListener(v -> {
			if (!model.hasSelection())
				return;
			model.startScan();
			ScanTvActivity.startScanActivity(requireContext());
			requireActivity().finish();
		});
		requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true)
		{
			@Override
			public void handleOnBackPressed()
			{
				if (model.up())
					show();
				else
					requireActivity().finish();
			}
		});
		show();
		return view;
	}

	private void show()
	{
		folder.setText(model.getFolder().getPath());
		final File[] entries = model.getEntries();
		list.setAdapter(new ArrayAdapter<File>(requireContext(), android.R.layout.simple_list_item_multiple_choice, entries)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				CheckedTextView item = (CheckedTextView) super.getView(position, convertView, parent);
				File file = entries[position];
				item.setText(file.isDirectory() ? file.getName() + "/" : file.getName());
				item.setChecked(model.getManager().isSel(file));
				return item;
			}
		});
	}
}
