package unnamed;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.ui.antispam.log.model.LogData;

import java.util.List;

/**
 * A tab of the antispam's log (AntispamStats): the blocked calls or SMS, newest first, with the
 * time and the message; its menu clears the log while it holds entries.
 */
public class LogListFragment extends Fragment
{
	private static final int CLEAR = 1;

	/** Reads the log again into the list. */
	public class Controller
	{
		public void reload()
		{
			List<LogData> entries = AntispamStats.getInstance().getEntries(getLog());
			adapter.setItems(entries);
			empty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	private final Controller controller = new Controller();
	private AntispamAdapter<LogData> adapter;
	private TextView empty;

	public LogListFragment(int log)
	{
		Bundle args = new Bundle();
		args.putInt("log", log);
		setArguments(args);
	}

	public int getLog()
	{
		return requireArguments().getInt("log");
	}

	/** Null until the list is made. */
	public Controller getController()
	{
		return adapter != null ? controller : null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.antispam_list, container, false);
		empty = view.findViewById(R.id.antispam_empty);
		empty.setText(getLog() == AntispamStats.CALLS ? R.string.antispam_no_blocked_calls : R.string.antispam_no_blocked_sms);
		adapter = new AntispamAdapter<LogData>()
		{
			@Override
			protected void bind(Holder holder, LogData entry, int position)
			{
				holder.title.setText(ContactsHelper.isPrivateNumber(entry.number) ? getString(R.string.antispam_profiledetails_contact_source_private_number) : entry.number);
				holder.body.setText(entry.date != null ? DateUtils.formatDateTime(getContext(), entry.date, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME) : "");
				holder.text.setVisibility(entry.body != null ? View.VISIBLE : View.GONE);
				holder.text.setText(entry.body);
			}
		};
		RecyclerView list = view.findViewById(R.id.antispam_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		controller.reload();
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		menu.add(Menu.NONE, CLEAR, Menu.NONE, R.string.antispam_clear_log);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		menu.findItem(CLEAR).setVisible(adapter != null && !adapter.items.isEmpty());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != CLEAR)
			return super.onOptionsItemSelected(item);
		AntispamStats.getInstance().clear(getLog());
		controller.reload();
		requireActivity().invalidateOptionsMenu();
		return true;
	}
}
