package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrovik.firewall.room.entries.FWFullTrafficEntry;

/** The traffic limit: none, or megabytes a day, week or month, and whether reaching it blocks traffic. */
public class FirewallTrafficLimitFragment extends Fragment {
    public static final int[] PERIODS = {0, 86400, 604800, 2592000};
    public static final long MB = 1024 * 1024;

    public Spinner period;
    public EditText megabytes;
    public CheckBox block;
    public TextView state;

    public static FirewallTrafficLimitFragment newInstance() {
        return new FirewallTrafficLimitFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FWFullTrafficEntry limit = FilterManager.getInstance().getTrafficRepository().getFullTraffic().getValue();
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        period = new Spinner(inflater.getContext());
        period.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(StringIds.fw_limit_periods)));
        for (int i = 0; i < PERIODS.length; i++) {
            if (PERIODS[i] == limit.uid) {
                period.setSelection(i);
            }
        }
        megabytes = new EditText(inflater.getContext());
        megabytes.setInputType(InputType.TYPE_CLASS_NUMBER);
        megabytes.setHint(StringIds.fw_limit_mb);
        megabytes.setText(limit.limitInBytes > 0 ? String.valueOf(limit.limitInBytes / MB) : "");
        block = new CheckBox(inflater.getContext());
        block.setText(StringIds.fw_limit_block);
        block.setChecked(limit.limitBlock != 0);
        state = new TextView(inflater.getContext());
        state.setText(getString(StringIds.fw_limit_left, FwFormat.bytes(inflater.getContext(), Math.max(limit.remainingBytes, 0))));
        state.setVisibility(limit.uid > 0 ? View.VISIBLE : View.GONE);
        Button save = new Button(inflater.getContext());
        save.setText(StringIds.fw_save);
        save.setOnClickListener(v -> save());
        layout.addView(period);
        layout.addView(megabytes);
        layout.addView(block);
        layout.addView(state);
        layout.addView(save);
        return layout;
    }

    public void save() {
        String text = megabytes.getText().toString();
        long bytes = text.isEmpty() ? 0 : Long.parseLong(text) * MB;
        int seconds = bytes > 0 ? PERIODS[period.getSelectedItemPosition()] : 0;
        FilterManager.getInstance().getTrafficRepository().saveLimit(seconds, seconds > 0 ? bytes : 0, block.isChecked());
        requireActivity().finish();
    }
}
