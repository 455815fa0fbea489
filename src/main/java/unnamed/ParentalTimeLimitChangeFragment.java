package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.TimeLimitEntry;

import java.text.DateFormatSymbols;

/**
 * Adds a time limit to a group ("GroupId") or edits one ("tlid"): its weekdays and its minutes a
 * day.
 */
public class ParentalTimeLimitChangeFragment extends Fragment
{
	public final CheckBox[] dayChecks = new CheckBox[8];
	public EditText minutesEdit;
	public TimeLimitEntry limit;

	public static ParentalTimeLimitChangeFragment newInstance(Bundle arguments)
	{
		ParentalTimeLimitChangeFragment fragment = new ParentalTimeLimitChangeFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.pc_time_limit_change, container, false);
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(requireContext());
		try {
			limit = db.getScheduleDao().getLimit(requireArguments().getLong("tlid", -1L));
		} finally {
			db.close();
		}
		if (limit == null) {
			limit = new TimeLimitEntry();
			limit.groupId = requireArguments().getLong("GroupId", -1L);
			limit.days = 0xFE;
			view.findViewById(R.id.pc_delete).setVisibility(View.GONE);
		}
		String[] names = DateFormatSymbols.getInstance().getWeekdays();
		LinearLayout days = view.findViewById(R.id.pc_days);
		for (int day = 1; day <= 7; day++) {
			dayChecks[day] = new CheckBox(requireContext());
			dayChecks[day].setText(names[day]);
			dayChecks[day].setChecked((limit.days & (1 << day)) != 0);
			days.addView(dayChecks[day]);
		}
		minutesEdit = view.findViewById(R.id.pc_minutes);
		minutesEdit.setText(String.valueOf(limit.minutes));
		view.findViewById(R.id.pc_save).setOnClickListener(v -> save());
		view.findViewById(R.id.pc_delete).setOnClickListener(v -> delete());
		return view;
	}

	public final void save()
	{
		limit.days = 0;
		for (int day = 1; day <= 7; day++) {
			if (dayChecks[day].isChecked())
				limit.days |= 1 << day;
		}
		try {
			limit.minutes = Integer.parseInt(minutesEdit.getText().toString());
		} catch (NumberFormatException e) {
			minutesEdit.setError(getString(R.string.pc_minutes_hint));
			return;
		}
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(requireContext());
		try {
			if (limit.id == 0)
				db.getScheduleDao().insert(limit);
			else
				db.getScheduleDao().update(limit);
		} finally {
			db.close();
		}
		requireActivity().finish();
	}

	public final void delete()
	{
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(requireContext());
		try {
			db.getScheduleDao().delete(limit.id);
		} finally {
			db.close();
		}
		requireActivity().finish();
	}
}
