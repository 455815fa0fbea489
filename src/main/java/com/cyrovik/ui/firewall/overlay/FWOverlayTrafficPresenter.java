/*
 * Builds per-app traffic data for a floating overlay and tracks which display mode that overlay is
 * in. Each refresh runs on its own background executor. It merges recent stored traffic with the
 * monitor's live list, labels items from the filter items, groups them by uid and sorts the
 * groups. It also computes incoming bytes and packets since the last reset. Results reach attached
 * views through viewRegistry and a ListDiffer, which gets the old and new lists around each
 * rebuild. Afterwards scheduleCheck, posted to the main thread, keeps a one-second RepeatTimer
 * running only while some view is attached.
 */
package com.cyrovik.ui.firewall.overlay;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.model.FwUidLog;
import com.cyrovik.firewall.room.entries.FWFullTrafficEntry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.BackgroundExecutor;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.FilterItem;
import unnamed.FilterManager;
import unnamed.ListDiff;
import unnamed.ListDiffer;
import unnamed.OverlayTrafficEntry;
import unnamed.OverlayTrafficGroup;
import unnamed.RepeatTimer;
import unnamed.StringIds;
import unnamed.TrafficGroupSorter;
import unnamed.TrafficItem;
import unnamed.TrafficMonitor;
import unnamed.TrafficRepository;
import unnamed.TrafficViewModel;

public class FWOverlayTrafficPresenter extends BasePresenter {
    public final ThreadPoolExecutor executor;
    public final TrafficViewModel viewModel;
    public final TrafficRepository trafficRepository;
    public final com.cyrovik.firewall.UidInfoSource uidInfoSource;
    public final TrafficMonitor trafficMonitor;

    /**
     * Starts as STOPED and reset switches it to COLLAPSED; only setMode notifies views of the
     * change.
     */
    public TrafficOverlayMode mode;
    /**
     * Baseline totals that diffEntry is measured from; taken at construction and reset, and
     * replaced when the current totals drop below it.
     */
    public FWFullTrafficEntry lastEntry;
    public FWFullTrafficEntry diffEntry;
    public List<OverlayTrafficGroup> entries;
    public final ListDiffer<OverlayTrafficGroup> liveEntries;
    public final RepeatTimer refreshHandler;

    public FWOverlayTrafficPresenter() {
        executor = BackgroundExecutor.createExecutor("ov_tr");
        viewModel = FilterManager.getFirewallComponent().getTrafficViewModel();
        trafficRepository = FilterManager.getFirewallComponent().getTrafficRepository();
        uidInfoSource = FilterManager.getFirewallComponent().getUidInfoSource();
        trafficMonitor = FilterManager.getMonitorComponent().getTrafficMonitor();

        lastEntry = viewModel.getFullTraffic().getValue();
        mode = TrafficOverlayMode.STOPED;
        diffEntry = new FWFullTrafficEntry();
        entries = Collections.emptyList();
        liveEntries = new ListDiffer<>(false, true);

        refreshHandler = new RepeatTimer();
    }

    public void setMode(TrafficOverlayMode mode) {
        this.mode = mode;
        viewRegistry.notifyViews();
    }

    public List<OverlayTrafficGroup> getEntries() {
        return entries;
    }

    public FWFullTrafficEntry getDiffEntry() {
        return diffEntry;
    }

    public TrafficOverlayMode getMode() {
        return mode;
    }

    /**
     * Restarts the incoming baseline from the current totals and zeroes the difference, without
     * notifying views.
     */
    public void reset() {
        mode = TrafficOverlayMode.COLLAPSED;
        lastEntry = viewModel.getFullTraffic().getValue();
        diffEntry = new FWFullTrafficEntry();
    }

    public ListDiff getLiveEntries() {
        return liveEntries.calculateDiff(entries);
    }

    /**
     * Each timer tick only queues work here, so refresh never blocks the caller's thread.
     */
    public void startRefresh() {
        executor.submit(this::refresh);
    }

    // Keeps the periodic refresh running only while views are attached
    public final void scheduleCheck() {
        if (viewRegistry.getViews().isEmpty()) {
            if (refreshHandler.isRunning()) {
                refreshHandler.stop();
            }
        } else {
            if (!refreshHandler.isRunning()) {
                refreshHandler.start(1000L, this::startRefresh);
            }
        }
    }

    private void refresh() {
        // The old list is recorded before entries is replaced, so the differ compares the previous
        // and new snapshots.
        liveEntries.setOldList(entries);

        FWFullTrafficEntry curEntry = viewModel.getFullTraffic().getValue();

        FwUidLog[] value = trafficMonitor.getCurTrafficList();
        // Stored traffic from the last 300000 ms (five minutes); live monitor rows are appended to
        // this list below.
        List<TrafficItem> trafficList = trafficRepository.getRecentTraffic(300000L);
        List<FilterItem> filterItemList = uidInfoSource.getFilterItems(false);
        String appMask = MyContext.getContext().getString(StringIds.severalApps);

        if (value != null) {
            // Live rows are converted with their uid info so they join the same grouping as stored
            // traffic.
            trafficList.addAll(CollectionUtils.map(Arrays.asList(value), this::toItem));
        }

        List<OverlayTrafficGroup> list = CollectionUtils.groupBy(
                CollectionUtils.map(trafficList, it -> buildEntry(filterItemList, appMask, it)),
                new CollectionUtils.Grouper<OverlayTrafficEntry, OverlayTrafficGroup>() {
                    @Override
                    public List<OverlayTrafficGroup> transform(List<OverlayTrafficEntry> list) {
                        // Uid, package names and label come from the first entry, since every
                        // entry in a group shares the uid key.
                        if ((list != null) && !list.isEmpty()) {
                            OverlayTrafficGroup item = new OverlayTrafficGroup();
                            item.entries = list;
                            item.uid = list.get(0).item.uid;
                            item.packageNames = list.get(0).packageNames;
                            item.label = list.get(0).label;
                            item.description = null;
                            item.empty = item.entries.isEmpty();

                            item.setIndex(-1);

                            return Collections.singletonList(item);
                        }

                        return Collections.emptyList();
                    }

                    @Override
                    public int getKey(OverlayTrafficEntry item) {
                        return item.item.uid;
                    }
                }
        );

        // If either current total is below the baseline, the whole baseline moves to the current
        // value, so neither difference goes negative; baseline 5000 bytes with current 1200 gives
        // a new baseline of 1200 and a diff of 0.
        if ((lastEntry.bytesIn > curEntry.bytesIn) || (lastEntry.packetsIn > curEntry.packetsIn)) {
            lastEntry = curEntry;
        }

        entries = TrafficGroupSorter.sort(list, 1);

        // Example: baseline 10000 bytes and current 13500 bytes gives diffEntry.bytesIn 3500.
        diffEntry.bytesIn = curEntry.bytesIn - lastEntry.bytesIn;
        diffEntry.packetsIn = curEntry.packetsIn - lastEntry.packetsIn;

        liveEntries.setNewList(entries);
        viewRegistry.notifyViews();

        BackgroundExecutor.runOnMainThread(this::scheduleCheck);
    }

    private TrafficItem toItem(FwUidLog trafficItem) {
        return trafficItem.toTrafficItem(uidInfoSource.getUidInfo(trafficItem.uid));
    }

    /**
     * One matching filter item gives its label, several give the shared several-apps string, and
     * none leaves the label null; packageNames lists every match.
     */
    private OverlayTrafficEntry buildEntry(List<FilterItem> filterItemList, String appMask, TrafficItem item) {
        List<FilterItem> found = CollectionUtils.filter(filterItemList, (index, filterItem) -> item.uid == filterItem.uid);

        OverlayTrafficEntry rez = new OverlayTrafficEntry();
        rez.item = item;
        rez.packageNames = CollectionUtils.map(found, filterItem -> filterItem.packageName);
        rez.traffic = trafficMonitor.getTraffic(item.trafficKey);

        if (found.size() == 1) {
            rez.label = found.get(0).label;
        } else if (found.size() > 1) {
            rez.label = appMask;
        } else {
            rez.label = null;
        }

        return rez;
    }

    /**
     * The service's onModeChanged maps these modes to views: STOPED tears down, HIDE hides both
     * views, COLLAPSED shows the bubble and EXPANDED shows the panel.
     */
    public enum TrafficOverlayMode {
        STOPED,
        HIDE,
        COLLAPSED,
        EXPANDED
    }
}
