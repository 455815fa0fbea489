package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cyrovik.parentalcontrol.room.ParentalControlRoomDatabase;
import com.cyrovik.parentalcontrol.room.entries.AppEntry;
import com.cyrovik.parentalcontrol.room.entries.GroupEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Creates a group or edits the one in the screen's extra "GroupId": its name and which of the
 * launchable apps are in it.
 */
public class ChangeGroupFragment extends Fragment
{
	public final List<String> packages = new ArrayList<>();
	public EditText nameEdit;
	public ListView appList;
	public GroupEntry group;

	public static ChangeGroupFragment newInstance()
	{
		return new ChangeGroupFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.pc_change_group, container, false);
		nameEdit = view.findViewById(R.id.pc_group_name);
		appList = view.findViewById(R.id.pc_list);
		view.findViewById(R.id.pc_save).setOnClickListener(v -> save());

		PackageManager pm = requireContext().getPackageManager();
		List<String> labels = new ArrayList<>();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			String packageName = info.activityInfo.packageName;
			if (!packages.contains(packageName) && !packageName.equals(requireContext().getPackageName())) {
				packages.add(packageName);
				labels.add(String.valueOf(info.loadLabel(pm)));
			}
		}
		appList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, labels));

		Set<String> inGroup = new HashSet<>();
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(requireContext());
		try {
			group = db.getAppRuleDao().getGroup(requireActivity().getIntent().getLongExtra("GroupId", -1L));
			if (group != null) {
				for (AppEntry app : db.getAppRuleDao().getApps(group.id))
					inGroup.add(app.packageName);
			}
		} finally {
			db.close();
		}
		if (group == null) {
			group = new GroupEntry();
		} else if (savedInstanceState == null) {
			nameEdit.setText(group.name);
			for (int i = 0; i < packages.size(); i++)
				appList.setItemChecked(i, inGroup.contains(packages.get(i)));
		}
		return view;
	}

	public final void save()
	{
		String name = nameEdit.getText().toString().trim();
		if (name.isEmpty()) {
			nameEdit.setError(getString(R.string.pc_group_name_hint));
			return;
		}
		group.name = name;
		List<String> checked = new ArrayList<>();
		for (int i = 0; i < packages.size(); i++) {
			if (appList.isItemChecked(i))
				checked.add(packages.get(i));
		}
		ParentalControlRoomDatabase db = ParentalControlRoomDatabase.getInstance(requireContext());
		try {
			if (group.id == 0)
				db.getAppRuleDao().insertGroup(group);
			else
				db.getAppRuleDao().updateGroup(group);
			db.getAppRuleDao().setApps(group.id, checked);
		} finally {
			db.close();
		}
		requireActivity().finish();
	}
}
