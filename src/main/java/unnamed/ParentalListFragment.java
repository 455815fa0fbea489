package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;

import java.util.List;

/**
 * Base of the parental list screens: a list of texts over the parental database, an optional
 * header and an add button; a tap opens an item, a long tap removes it.
 */
public abstract class ParentalListFragment extends Fragment
{
	public ParentalControlRoomDatabase db;
	public ArrayAdapter<String> adapter;
	public ListView list;
	public TextView header;
	public Button addButton;

	/** The texts of the rows, from the database. */
	public abstract List<String> load();

	public void onItemClick(int position)
	{
	}

	public void onItemRemove(int position)
	{
	}

	public void onAdd()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		db = ParentalControlRoomDatabase.getInstance(requireContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.pc_list_screen, container, false);
		header = view.findViewById(R.id.pc_list_header);
		addButton = view.findViewById(R.id.pc_list_add);
		addButton.setOnClickListener(v -> onAdd());
		list = view.findViewById(R.id.pc_list);
		adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> onItemClick(position));
		list.setOnItemLongClickListener((AdapterView<?> parent, View v, int position, long id) -> {
			onItemRemove(position);
			return true;
		});
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		reload();
	}

	public void reload()
	{
		adapter.clear();
		adapter.addAll(load());
	}

	public void setHeader(CharSequence text)
	{
		header.setText(text);
		header.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		db.close();
	}
}
