/*
 * Builds and maintains the main browse screen of a TV interface and routes card clicks to screens
 * or actions. The screen is a stack of card rows: a main card, scans, firewall controls, helper
 * categories and tools. Rows are built once in onAttach from the cached licence flag. They are
 * then patched in place on resume and when helper data changes: cards are enabled or disabled when
 * the licence state flips, the firewall cards follow the firewall's on/off state, and the helper
 * row is refilled, inserted or removed. The helper row is found by its header id, the firewall row
 * through settingsRowsAdapter, and the first and last rows by position. onItemClicked sends
 * unlicensed users to the licence screen unless the click is in the tools row, and otherwise
 * dispatches on the card type and on text in the card's title.
 */
package com.cyrovik.ui.tv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.ListRowPresenter;

import com.cyrovik.IComponent;
import com.cyrovik.ICyroVikLibApplication;
import com.cyrovik.antivirus.lib.ui.statistics.StatisticQuarantineTabActivity;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.firewall.FWService;
import com.cyrovik.providers.StatisticManager;
import com.cyrovik.ui.tv.firewall.log.FirewallTvLogActivity;
import com.cyrovik.ui.tv.firewall.traffic.FirewallTvTrafficActivity;
import com.cyrovik.ui.tv.helper.HelperCategoryTvActivity;
import com.cyrovik.ui.tv.helper.HelperDescriptionTvActivity;
import com.cyrovik.ui.tv.license.LicenseTvActivity;
import com.cyrovik.ui.tv.scaner.CustomScanTvActivity;
import com.cyrovik.ui.tv.scaner.ScanTvActivity;
import com.cyrovik.ui.tv.settings.SettingsActivity;

import java.util.Iterator;

import unnamed.DrawableRes;
import unnamed.ActionLoader;
import unnamed.ThemeHelper;
import unnamed.FilterManager;
import unnamed.ColorUtils;
import unnamed.FileUtils;
import unnamed.DebugLogger;
import unnamed.RowData;
import unnamed.IconRes;
import unnamed.HelperData;
import unnamed.SettingsHelper;
import unnamed.ColorRes;
import unnamed.DialogIds;
import unnamed.UpdateDialogs;
import unnamed.LoadingController;
import unnamed.ActionPresenter;
import unnamed.StatusLoader;
import unnamed.FragmentPresenter;
import unnamed.RowAdapter;
import unnamed.HeaderItem;
import unnamed.TokenUtils;
import unnamed.LoaderCallbacks;
import unnamed.CheckableAction;
import unnamed.ActionButton;
import unnamed.StringIds;
import unnamed.DrawableUtils;
import unnamed.BaseTvFragment;
import unnamed.ScanQueue;
import unnamed.AppComponent;
import unnamed.PluralRes;
import unnamed.MainView;
import unnamed.ActivityCallback;
import unnamed.ListRow;

public class MainTvFragment extends BaseTvFragment implements MainView, FragmentPresenter.Callback {
    /**
     * Result value that dispatchDeviceControlChanged treats as a request to enable through
     * licenseController; any other value is ignored.
     */
    private static final int DEVICE_CONTROL_ENABLE = -1;
    // Header id that marks the helper row
    private static final long STATE_SPECIAL_FOR_HELPER = 1L;
    /**
     * Non-static inner class, so it can resolve strings, plurals and resources through the
     * enclosing fragment; one card per helper category.
     */
    public class CategoryItem extends CheckableAction {
        public HelperData.HelperCategory category;

        @Override
        public boolean hasDescription() {
            return true;
        }

        public CategoryItem(HelperData.HelperCategory category) {
            super(getString(category.titleRes), null, category.icon);
            this.category = category;
        }

        /**
         * Pluralised item count, e.g. a category with 3 items picks the plural form for 3 and
         * formats it with 3.
         */
        @Override
        public String getDescription() {
            return getResources().getQuantityString(PluralRes.helper_items, category.getItems().size(), category.getItems().size());
        }

        /**
         * Unviewed categories are drawn in the accent colour until onItemClicked marks them
         * viewed; onResume then rebinds the helper row so the colour changes.
         */
        @Override
        public int getColorRes() {
            return (AppComponent.getInstance().getHelperManager().isViewed(category)) ? ColorRes.text_primary : ColorRes.text_accent;
        }
    }

    /**
     * Top-level rows: index 0 is the main card, 1 scanner, 2 firewall, then the optional helper
     * row, and the tools row last.
     */
    public RowAdapter rowsAdapter;
    public FragmentPresenter fragmentPresenter;
    /**
     * Activity-result launcher registered in onCreate; onFirewallClick launches it when FWService
     * returns a preparation intent.
     */
    public ActionLoader<Object> asyncLoader = null;
    public final LoadingController loadingState = FilterManager.getComponents().getLoadingController();
    /**
     * Source of the firewall on/off state; it is enabled and disabled here with the USER control
     * source.
     */
    public final ScanQueue licenseController = FilterManager.getInstance().getScanQueue();

    /**
     * Items of the firewall row, kept so updateToggleState can edit them in place: 0 traffic, 1
     * log, 2 the on/off toggle.
     */
    public RowAdapter settingsRowsAdapter;

    /**
     * Card styles shared by row presenters: mainAction for the scanner and firewall rows,
     * secondaryAction for tools, tertiaryAction for the helper row.
     */
    public ActionButton mainAction;
    public ActionButton secondaryAction;
    public ActionButton tertiaryAction;

    /**
     * Licence state cached at attach time; refreshLicenseState compares it with the live state to
     * detect a change.
     */
    public boolean licensed;

    /**
     * Reconciles the helper row with the helper manager's categories; called on resume and
     * whenever helper data changes.
     */
    public final void refreshRows() {
        ListRow profilesListRow = findSpecialRow();

        if ((profilesListRow == null) || (profilesListRow.getAdapter() == null)) {
            // No helper row exists (it was never inserted or was removed when empty), so one is
            // added once categories are available.
            if ((profilesListRow == null) && (AppComponent.getInstance().getHelperManager().getCategories()
                    .size() > 0)) {
                addHelperRow();
            }
        } else {
            // A size mismatch is the only trigger for a refill; if the refill leaves the row
            // empty, the row is removed.
            if (profilesListRow
                    .getAdapter()
                    .size() != AppComponent.getInstance().getHelperManager().getCategories()
                    .size()) {
                fillRowItems(profilesListRow);
                addRowIfEmpty(profilesListRow);
            }
        }

    }

    /**
     * Static entry point for delivering a result into a fragment instance; it forwards to
     * dispatchDeviceControlChanged.
     */
    public static void deliverResult(MainTvFragment fragment, Integer result) {
        fragment.dispatchDeviceControlChanged(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentPresenter = new FragmentPresenter(this);
        // Registered in onCreate, which the activity-result API requires to happen before the
        // fragment is started.
        asyncLoader = registerForActivityResult(new StatusLoader(), new LoaderCallbacks(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The entrance transition brackets branding and listener setup so the rows animate in once
        // the screen is configured.
        prepareEntranceTransition();
        setupBrandHeader();
        setupEventListeners();
        startEntranceTransition();

        ThemeHelper themeHelper = ThemeHelper.from(requireActivity());
        themeHelper.attach(requireActivity().getWindow());
        themeHelper.setBackground(IconRes.main_background);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Buttons must exist before setupRows, because every row presenter is built from one of
        // them; licensed must also be read first, because row contents depend on it.
        initActionButtons();
        licensed = AppComponent.getInstance().getLicenseManager().isActive();
        setupRows();
        refreshContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentPresenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLicenseState();
        updateToggleState();
        moveRowToTop();
        refreshRows();
        fragmentPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentPresenter.pause();
    }

    /**
     * Unboxes control for the comparison, so a null result would throw NullPointerException.
     */
    private void dispatchDeviceControlChanged(Integer control) {
        if (control == DEVICE_CONTROL_ENABLE) {
            licenseController.enable(IComponent.ComponentControlSource.USER);
        }
    }

    /**
     * Re-syncs the whole screen after rows are built: the main card, the helper row and the
     * firewall toggle.
     */
    public void refreshContent() {
        loadingState.refresh();
        // Rebinds the main card (row 0), so it follows the licence.
        ((ListRow) rowsAdapter.get(0)).getAdapter().notifyItemRangeChanged(0, 1);
        // An existing but empty helper row is removed; a missing one is retried, and addHelperRow
        // inserts it only if it ends up with cards.
        ListRow profilesListRow = findSpecialRow();
        if (profilesListRow != null) {
            addRowIfEmpty(profilesListRow);
        } else {
            addHelperRow();
        }
        updateToggleState();
    }

    /**
     * Acts only when the licence state has flipped since it was last cached, so repeated resumes
     * cost nothing.
     */
    public final void refreshLicenseState() {
        if (licensed != AppComponent.getInstance().getLicenseManager().isActive()) {
            licensed = AppComponent.getInstance().getLicenseManager().isActive();
            // Skips row 0 (main card) and the last row (tools), so tool cards stay enabled
            // whatever the licence state.
            for (int i = 1; i < rowsAdapter.size() - 1; i++) {
                ListRow listRow = (ListRow) rowsAdapter.get(i);
                updateRowItems(listRow);
            }
        }
    }

    /**
     * Makes the firewall row follow licenseController; a no-op before buildStatusRows runs or when
     * card 0 already matches.
     */
    public final void updateToggleState() {
        if (settingsRowsAdapter == null) return;
        boolean on = licenseController.isEnabled();
        // Card 0's enabled flag stands for the last shown state. Example: after a licence change
        // enables the row while the firewall is off, 0 reads true against false, so the cards are
        // disabled again.
        if (((CheckableAction) settingsRowsAdapter.get(0)).isEnabled() == on) return;
        ((CheckableAction) settingsRowsAdapter.get(0)).setEnabled(on);
        ((CheckableAction) settingsRowsAdapter.get(1)).setEnabled(on);
        // The toggle card is replaced rather than edited, because its title and icon both change
        // with the state.
        settingsRowsAdapter.replace(2, new CheckableAction(
                getString((on) ? StringIds.firewall_disable : StringIds.firewall_enable),
                (on) ? IconRes.ic_firewall_on : IconRes.ic_firewall_off, on
        ));
        settingsRowsAdapter.notifyArrayItemRangeChanged(0, settingsRowsAdapter.size());
    }

    /**
     * Rebinds every helper card so colours from CategoryItem.getColorRes reflect categories viewed
     * since the last bind.
     */
    public final void moveRowToTop() {
        ListRow helperListRow = findSpecialRow();
        if (helperListRow != null && helperListRow.getAdapter() != null) {
            helperListRow.getAdapter().notifyItemRangeChanged(0, helperListRow.getAdapter().size());
        }
    }

    /**
     * Linear scan by header id; returns null when the helper row is not present.
     */
    public final ListRow findSpecialRow() {
        for (int i = 0; i < rowsAdapter.size(); i++) {
            ListRow profilesListRow = (ListRow) rowsAdapter.get(i);
            if (profilesListRow.getHeaderItem().getId() == STATE_SPECIAL_FOR_HELPER) {
                return profilesListRow;
            }
        }
        return null;
    }

    /**
     * Build order fixes the row positions that other methods use by index.
     */
    public final void setupRows() {
        rowsAdapter = new RowAdapter(new ListRowPresenter());
        buildLeftRow();
        buildMainRows();
        buildStatusRows();
        // At this point only three rows exist, so the insert at index 3 appends, and the tools row
        // lands after it.
        addHelperRow();
        buildProfileRows();
        setAdapter(rowsAdapter);
    }

    /**
     * Main cards use the large card dimensions, the other two the small ones.
     */
    public final void initActionButtons() {
        mainAction = new ActionButton(MyContext.getContext(),
                ColorRes.brand, ColorRes.brand_focused, ColorRes.text_secondary, ColorRes.text_primary,
                DrawableRes.main_card_width, DrawableRes.main_card_height, DrawableRes.main_card_icon_width, DrawableRes.main_card_icon_height);

        secondaryAction = new ActionButton(MyContext.getContext(),
                ColorRes.brand, ColorRes.brand, ColorRes.text_primary, ColorRes.text_primary,
                DrawableRes.small_card_width, DrawableRes.small_card_height, DrawableRes.small_card_icon_width, DrawableRes.small_card_icon_height);

        // Tertiary cards use the accent colour, zero icon dimensions and two extra style
        // arguments.
        tertiaryAction = new ActionButton(MyContext.getContext(),
                ColorRes.accent, ColorRes.accent, ColorRes.text_primary, ColorRes.text_primary,
                DrawableRes.small_card_width, DrawableRes.small_card_height, 0, 0, ColorRes.text_primary, DialogIds.small_card_style);
    }

    /**
     * Tools row, the last row; refreshLicenseState never disables it, and onItemClicked lets its
     * clicks through without a licence.
     */
    public void buildProfileRows() {
        HeaderItem gridHeader = new HeaderItem(getString(StringIds.tools_title));
        ActionPresenter cardPresenter = new ActionPresenter(secondaryAction);
        RowAdapter rowAdapter = new RowAdapter(cardPresenter);
        ICyroVikLibApplication.CyroVikApplicationType applicationType = com.cyrovik.AppConfig.getInstance().getApplicationType();
        // The licence card is left out for the NO_LICENSE and GOOGLE_LIFE_LICENSE application
        // types, giving five cards instead of six.
        if ((ICyroVikLibApplication.CyroVikApplicationType.NO_LICENSE != applicationType)
                && (ICyroVikLibApplication.CyroVikApplicationType.GOOGLE_LIFE_LICENSE != applicationType)) {
            rowAdapter.add(new CheckableAction(
                    getString(StringIds.license), IconRes.ic_license, true
            ));
        }
        rowAdapter.add(new CheckableAction(
                getString(StringIds.statistics), IconRes.ic_statistics, true
        ));
        rowAdapter.add(new CheckableAction(
                getString(StringIds.quarantine), IconRes.ic_quarantine, true
        ));
        rowAdapter.add(new CheckableAction(
                getString(StringIds.update), IconRes.ic_update, true
        ));
        rowAdapter.add(new CheckableAction(
                getString(StringIds.settings), IconRes.ic_settings, true
        ));
        rowAdapter.add(new CheckableAction(
                getString(StringIds.about), IconRes.ic_about, true
        ));
        ListRow gridRow = new ListRow(gridHeader, rowAdapter);
        rowsAdapter.add(gridRow);
    }

    public final void buildLeftRow() {
        HeaderItem gridHeader = new HeaderItem(getString(StringIds.main_title));
        // The cast requires the host to be MainTvActivity; any other host throws
        // ClassCastException.
        ActivityCallback contentFragment = new ActivityCallback((MainTvActivity) requireActivity());
        RowAdapter rowAdapter = new RowAdapter(contentFragment);
        // A single placeholder item; the ActivityCallback presenter draws the card, and
        // refreshContent rebinds it.
        rowAdapter.add(1);
        ListRow gridRow = new ListRow(gridHeader, rowAdapter);
        rowsAdapter.add(gridRow);
    }

    /**
     * Scan cards start enabled only when licensed; refreshLicenseState flips them later.
     */
    public final void buildMainRows() {
        HeaderItem gridHeader = new HeaderItem(getString(StringIds.scanner_title));
        ActionPresenter cardPresenter = new ActionPresenter(mainAction);
        RowAdapter rowAdapter = new RowAdapter(cardPresenter);
        rowAdapter.add(new CheckableAction(
                getString(StringIds.scan_fast), IconRes.ic_scan_fast, licensed
        ));
        rowAdapter.add(new CheckableAction(
                getString(StringIds.scan_full), IconRes.ic_scan_full, licensed
        ));
        rowAdapter.add(new CheckableAction(
                getString(StringIds.scan_custom), IconRes.ic_scan_custom, licensed
        ));
        ListRow gridRow = new ListRow(gridHeader, rowAdapter);
        rowsAdapter.add(gridRow);
    }

    /**
     * Removes the given row from rowsAdapter when it holds no cards; a row with cards is left as
     * is.
     */
    public final void addRowIfEmpty(ListRow profilesListRow) {
        if (profilesListRow.getAdapter().size() == 0) {
            rowsAdapter.remove(profilesListRow);
        }
    }

    /**
     * Rebuilds the helper row's cards from the current licence flag and categories.
     */
    public final void fillRowItems(ListRow profilesListRow) {
        RowAdapter itemAdapter = (RowAdapter) profilesListRow.getAdapter();

        // Cleared first so repeated refills replace rather than append.
        itemAdapter.clear();
        // Licensed: one CategoryItem per category in iteration order. Unlicensed: a single
        // disabled locked card. So the row is empty only when licensed with zero categories.
        if (licensed) {
            Iterator<HelperData.HelperCategory> iterator = AppComponent
                    .getInstance()
                    .getHelperManager()
                    .getCategories().iterator();
            while (iterator.hasNext()) {
                HelperData.HelperCategory category = iterator.next();
                itemAdapter.add(new CategoryItem(category));
            }
        } else {
            itemAdapter.add(new CheckableAction(
                    getString(StringIds.helper_title), IconRes.ic_helper_locked, false
            ));
        }
    }

    /**
     * The helper row changes content with the licence, so it is refilled; other rows keep their
     * cards and only toggle them.
     */
    public final void updateRowItems(ListRow listRow) {
        if (listRow.getHeaderItem().getId() == STATE_SPECIAL_FOR_HELPER) {
            fillRowItems(listRow);
        } else {
            RowAdapter itemAdapter = (RowAdapter) listRow.getAdapter();
            // Every card gets the licence flag; for the firewall row, updateToggleState runs next
            // on resume and corrects the cards to the firewall state.
            for (int i = 0; i < itemAdapter.size(); i++) {
                ((CheckableAction) itemAdapter.get(i)).setEnabled(licensed);
            }
            itemAdapter.notifyArrayItemRangeChanged(0, itemAdapter.size());
        }
    }

    /**
     * Turns the firewall on. With no preparation intent it enables directly; otherwise the
     * launcher runs, and its result comes back through the callback registered in onCreate.
     */
    public final void onFirewallClick() {
        Intent intent = FWService.prepareVpn(getContext());
        if (intent == null) {
            licenseController.enable(IComponent.ComponentControlSource.USER);
        } else {
            try {
                // A failed launch is logged and reported with a long toast instead of crashing the
                // screen.
                asyncLoader.launch(null);
            } catch (Exception ex) {
                DebugLogger.log(ex);
                Toast.makeText(
                        requireActivity(),
                        TokenUtils.getErrorMessage(), Toast.LENGTH_LONG
                ).show();
            }
        }
    }

    /**
     * Builds the helper row with header id STATE_SPECIAL_FOR_HELPER, which is how findSpecialRow
     * and updateRowItems recognise it later.
     */
    public void addHelperRow() {
        HeaderItem gridHeader = new HeaderItem(STATE_SPECIAL_FOR_HELPER , getString(StringIds.helper_title));
        ActionPresenter cardPresenter = new ActionPresenter(tertiaryAction);

        RowAdapter rowAdapter = new RowAdapter(cardPresenter);
        ListRow gridRow = new ListRow(gridHeader, rowAdapter);

        // Filled before the size check, so a row without cards is never inserted.
        fillRowItems(gridRow);
        // The helper row goes right after the firewall row
        if(rowAdapter.size()>0)
            rowsAdapter.insert(3, gridRow);
    }

    /**
     * Firewall row. Its item adapter is stored in a field, and the positions of its three cards
     * are fixed for updateToggleState.
     */
    public final void buildStatusRows() {
        HeaderItem gridHeader = new HeaderItem(getString(StringIds.firewall_title));
        ActionPresenter cardPresenter = new ActionPresenter(mainAction);
        settingsRowsAdapter = new RowAdapter(cardPresenter);
        // Refreshed before licenseController.isEnabled is read, as refreshContent also does.
        loadingState.refresh();
        // Cards start enabled only when both licensed and the firewall is on; the toggle reads
        // "disable" when on and "enable" otherwise.
        boolean on = licensed && licenseController.isEnabled();
        settingsRowsAdapter.add(new CheckableAction(getString(StringIds.firewall_traffic), IconRes.ic_firewall_traffic, on));
        settingsRowsAdapter.add(new CheckableAction(getString(StringIds.firewall_log), IconRes.ic_firewall_log, on));
        settingsRowsAdapter.add(new CheckableAction(getString((on) ? StringIds.firewall_disable : StringIds.firewall_enable),
                (on) ? IconRes.ic_firewall_on : IconRes.ic_firewall_off, on));
        ListRow gridRow = new ListRow(gridHeader, settingsRowsAdapter);
        rowsAdapter.add(gridRow);
    }

    @Override
    public void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, RowData row) {

        // Uses the live licence state, not the cached flag. Any click outside the row whose header
        // contains the tools title opens the licence screen.
        if (!AppComponent.getInstance().getLicenseManager().isActive() && !row.getHeaderItem().getName().contains(getString(StringIds.tools_title))) {
            startLibraryActivity(requireActivity());
        } else if (item instanceof CategoryItem) {
            HelperData.HelperCategory category = ((CategoryItem) item).category;
            Intent helperItemScreenIntent;
            // A category with exactly one item opens that item's description at index 0 directly;
            // larger categories open the category list.
            if (category.getItems().size() == 1) {
                helperItemScreenIntent = new Intent(requireActivity(), HelperDescriptionTvActivity.class);
                helperItemScreenIntent.putExtra("helper_item_index", 0);
            } else {
                helperItemScreenIntent = new Intent(requireActivity(), HelperCategoryTvActivity.class);
            }
            // The category is passed as its class name.
            helperItemScreenIntent.putExtra("helper_category", category.getClass().getName());
            startActivityFromFragment(helperItemScreenIntent);
            // Marked after the screen starts; the colour change appears when onResume rebinds the
            // row.
            AppComponent.getInstance().getHelperManager().markViewed(category);
        } else if (item instanceof CheckableAction) {
            routeMainMenu(((CheckableAction) item).getTitle());
        }
    }

    /**
     * Opens the licence screen supplied by the application.
     */
    public void startLibraryActivity(Activity current) {
        Application application = current.getApplication();
        // Nothing happens if the application does not implement ICyroVikLibApplication.
        if (application instanceof ICyroVikLibApplication) {
            current.startActivity(((ICyroVikLibApplication) application).getLicenseActivityIntent(current));
        }
    }

    @Override
    public void onHelperDataChanged() {
        refreshRows();
    }

    /**
     * Dispatches by substring match on the card title, taking the first label found, so branch
     * order decides any title that contains more than one label.
     */
    public final void routeMainMenu(String title) {
        if (title.contains(getString(StringIds.firewall_traffic))) {
            startActivityFromFragment(new Intent(requireActivity(), FirewallTvTrafficActivity.class));
        } else if (title.contains(getString(StringIds.firewall_log))) {
            startActivityFromFragment(new Intent(requireActivity(), FirewallTvLogActivity.class));
        } else if (title.contains(getString(StringIds.firewall_disable)) ||
                title.contains(getString(StringIds.firewall_enable))) {
            // The single toggle card either turns the firewall on through onFirewallClick or
            // disables it, based on the live state.
            if (!licenseController.isEnabled()) {
                onFirewallClick();
            } else {
                licenseController.disable(IComponent.ComponentControlSource.USER);
            }
        } else if (title.contains(getString(StringIds.about))) {
            // About and update open as fragments replacing the activity content, added to the back
            // stack so Back returns to this screen.
            FragmentTransaction ft;
            ft = getFragmentManager().beginTransaction();
            ft.replace(android.R.id.content, new unnamed.AboutDialogFragment()).addToBackStack("aboutDialog");
            ft.commit();
        } else if (title.contains(getString(StringIds.settings))) {
            // Settings starts with an options bundle built by SettingsHelper.
            startActivity(new Intent(requireActivity(), SettingsActivity.class),
                    SettingsHelper.create(requireActivity()).toBundle());
        } else if (title.contains(getString(StringIds.quarantine))) {
            // Statistics and quarantine share one activity; the tab extra chooses 1 for quarantine
            // or 0 for statistics.
            final Intent intent = new Intent(requireActivity(), StatisticQuarantineTabActivity.class);
            intent.putExtra("tab", 1);
            startActivityFromFragment(intent);
        } else if (title.contains(getString(StringIds.statistics))) {
            final Intent intent = new Intent(requireActivity(), StatisticQuarantineTabActivity.class);
            intent.putExtra("tab", 0);
            startActivityFromFragment(intent);
        } else if (title.contains(getString(StringIds.update))) {
            FragmentTransaction ft;
            ft = getFragmentManager().beginTransaction();
            ft.replace(android.R.id.content, UpdateDialogs.newInstance(true))
                    .addToBackStack("dialogUpdate");
            ft.commit();
        } else if (title.contains(getString(StringIds.license))) {
            if (AppComponent.getInstance().getLicenseManager().isActive()) {
                startActivityFromFragment(new Intent(requireActivity(), LicenseTvActivity.class));
            } else {
                startLibraryActivity(requireActivity());
            }
        } else if (title.contains(getString(StringIds.scan_custom))) {
            // The custom scan is prepared before its screen opens at FileUtils.getRootPath.
            AppComponent.getInstance().prepareCustomScan();

            final Intent intent = new Intent(requireActivity(), CustomScanTvActivity.class);
            intent.putExtra("fpath", FileUtils.getRootPath());
            startActivityFromFragment(intent);
        } else if (title.contains(getString(StringIds.scan_fast))) {
            // A running scan blocks a new one, and the scan screen is not reopened.
            if (AppComponent.getInstance().getScanner().isScanning()) return;
            AppComponent.getInstance().getScanner().startScan(StatisticManager.ScanType.FAST, 0);
            ScanTvActivity.startScanActivity(getContext());
        } else if (title.contains(getString(StringIds.scan_full))) {
            if (AppComponent.getInstance().getScanner().isScanning()) return;
            AppComponent.getInstance().getScanner().startScan(StatisticManager.ScanType.FULL, 0);
            ScanTvActivity.startScanActivity(getContext());
        }
    }

    /**
     * Enables headers with Back transition and sets the brand colour and the tinted badge.
     */
    public final void setupBrandHeader() {
        setHeadersTransitionOnBackEnabled(true);
        setHeadersState(1);
        setBrandColor(ColorUtils.getColor(requireActivity().getApplicationContext(), ColorRes.brand));
        Drawable drawable = DrawableUtils.getDrawable(requireActivity(), IconRes.ic_badge);
        // A missing badge drawable stops setup with IllegalStateException.
        if (drawable == null) throw new IllegalStateException("Problems with XML layout");
        // SRC_ATOP tints the badge's opaque pixels with the accent colour and keeps its
        // transparency.
        drawable.setColorFilter(ColorUtils.getColor(requireActivity(), ColorRes.accent), PorterDuff.Mode.SRC_ATOP);
        setBadgeDrawable(drawable);
    }

    public final void setupEventListeners() {
        setOnItemViewClickedListener(this);
    }
}
