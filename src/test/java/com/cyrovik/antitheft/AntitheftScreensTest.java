package com.cyrovik.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.account.AccountActivity;
import com.cyrovik.ui.antitheft.AntitheftSettingsActivity;
import com.cyrovik.ui.antitheft.wizard.AntitheftWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.LockSettingsManager;
import unnamed.ScanLayoutIds;
import unnamed.WizardFragment;

/** The settings switches and the set-up wizard. */
@RunWith(RobolectricTestRunner.class)
public class AntitheftScreensTest
{
    @Test
    public void lockingAfterRestartIsTurnedOnOnlyOnceConfirmed()
    {
        SettingsStore.getInstance().setBlockAfterRestart(false);
        SettingsStore.getInstance().setFriendsIfSimChanged(false);
        Activity screen = Robolectric.buildActivity(AntitheftSettingsActivity.class).setup().get();

        screen.findViewById(ScanLayoutIds.BLOCK_AFTER_RESTART_ITEM).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsStore.getInstance().isBlockAfterRestart());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsStore.getInstance().isBlockAfterRestart());

        screen.findViewById(ScanLayoutIds.FRIENDS_IF_SIM_CHANGED_ITEM).performClick();
        assertTrue(SettingsStore.getInstance().isFriendsIfSimChanged());
    }

    @Test
    public void theWizardSignsInFirstThenSetsThePasswordAndTurnsAntitheftOn()
    {
        SettingsStore.getInstance().setEmail(null);
        Activity wizard = Robolectric.buildActivity(AntitheftWizardActivity.class).setup().get();
        assertTrue(wizard.isFinishing());
        Intent account = shadowOf(wizard).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(AntitheftWizardActivity.class.getName(), account.getStringExtra("next_activity"));

        SettingsStore.getInstance().setEmail("me@example.com");
        LockSettingsManager.getInstance().setAntiTheftEnabled(false);
        wizard = Robolectric.buildActivity(AntitheftWizardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WizardFragment fragment = (WizardFragment) ((AntitheftWizardActivity) wizard).getFragment();
        fragment.secondInput.setText("5678");
        ((Button) fragment.form.getChildAt(fragment.form.getChildCount() - 1)).performClick();
        assertTrue(LockSettingsManager.getInstance().isAntiTheftEnabled());
        assertTrue(LockSettingsManager.getInstance().checkPassword(wizard, "5678"));
        assertTrue(wizard.isFinishing());
    }
}
