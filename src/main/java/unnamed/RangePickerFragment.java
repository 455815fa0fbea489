package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

/** Picks a range of days with the d-pad: from the start of the first day to the end of the last (ms). */
public class RangePickerFragment extends Fragment {
    public interface OnRangePickedListener {
        void onRangePicked(Range<Long, Long> range);

        void onCancel();
    }

    public OnRangePickedListener listener;

    public static RangePickerFragment newInstance(Range<Long, Long> range) {
        RangePickerFragment fragment = new RangePickerFragment();
        Bundle args = new Bundle();
        args.putLong("start", range.start);
        args.putLong("end", range.end);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnRangePickedListener(OnRangePickedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        DatePicker from = picker(layout, requireArguments().getLong("start"));
        DatePicker to = picker(layout, requireArguments().getLong("end"));
        Button ok = new Button(inflater.getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            long start = day(from);
            long end = Math.max(day(to), start) + 86400000L;
            if (listener != null) {
                listener.onRangePicked(new Range<>(start, end));
            }
        });
        Button cancel = new Button(inflater.getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        layout.addView(ok);
        layout.addView(cancel);
        return layout;
    }

    private static DatePicker picker(LinearLayout layout, long time) {
        DatePicker picker = new DatePicker(layout.getContext());
        Calendar c = TimeUtils.dayStart(time > 0 ? time : System.currentTimeMillis());
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        layout.addView(picker);
        return picker;
    }

    private static long day(DatePicker picker) {
        Calendar c = TimeUtils.dayStart(System.currentTimeMillis());
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTimeInMillis();
    }
}
