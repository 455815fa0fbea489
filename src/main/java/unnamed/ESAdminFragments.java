package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cyrovik.settings.LockAppInfo;
import com.cyrovik.settings.SettingsStore;

import java.util.ArrayList;
import java.util.List;

/** The apps that the company's administrator has blocked on this device. */
public class ESAdminFragments extends Fragment
{
	public static Fragment newInstance()
	{
		return new ESAdminFragments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		List<String> names = new ArrayList<>();
		for (LockAppInfo app : SettingsStore.getInstance().getSettings().listBlockAppFromES)
		{
			names.add(app.applicationName + "\n" + app.packageName);
		}
		if (names.isEmpty())
		{
			names.add(getString(R.string.es_admin_no_apps));
		}
		ListView list = new ListView(requireContext());
		list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
		return list;
	}
}
