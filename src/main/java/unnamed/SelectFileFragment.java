package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a file: lists a folder (the extra "fpath", else the program's folder on the shared storage),
 * a folder entry opens it, ".." goes up (Back as well, back to the first folder), a file returns RESULT_OK with its path
 * in "fpath".
 */
public class SelectFileFragment extends Fragment
{
	private File start;
	private File folder;
	private ArrayAdapter<String> adapter;

	public static SelectFileFragment newInstance(Bundle extras)
	{
		SelectFileFragment fragment = new SelectFileFragment();
		fragment.setArguments(extras != null ? extras : new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		String start = savedInstanceState != null ? savedInstanceState.getString("fpath") : requireArguments().getString("fpath");
		this.start = requireArguments().getString("fpath") != null ? new File(requireArguments().getString("fpath")) : requireContext().getExternalFilesDir(null);
		folder = start != null ? new File(start) : this.start;
		ListView list = new ListView(requireContext());
		adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> open(adapter.getItem(position)));
		show(folder);
		return list;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("fpath", folder.getPath());
	}

	private void show(File dir)
	{
		folder = dir;
		List<String> names = new ArrayList<>();
		if (dir.getParentFile() != null)
		{
			names.add("..");
		}
		String[] files = dir.list();
		if (files != null)
		{
			Arrays.sort(files);
			names.addAll(Arrays.asList(files));
		}
		adapter.clear();
		adapter.addAll(names);
	}

	private void open(String name)
	{
		File file = "..".equals(name) ? folder.getParentFile() : new File(folder, name);
		if (file.isDirectory())
		{
			show(file);
			return;
		}
		requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("fpath", file.getPath()));
		requireActivity().finish();
	}

	/** Back goes up a folder until the one the picker started in; false there. */
	public boolean handleBack()
	{
		if (folder.equals(start) || folder.getParentFile() == null)
		{
			return false;
		}
		show(folder.getParentFile());
		return true;
	}
}
