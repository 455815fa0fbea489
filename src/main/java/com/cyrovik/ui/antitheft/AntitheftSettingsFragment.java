/*
 * Shows four anti-theft switches (block after restart, block if SIM changed, the
 * friends-if-SIM-changed option, wipe after wrong password), each mirroring a flag in
 * SettingsStore. onCreateView fills in each row's title and summary, routes row clicks to onClick
 * and sets each switch from the stored value. A click flips the stored flag, updates the switch
 * and logs an event. The two block options go through a ConfirmDialogFragment when being turned
 * on, and changingSetting records which one is pending so onConfirmationResult can apply it. That
 * field survives recreation through the saved state, and onActivityCreated reattaches a restored
 * dialog to this fragment.
 */
package com.cyrovik.ui.antitheft;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.cyrovik.settings.SettingsStore;

import java.io.IOException;

import unnamed.ConfirmDialogFragment;
import unnamed.EventLogger;
import unnamed.FilterManager;
import unnamed.LayoutIds;
import unnamed.ParentalConfig;
import unnamed.PreferenceHelper;
import unnamed.ScanLayoutIds;
import unnamed.StringIds;

public class AntitheftSettingsFragment extends Fragment implements View.OnClickListener, ConfirmDialogFragment.Callback {

    /**
     * Assigned in onCreateView, so they stay null until the view exists and the toggle methods
     * must not run before then.
     */
    public SwitchCompat friendsIfSimChangedSwitch;
    public SwitchCompat blockIfSimChangedSwitch;
    public SwitchCompat blockAfterRestartSwitch;
    public SwitchCompat wipeAfterWrongPasswordSwitch;

    /**
     * Which confirmation-gated option a pending dialog will toggle; NONE means no dialog is
     * waiting.
     */
    public enum ChangingSetting {
        SIM,
        REBOOT,
        NONE
    }

    /**
     * Set by showConfirmDialog, cleared by onConfirmationResult, and carried across recreation
     * under the key "changingSetting" by onSaveInstanceState and onCreate.
     */
    public ChangingSetting changingSetting = ChangingSetting.NONE;

    /**
     * The bundle becomes the fragment's arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static AntitheftSettingsFragment newInstance(Bundle bundle) {
        AntitheftSettingsFragment fragment = new AntitheftSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Exceptions from the toggles, such as the IOException their setters declare, are printed
        // and swallowed so the click handler does not crash.
        try {
            // Turning an option on asks for confirmation first, unless the parental config is enabled
            if (view.getId() == ScanLayoutIds.BLOCK_AFTER_RESTART_ITEM) {
                // Example: with parental config off and the flag false, the click opens the reboot
                // dialog instead; with the flag true, turning it off happens at once.
                if (FilterManager.getInstance().getParentalConfig().isEnabled()
                        || SettingsStore.getInstance().isBlockAfterRestart()) {
                    toggleBlockAfterRestart();
                } else {
                    showConfirmDialog(StringIds.REBOOT_CONFIRM_MESSAGE, ChangingSetting.REBOOT);
                }
            } else if (view.getId() == ScanLayoutIds.BLOCK_IF_SIM_CHANGED_ITEM) {
                if (FilterManager.getInstance().getParentalConfig().isEnabled()
                        || SettingsStore.getInstance().isBlockIfSimChanged()) {
                    toggleBlockIfSimChanged();
                } else {
                    showConfirmDialog(StringIds.SIM_CONFIRM_MESSAGE, ChangingSetting.SIM);
                }
            } else if (view.getId() == ScanLayoutIds.FRIENDS_IF_SIM_CHANGED_ITEM) {
                // The friends and wipe options have no confirmation step and toggle immediately.
                toggleFriendsIfSimChanged();
            } else if(view.getId() == ScanLayoutIds.WIPE_AFTER_WRONG_PASSWORD_ITEM){
                toggleWipeAfterWrongPassword();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the row by itemId, then the title TextView inside that row, and sets its text from a
     * string resource id; a missing view ends in a NullPointerException.
     */
    public final void setItemTitle(View rootView, int itemId, int titleId) {
        TextView titleText = (TextView) rootView
                .findViewById(itemId)
                .findViewById(ScanLayoutIds.TITLE_TEXT);

        titleText.setText(titleId);
    }

    public final void setItemSummary(View rootView, int itemId, int summaryId) {
        TextView summaryText = (TextView) rootView
                .findViewById(itemId)
                .findViewById(ScanLayoutIds.SUMMARY_TEXT);

        summaryText.setText(summaryId);
    }

    /**
     * The whole row, not just its switch, becomes the click target, and onClick tells the rows
     * apart by view id.
     */
    public final void setupItem(View rootView, int itemId, int titleId, int summaryId) {
        setItemTitle(rootView, itemId, titleId);
        setItemSummary(rootView, itemId, summaryId);
        rootView.findViewById(itemId).setOnClickListener(this);
    }

    /**
     * All four toggles work alike: the new value is the negation of the stored flag, not of the
     * switch, so the UI re-syncs to storage. The switch is set first, then its state is written
     * back and logged as Enabled or Disabled.
     */
    public final void toggleFriendsIfSimChanged() throws IOException {
        friendsIfSimChangedSwitch.setChecked(!SettingsStore.getInstance().isFriendsIfSimChanged());
        SettingsStore.getInstance().setFriendsIfSimChanged(friendsIfSimChangedSwitch.isChecked());
        EventLogger.logEvent("AntiTheft",
                "FriendsIfSimChanged",
                friendsIfSimChangedSwitch.isChecked() ? "Enabled" :
                        "Disabled");
    }

    /**
     * Runs directly from onClick, or from onConfirmationResult once the reboot dialog is
     * confirmed.
     */
    public final void toggleBlockAfterRestart() throws IOException {
        blockAfterRestartSwitch.setChecked(!SettingsStore.getInstance().isBlockAfterRestart());
        SettingsStore.getInstance().setBlockAfterRestart(blockAfterRestartSwitch.isChecked());
        EventLogger.logEvent("AntiTheft",
                "BlockAfterRestart",
                blockAfterRestartSwitch.isChecked() ? "Enabled" :
                        "Disabled");
    }

    /**
     * Runs directly from onClick, or from onConfirmationResult once the SIM dialog is confirmed.
     */
    public final void toggleBlockIfSimChanged() throws IOException {
        blockIfSimChangedSwitch.setChecked(!SettingsStore.getInstance().isBlockIfSimChanged());
        SettingsStore.getInstance().setBlockIfSimChanged(blockIfSimChangedSwitch.isChecked());
        EventLogger.logEvent("AntiTheft",
                "BlockIfSimChanged",
                blockIfSimChangedSwitch.isChecked() ? "Enabled" :
                        "Disabled");
    }

    /**
     * Reached only from onClick, with no confirmation dialog in between.
     */
    public final void toggleWipeAfterWrongPassword() throws IOException{
        wipeAfterWrongPasswordSwitch.setChecked(!SettingsStore.getInstance().isWipeAfterWrongPassword());
        SettingsStore.getInstance().setWipeAfterWrongPassword(wipeAfterWrongPasswordSwitch.isChecked());
        EventLogger.logEvent("AntiTheft",
                "WipeAfterWrongPassword",
                wipeAfterWrongPasswordSwitch.isChecked() ? "Enabled" :
                        "Disabled");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the pending option so a dialog confirmed after rotation still knows which switch
        // to flip; the enum is Serializable, so it fits in the Bundle.
        bundle.putSerializable("changingSetting", changingSetting);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the framework adds the returned view to the container.
        View rootView = inflater.inflate(LayoutIds.ANTITHEFT_SETTINGS, container, false);

        setupItem(rootView,
                ScanLayoutIds.BLOCK_AFTER_RESTART_ITEM,
                StringIds.BLOCK_AFTER_RESTART_TITLE,
                StringIds.BLOCK_AFTER_RESTART_SUMMARY);
        // The switch is looked up inside its own row because all four rows reuse the same SWITCH
        // id.
        blockAfterRestartSwitch = ((SwitchCompat) rootView
                .findViewById(ScanLayoutIds.BLOCK_AFTER_RESTART_ITEM)
                .findViewById(ScanLayoutIds.SWITCH));
        blockAfterRestartSwitch.setChecked(SettingsStore.getInstance().isBlockAfterRestart());

        setupItem(rootView,
                ScanLayoutIds.BLOCK_IF_SIM_CHANGED_ITEM,
                StringIds.BLOCK_IF_SIM_CHANGED_TITLE,
                StringIds.BLOCK_IF_SIM_CHANGED_SUMMARY);
        blockIfSimChangedSwitch = ((SwitchCompat) rootView
                .findViewById(ScanLayoutIds.BLOCK_IF_SIM_CHANGED_ITEM)
                .findViewById(ScanLayoutIds.SWITCH));
        blockIfSimChangedSwitch.setChecked(SettingsStore.getInstance().isBlockIfSimChanged());

        setupItem(rootView,
                ScanLayoutIds.FRIENDS_IF_SIM_CHANGED_ITEM,
                StringIds.FRIENDS_IF_SIM_CHANGED_TITLE,
                StringIds.FRIENDS_IF_SIM_CHANGED_SUMMARY);
        friendsIfSimChangedSwitch = ((SwitchCompat) rootView
                .findViewById(ScanLayoutIds.FRIENDS_IF_SIM_CHANGED_ITEM)
                .findViewById(ScanLayoutIds.SWITCH));

        // When SIM settings are hidden, the row is removed from the layout and its switch is not
        // loaded from storage, though the field is still assigned above.
        if (ParentalConfig.isSimSettingsHidden()) {
            rootView.findViewById(ScanLayoutIds.FRIENDS_IF_SIM_CHANGED_ITEM).setVisibility(View.GONE);
        } else {
            friendsIfSimChangedSwitch.setChecked(SettingsStore.getInstance().isFriendsIfSimChanged());
        }

        setupItem(rootView,
                ScanLayoutIds.WIPE_AFTER_WRONG_PASSWORD_ITEM,
                StringIds.WIPE_AFTER_WRONG_PASSWORD_TITLE,
                StringIds.WIPE_AFTER_WRONG_PASSWORD_SUMMARY);
        wipeAfterWrongPasswordSwitch = ((SwitchCompat) rootView
                .findViewById(ScanLayoutIds.WIPE_AFTER_WRONG_PASSWORD_ITEM)
                .findViewById(ScanLayoutIds.SWITCH));
        wipeAfterWrongPasswordSwitch.setChecked(SettingsStore.getInstance().isWipeAfterWrongPassword());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only after recreation can an earlier dialog still be in the fragment manager; it is
        // pointed at this instance as its listener so its result reaches onConfirmationResult.
        if (savedInstanceState != null) {
            Fragment confirmDialog = getFragmentManager().findFragmentByTag("ConfirmDialog");
            if(confirmDialog instanceof  ConfirmDialogFragment) {
                ((ConfirmDialogFragment)confirmDialog).setListener(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Without restoring this, a confirmation after recreation would see NONE and toggle
            // nothing.
            changingSetting = (ChangingSetting)savedInstanceState.getSerializable("changingSetting");
        }
    }

    /**
     * Records the pending option before showing the dialog; the "ConfirmDialog" tag is what
     * onActivityCreated searches for.
     */
    public final void showConfirmDialog(int messageId, ChangingSetting setting) {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.create(
                0,
                messageId);
        changingSetting = setting;
        dialog.setListener(this);
        PreferenceHelper.show(dialog, getFragmentManager(), "ConfirmDialog");
    }

    @Override
    public void onConfirmationResult(ConfirmDialogFragment dialog, boolean isConfirmed) {
        // A declined dialog toggles nothing. Either way changingSetting ends as NONE, so a later
        // callback without a new showConfirmDialog has no effect.
        if (isConfirmed) {
            try {
                if (changingSetting == ChangingSetting.SIM) {
                    toggleBlockIfSimChanged();
                } else if (changingSetting == ChangingSetting.REBOOT) {
                    toggleBlockAfterRestart();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                changingSetting = ChangingSetting.NONE;
            }
        }
        changingSetting = ChangingSetting.NONE;
    }
}
