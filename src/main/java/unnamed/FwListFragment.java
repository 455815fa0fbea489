package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * A firewall screen that lists items of one kind, each as a title and a detail line; the list is
 * read again whenever the screen shows. Subclasses may put controls into the header.
 */
public abstract class FwListFragment<T> extends Fragment {
    public ListView list;
    public LinearLayout header;
    public TextView empty;
    public ArrayAdapter<T> adapter;

    /** The items to show, read on the main thread. */
    public abstract List<T> load();

    public abstract String getTitle(T item);

    public abstract String getDetail(T item);

    public void onItemClick(T item) {
    }

    /** Adds the screen's controls to the header. */
    public void onCreateHeader(LayoutInflater inflater, LinearLayout header) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fw_list, container, false);
        list = view.findViewById(ScanLayoutIds.fw_list);
        header = view.findViewById(ScanLayoutIds.fw_header);
        empty = view.findViewById(ScanLayoutIds.fw_empty);
        adapter = new ArrayAdapter<T>(inflater.getContext(), LayoutIds.fw_row, ScanLayoutIds.fw_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                T item = getItem(position);
                ((TextView) row.findViewById(ScanLayoutIds.fw_title)).setText(FwListFragment.this.getTitle(item));
                ((TextView) row.findViewById(ScanLayoutIds.fw_detail)).setText(getDetail(item));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> onItemClick(adapter.getItem(position)));
        onCreateHeader(inflater, header);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    public void reload() {
        if (adapter == null) {
            return;
        }
        List<T> items = load();
        adapter.clear();
        adapter.addAll(items);
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
