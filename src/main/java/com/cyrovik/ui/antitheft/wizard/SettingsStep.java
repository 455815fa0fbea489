/*
 * Shows the anti-theft settings step as four switch rows, each bound with a title, description and
 * click listener and initialised from SettingsStore. A click flips the stored flag, updates that
 * row's switch and logs an "AntiTheft" event. Turning on block-after-restart or
 * block-if-SIM-changed while the filter profile is not activated first opens a ConfirmDialog.
 * changingSetting remembers which toggle is waiting, survives recreation through the saved state,
 * and the restored dialog gets this fragment back as its listener, so onConfirmResult applies the
 * right toggle.
 */
package com.cyrovik.ui.antitheft.wizard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.cyrovik.settings.SettingsStore;

import java.io.IOException;

import unnamed.BaseStepFragment;
import unnamed.ConfirmDialog;
import unnamed.EventLogger;
import unnamed.FilterManager;
import unnamed.LayoutIds;
import unnamed.ParentalConfig;
import unnamed.PreferenceHelper;
import unnamed.ScanLayoutIds;
import unnamed.SmsRuleManager;
import unnamed.StringIds;

public class SettingsStep extends BaseStepFragment implements View.OnClickListener, ConfirmDialog.ConfirmListener {

    /**
     * Which toggle is waiting for dialog confirmation; NONE when nothing is pending.
     */
    public enum ChangingSetting {
        SIM, REBOOT, NONE
    }

    public SwitchCompat blockAfterRestartSwitch;
    public SwitchCompat blockIfSimChangedSwitch;
    public SwitchCompat friendsIfSimChangedSwitch;
    /**
     * Set by showConfirmDialog, reset to NONE by onConfirmResult for either answer, and restored
     * in onCreate.
     */
    public ChangingSetting changingSetting = ChangingSetting.NONE;
    /**
     * Taken from the hosting activity's intent extra "startFromAccount", false when absent.
     */
    public boolean startFromAccount;

    public static SettingsStep newInstance() {
        return new SettingsStep();
    }

    @Override
    public void onClick(View view) {

        // Exceptions from any branch, including IOException from the toggles, are printed and not
        // propagated.
        try {
            if (view.getId() == ScanLayoutIds.blockAfterRestartItem) {
                // Confirmation is needed only when switching the flag on while the profile is
                // inactive. For example, with the profile inactive and the flag off, a dialog
                // opens; with the flag already on, it is switched off directly.
                boolean changeNeedReboot = !FilterManager.getInstance().getProfile().isActivated() && !SettingsStore.getInstance().isBlockAfterRestart();
                if (changeNeedReboot) {
                    showConfirmDialog(StringIds.rebootConfirmMessage, ChangingSetting.REBOOT);
                } else {
                    toggleBlockAfterRestart();
                }
            } else if (view.getId() == ScanLayoutIds.blockIfSimChangedItem) {
                boolean changeNeedReboot = !FilterManager.getInstance().getProfile().isActivated() && !SettingsStore.getInstance().isBlockIfSimChanged();
                if (changeNeedReboot) {
                    showConfirmDialog(StringIds.simConfirmMessage, ChangingSetting.SIM);
                } else {
                    toggleBlockIfSimChanged();
                }
            } else if (view.getId() == ScanLayoutIds.friendsIfSimChangedItem) {
                // The friends and wipe rows keep no switch field, so their switch is found inside
                // the clicked row.
                boolean enabled = SettingsStore.getInstance().isFriendsIfSimChanged();
                SwitchCompat switchCompat = view.findViewById(ScanLayoutIds.switchId);
                switchCompat.setChecked(!enabled);
                SettingsStore.getInstance().setFriendsIfSimChanged(!enabled);
                EventLogger.logEvent("AntiTheft", "FriendsIfSimChanged", !enabled ? "Enabled" : "Disabled");
            } else if (view.getId() == ScanLayoutIds.wipeAfterWrongPasswordItem) {
                boolean enabled = SettingsStore.getInstance().isWipeAfterWrongPassword();
                SwitchCompat switchCompat = view.findViewById(ScanLayoutIds.switchId);
                switchCompat.setChecked(!enabled);
                SettingsStore.getInstance().setWipeAfterWrongPassword(!enabled);
                EventLogger.logEvent("AntiTheft", "WipeAfterWrongPassword", !enabled ? "Enabled" : "Disabled");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the switch to the opposite of the stored value, then stores the switch state, so both
     * end equal. Needs onCreateView to have assigned blockIfSimChangedSwitch.
     */
    public final void toggleBlockIfSimChanged() throws IOException {
        blockIfSimChangedSwitch.setChecked(!SettingsStore.getInstance().isBlockIfSimChanged());
        SettingsStore.getInstance().setBlockIfSimChanged(blockIfSimChangedSwitch.isChecked());
        EventLogger.logEvent("AntiTheft", "BlockIfSimChanged", blockIfSimChangedSwitch.isChecked() ? "Enabled" : "Disabled");
    }

    /**
     * The description TextView is looked up inside the given row container.
     */
    public final void setItemText(View root, int itemId, int textResId) {
        TextView textView = (TextView) root.findViewById(itemId).findViewById(ScanLayoutIds.descriptionId);

        textView.setText(textResId);
    }

    @Override
    public boolean onBackPressed() {
        // Applies SmsRuleManager state with false for the current activity; a failure is only
        // printed, and true is still returned to report the press as handled.
        try {
            SmsRuleManager.applyState(false, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the pending toggle so that a confirm dialog shown before recreation still applies
        // the right setting.
        outState.putSerializable("changingSetting", changingSetting);
    }

    /**
     * The whole row container gets this fragment as click listener, which is why onClick matches
     * on container ids.
     */
    public final void bindItem(View root, int containerId, int titleId) {
        TextView tw = (TextView) root.findViewById(containerId).findViewById(ScanLayoutIds.titleId);
        tw.setText(titleId);

        root.findViewById(containerId).setOnClickListener(this);
    }

    @Override
    public void onConfirmResult(ConfirmDialog dialog, boolean result) {
        // Only a positive answer applies the pending toggle; the finally block clears it even if
        // the toggle throws.
        if (result) {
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

        // Also clears the pending toggle when the dialog is declined.
        changingSetting = ChangingSetting.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.settingsStep, container, false);

        setHasOptionsMenu(true);

        bindItemWithDescription(view, ScanLayoutIds.blockAfterRestartItem, StringIds.blockAfterRestartTitle, StringIds.blockAfterRestartDescription);
        View item = view.findViewById(ScanLayoutIds.blockAfterRestartItem);

        blockAfterRestartSwitch = item.findViewById(ScanLayoutIds.switchId);
        blockAfterRestartSwitch.setChecked(SettingsStore.getInstance().isBlockAfterRestart());

        bindItemWithDescription(view, ScanLayoutIds.blockIfSimChangedItem, StringIds.blockIfSimChangedTitle, StringIds.blockIfSimChangedDescription);
        item = view.findViewById(ScanLayoutIds.blockIfSimChangedItem);

        blockIfSimChangedSwitch = item.findViewById(ScanLayoutIds.switchId);
        blockIfSimChangedSwitch.setChecked(SettingsStore.getInstance().isBlockIfSimChanged());

        bindItemWithDescription(view, ScanLayoutIds.friendsIfSimChangedItem, StringIds.friendsIfSimChangedTitle, StringIds.friendsIfSimChangedDescription);
        item = view.findViewById(ScanLayoutIds.friendsIfSimChangedItem);
        friendsIfSimChangedSwitch = item.findViewById(ScanLayoutIds.switchId);
        // With parental mode on, the friends row is hidden and its switch is left unset.
        if (ParentalConfig.isEnabled()) {
            view.findViewById(ScanLayoutIds.friendsIfSimChangedItem).setVisibility(View.GONE);
        } else {
            friendsIfSimChangedSwitch.setChecked(SettingsStore.getInstance().isFriendsIfSimChanged());
        }

        bindItemWithDescription(view, ScanLayoutIds.wipeAfterWrongPasswordItem, StringIds.wipeAfterWrongPasswordTitle, StringIds.wipeAfterWrongPasswordDescription);
        item = view.findViewById(ScanLayoutIds.wipeAfterWrongPasswordItem);
        SwitchCompat wipeAfterWrongPasswordSwitch = item.findViewById(ScanLayoutIds.switchId);
        wipeAfterWrongPasswordSwitch.setChecked(SettingsStore.getInstance().isWipeAfterWrongPassword());

        setTitle(StringIds.settingsTitle);
        return view;
    }

    public final void bindItemWithDescription(View root, int containerId, int titleId, int descriptionId) {
        bindItem(root, containerId, titleId);
        setItemText(root, containerId, descriptionId);
    }

    public final void toggleBlockAfterRestart() throws IOException {
        blockAfterRestartSwitch.setChecked(!SettingsStore.getInstance().isBlockAfterRestart());
        SettingsStore.getInstance().setBlockAfterRestart(blockAfterRestartSwitch.isChecked());
        EventLogger.logEvent("AntiTheft", "BlockAfterRestart", blockAfterRestartSwitch.isChecked() ? "Enabled" : "Disabled");
    }

    /**
     * The pending setting is stored before showing, and the tag "ConfirmDialog" is what
     * onActivityCreated searches for after recreation.
     */
    public final void showConfirmDialog(int msgResId, ChangingSetting blockIfSim) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(0, msgResId);
        this.changingSetting = blockIfSim;
        dialog.setConfirmListener(this);
        PreferenceHelper.show(dialog, getFragmentManager(), "ConfirmDialog");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // A dialog restored by the fragment manager no longer has this fragment as its
            // listener, so it is attached again here.
            Fragment dialog = getFragmentManager().findFragmentByTag("ConfirmDialog");
            if (dialog instanceof ConfirmDialog) {
                ((ConfirmDialog) dialog).setConfirmListener(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity().getIntent() != null) {
            startFromAccount = getActivity().getIntent().getBooleanExtra("startFromAccount", false);
        }

        if (savedInstanceState != null) {
            changingSetting = (ChangingSetting) savedInstanceState.getSerializable("changingSetting");
        }
    }
}
