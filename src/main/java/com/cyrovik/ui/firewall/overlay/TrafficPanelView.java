package com.cyrovik.ui.firewall.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterManager;
import unnamed.FwFormat;
import unnamed.ListDiff;
import unnamed.OverlayTrafficGroup;
import unnamed.StringIds;

/** The expanded overlay: the apps with traffic in the last minutes, most first; a tap opens the traffic screen. */
public class TrafficPanelView extends OverlayWindow {
    public interface Listener {
        void onItemClick(TrafficPanelView view, OverlayTrafficGroup entry);

        void onCollapse(TrafficPanelView view);
    }

    public Listener listener;
    public final GroupAdapter adapter = new GroupAdapter();

    public TrafficPanelView(Context context) {
        super(context);
        Button collapse = new Button(context);
        collapse.setText(StringIds.fw_collapse);
        collapse.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCollapse(this);
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(collapse);
        addView(list, new LayoutParams(600, 800));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void update() {
        ListDiff<OverlayTrafficGroup> diff = FilterManager.getUiComponent().getOverlayTrafficPresenter().getLiveEntries();
        adapter.groups = diff.newList;
        diff.result.dispatchUpdatesTo(adapter);
    }

    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<OverlayTrafficGroup> groups = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setTextColor(Color.WHITE);
            row.setPadding(8, 8, 8, 8);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OverlayTrafficGroup group = groups.get(position);
            ((TextView) holder.itemView).setText((group.label != null ? group.label : String.valueOf(group.uid)) + " · "
                    + group.entries.size() + " · " + FwFormat.bytes(getContext(), group.getBytes()));
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(TrafficPanelView.this, group);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }
}
