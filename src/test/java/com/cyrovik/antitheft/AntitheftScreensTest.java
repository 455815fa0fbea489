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
import android.widget.EditText;

import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.account.AccountActivity;
import com.cyrovik.ui.account.CheckPasswordActivity;
import com.cyrovik.ui.antitheft.AntitheftSettingsActivity;
import com.cyrovik.ui.antitheft.main.AntitheftActivity;
import com.cyrovik.ui.antitheft.wizard.AntitheftWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AntitheftFragment;
import unnamed.LockSettingsManager;
import unnamed.R;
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

    @Test
    public void theMainScreenWithAPasswordOpensOnlyAfterTheRightOne()
    {
        LockSettingsManager.getInstance().setPassword("1234");
        AntitheftActivity screen = Robolectric.buildActivity(AntitheftActivity.class).setup().get();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CheckPasswordActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(null, screen.getFragment());

        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class, asked).setup().get();
        EditText field = check.findViewById(R.id.check_password_edit);
        field.setText("0000");
        check.findViewById(R.id.check_password_ok).performClick();
        assertFalse(check.isFinishing());
        field.setText("1234");
        check.findViewById(R.id.check_password_ok).performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getFragment() instanceof AntitheftFragment);

        screen = Robolectric.buildActivity(AntitheftActivity.class).setup().get();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }
}
