/*
 * Per-app firewall detail screen with three tabs for app, host and advanced rules, driven by a
 * presenter. onCreate registers an import file picker and a fragment-result listener under "cdrk",
 * then attaches the presenter and loads the app whose id came in the "fai" extra. Menu items
 * clear, import or reset rules through the presenter. When onResultsReady is called, the activity
 * reads the presenter's pending results and shows the matching message or action dialogs. Each
 * dialog is hosted by the activity or by the current fragment, depending on ParentalConfig.
 */
package com.cyrovik.ui.firewall.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyrovik.antitheft.ActivityHideManager;
import com.cyrovik.ui.firewall.rules.FirewallRulesPresenter;
import com.google.android.material.tabs.TabLayout;

import unnamed.ActivityLauncher;
import unnamed.AppRulesFragment;
import unnamed.BaseAppDetailActivity;
import unnamed.ClearDialogFactory;
import unnamed.DialogHelper;
import unnamed.FilterManager;
import unnamed.HostRulesFragment;
import unnamed.ImportContract;
import unnamed.MenuIds;
import unnamed.MessageDialogFactory;
import unnamed.PagerAdapterBase;
import unnamed.ParentalConfig;
import unnamed.PickRequest;
import unnamed.PreferenceHelper;
import unnamed.ResultCallback;
import unnamed.ScanLayoutIds;
import unnamed.StringIds;

public class FirewallAppDetailActivity extends BaseAppDetailActivity implements ResultCallback
{
    /**
     * Obtained from the FilterManager component when the activity is constructed; it is attached
     * in onCreate and detached in onDestroy.
     */
    public final FirewallAppDetailsPresenter presenter = FilterManager.getComponent().getAppDetailsPresenter();

    /**
     * Registered in onCreate with ImportContract; each picked Uri is passed to importRulesFromUri.
     */
    public ActivityLauncher<PickRequest> viewPager;

    /**
     * The app id travels in the "fai" extra; onCreate reads it back and uses -1 when the extra is
     * absent.
     */
    public static Intent createIntent(Context context, int appId)
    {
        Intent intent = new Intent(context, FirewallAppDetailActivity.class);
        intent.putExtra("fai", appId);
        return intent;
    }

    private void importRulesFromUri(Uri uri)
    {
        // A null Uri is dropped, so the presenter is asked to import only when a location was
        // returned.
        if (uri == null)
        {
            return;
        }
        presenter.importRules(uri);
    }

    /**
     * Flag "rcr" clears the rules and flag "rcs" saves and then refreshes them. Both default to
     * false, so an empty bundle does nothing. If both are set, the clear runs before the save.
     */
    private void onRuleResultReceived(String requestKey, Bundle result)
    {
        boolean clearExisting = result.getBoolean("rcr", false);
        if (clearExisting)
        {
            presenter.clearRules();
        }
        boolean setDefault = result.getBoolean("rcs", false);
        if (setDefault)
        {
            presenter.saveRules();
            presenter.refreshRules();
        }
    }

    /**
     * Click handler for the action dialog offered on request code 5432; it adds a default rule
     * through the presenter.
     */
    private void onActionClicked(View view)
    {
        presenter.addDefaultRule();
    }

    @Override
    public PagerAdapterBase createPagerAdapter()
    {
        return new RulesPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fixed mode lays the three tabs out side by side at equal width instead of in a scrolling
        // strip.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = registerLauncher(new ImportContract(), this::importRulesFromUri);
        getSupportFragmentManager().setFragmentResultListener("cdrk", this, this::onRuleResultReceived);
        presenter.attach(this);
        // A missing "fai" extra makes the presenter load app id -1.
        presenter.loadApp(getIntent().getIntExtra("fai", -1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(MenuIds.FIREWALL_APP_DETAIL_MENU, menu);
        // The flag is true when there are no rules, with null counting as none, so Reset is
        // enabled only when at least one rule exists.
        boolean enabled = presenter.getRuleList() == null || presenter.getRuleList().isEmpty();
        menu.findItem(ScanLayoutIds.ITEM_RESET).setEnabled(!enabled);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityHideManager.getInstance().removeActivity(this);
        presenter.detach(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Clear shows a dialog that is told whether the rule list is empty.
        if (item.getItemId() == ScanLayoutIds.ITEM_CLEAR)
        {
            // A null rule list counts as empty here.
            ClearDialogFactory.newInstance(presenter.getRuleList() == null || presenter.getRuleList().isEmpty())
                .show(getSupportFragmentManager(), "ClearDialogFragment");
            return true;
        }
        if (item.getItemId() == ScanLayoutIds.ITEM_IMPORT)
        {
            // Import opens the picker filtered to "*.hsts" files, and the chosen Uri reaches
            // importRulesFromUri.
            viewPager.launch(new PickRequest().withFilter("*.hsts"));
            return true;
        }
        if (item.getItemId() == ScanLayoutIds.ITEM_RESET)
        {
            presenter.resetRules();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ActivityHideManager.getInstance().addActivity(this, ActivityHideManager.ActivityScope.FIREWALL);
    }

    public class RulesPagerAdapter extends PagerAdapterBase
    {
        public RulesPagerAdapter(FragmentManager fm)
        {
            // With this behaviour only the visible page reaches the resumed state; the other pages
            // stay at most started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int pos)
        {
            // Position 0 is app rules, 1 host rules and 2 advanced rules. Because getCount returns
            // 3, the requested positions stay within 0 to 2.
            switch (pos)
            {
                case 0:
                    return AppRulesFragment.newInstance();
                case 1:
                    return HostRulesFragment.newInstance();
                case 2:
                    return AdvancedRulesFragment.newInstance();
                default:
                    return null;
            }
        }

        @Override
        public int getCount()
        {
            // Must match the cases in getItem and getPageTitle; adding a tab means changing all
            // three methods.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int pos)
        {
            switch (pos)
            {
                case 0:
                    return getString(StringIds.TAB_TITLE_0);
                case 1:
                    return getString(StringIds.TAB_TITLE_1);
                case 2:
                    return getString(StringIds.TAB_TITLE_2);
                default:
                    return null;
            }
        }
    }

    @Override
    public void onResultsReady()
    {
        // All pending results are read first. Every non-null one then shows its own dialog, so one
        // call can open several dialogs.
        int requestCode = presenter.getRequestCode();
        FirewallRulesPresenter.RulesSummary rulesSummary = presenter.getRulesSummary();
        FirewallRulesPresenter.ImportRuleResult importResult = presenter.getImportResult();
        FirewallAppDetailsPresenter.BlockDefResult defOperationResult = presenter.getBlockDefResult();
        if (rulesSummary != null)
        {
            // A successful summary puts the app and rule names into an info dialog; a failed one
            // shows the empty-summary message instead.
            if (rulesSummary.success)
            {
                String message = getString(StringIds.IMPORT_RESULT_FORMAT,
                    rulesSummary.appName, rulesSummary.ruleName);
                PreferenceHelper.showDialog(MessageDialogFactory.newInstance(StringIds.INFO_TITLE, message),
                    getSupportFragmentManager(), "InfoDialog");
            }
            else
            {
                showMessageDialog(getCurrentFragment(), StringIds.IMPORT_EMPTY_SUMMARY);
            }
        }
        if (importResult != null)
        {
            switch (importResult)
            {
                case ERROR:
                    showMessageDialog(getCurrentFragment(), StringIds.IMPORT_ERROR);
                    break;
                case SUCCESS_WITH_DOUBLES:
                    showMessageDialog(getCurrentFragment(), StringIds.IMPORT_WITH_DUPLICATES);
                    break;
                case SUCCESS_EMPTY:
                    showMessageDialog(getCurrentFragment(), StringIds.IMPORT_EMPTY);
                    break;
                case SUCCESS:
                    showMessageDialog(getCurrentFragment(), StringIds.IMPORT_SUCCESS);
                    break;
            }
        }

        // Only the ADDED_ADV_RULE outcome of the block-default operation shows a message; any
        // other value shows nothing.
        if (defOperationResult == FirewallAppDetailsPresenter.BlockDefResult.ADDED_ADV_RULE)
        {
            showMessageDialog(getCurrentFragment(), StringIds.ADDED_ADVANCED_RULE);
        }

        // Request code 5432 asks to offer the action dialog
        if (requestCode == 5432)
        {
            // Confirming the action runs onActionClicked, which adds a default rule.
            showActionDialog(getCurrentFragment(), StringIds.RESET_CONFIRM_TITLE,
                StringIds.RESET_CONFIRM_ACTION,
                this::onActionClicked);
        }
    }

    /**
     * ParentalConfig.useActivityDialogs chooses between a dialog hosted by this activity and one
     * hosted by callerFragment; on the activity path callerFragment is ignored.
     */
    public final void showActionDialog(Fragment callerFragment, int titleId, int contentId, View.OnClickListener listener)
    {
        if (ParentalConfig.useActivityDialogs())
        {
            DialogHelper.ActivityDialogs.showAction(this, titleId, contentId, listener);
        }
        else
        {
            DialogHelper.FragmentDialogs.showAction(callerFragment, titleId, contentId, listener);
        }
    }

    /**
     * Uses the same activity-or-fragment routing as showActionDialog, for dialogs that only show a
     * message.
     */
    public final void showMessageDialog(Fragment callerFragment, int contentId)
    {
        if (ParentalConfig.useActivityDialogs())
        {
            DialogHelper.ActivityDialogs.showMessage(this, contentId);
        }
        else
        {
            DialogHelper.FragmentDialogs.showMessage(callerFragment, contentId);
        }
    }
}
