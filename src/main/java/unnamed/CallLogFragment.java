package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.antispam.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers of the device's call log, newest first and each once; a tap gives the screen's
 * caller the number (result extra "ContactInfo"). The argument is the title shown above them.
 */
public class CallLogFragment extends Fragment
{
	public final List<ContactInfo> entries = new ArrayList<>();

	public static CallLogFragment newInstance(int title)
	{
		return withTitle(new CallLogFragment(), title);
	}

	public static <T extends CallLogFragment> T withTitle(T fragment, int title)
	{
		Bundle args = new Bundle();
		args.putInt("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	public Uri getUri()
	{
		return CallLog.Calls.CONTENT_URI;
	}

	/** The columns of the number and, if there is one, the name. */
	public String[] getColumns()
	{
		return new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.antitheft_list, container, false);
		view.findViewById(R.id.add_form).setVisibility(View.GONE);
		ListView list = view.findViewById(R.id.list);
		List<String> rows = new ArrayList<>();
		String[] columns = getColumns();
		try (Cursor cursor = requireContext().getContentResolver().query(getUri(), columns, null, null, "date DESC"))
		{
			while (cursor != null && cursor.moveToNext())
			{
				ContactInfo entry = new ContactInfo(columns.length > 1 ? cursor.getString(1) : null, cursor.getString(0));
				if (entry.phoneNumber != null && !rows.contains(entry.phoneNumber))
				{
					entries.add(entry);
					rows.add(entry.phoneNumber);
				}
			}
		}
		catch (SecurityException e)
		{
			DebugLogger.log("CallLogFragment: " + e);
		}
		((TextView) view.findViewById(R.id.empty_text)).setText(getString(requireArguments().getInt("title"))
				+ (rows.isEmpty() ? "\n" + getString(R.string.antitheft_log_empty) : ""));
		list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener((parent, item, position, id) -> {
			requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("ContactInfo", entries.get(position)));
			requireActivity().finish();
		});
		return view;
	}
}
