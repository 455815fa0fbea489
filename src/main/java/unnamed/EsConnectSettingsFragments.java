package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.es.CyroVikES;

/**
 * Connects the program to the company's ES server: the server's address (kept in the settings,
 * shown again when the saved configuration is loaded) and Connect, which turns the agent mode on
 * and starts the agent. The screen closes once the agent runs; else it says so.
 */
public class EsConnectSettingsFragments extends Fragment
{
	public static Fragment newInstance(boolean tryLoadConfig)
	{
		Bundle args = new Bundle();
		args.putBoolean("tryloadcfg", tryLoadConfig);
		EsConnectSettingsFragments fragment = new EsConnectSettingsFragments();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.es_connect, container, false);
		EditText server = view.findViewById(R.id.es_server);
		if (savedInstanceState == null && requireArguments().getBoolean("tryloadcfg"))
		{
			server.setText(RestartCounter.getPrefs(requireContext()).getString("es_server", ""));
		}
		view.findViewById(R.id.es_connect).setOnClickListener(v -> connect(server, view.findViewById(R.id.es_state)));
		return view;
	}

	private void connect(EditText server, TextView state)
	{
		String address = server.getText().toString().trim();
		if (address.isEmpty())
		{
			server.setError(getString(R.string.es_server_empty));
			return;
		}
		RestartCounter.getPrefs(requireContext()).edit().putString("es_server", address).apply();
		AppComponent.getInstance().getEsSettings().setAgentModeEnabled(true);
		CyroVikES.RunStartAgent(false);
		if (CyroVikES.IsAgentStarted())
		{
			requireActivity().finish();
		}
		else
		{
			state.setText(getString(R.string.es_agent_not_started, address));
		}
	}
}
