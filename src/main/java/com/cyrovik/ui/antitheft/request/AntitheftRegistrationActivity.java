/*
 * Runs either a first registration or an email change through the DownloadActivity flow. A
 * "NewEmail" extra sets emailProvided and makes createTask send emailChange. Without it, the
 * stored email is used and turnRegistrationOn is sent with an empty second argument. When the
 * request finishes in registration mode, the activity marks itself registered, shows a toast and
 * then hands over to the base handling.
 */
package com.cyrovik.ui.antitheft.request;

import android.os.Bundle;
import android.widget.Toast;

import com.cyrovik.antivirus.lib.ui.download.DownloadActivity;
import com.cyrovik.antivirus.lib.ui.download.DownloadDialog;
import com.cyrovik.serverconnect.ServerConnectManager;
import com.cyrovik.settings.SettingsStore;

import unnamed.DownloadTask;
import unnamed.MessageStringIds;
import unnamed.RegistrationState;
import unnamed.RegistrationStateProvider;
import unnamed.StringIds;

public class AntitheftRegistrationActivity extends DownloadActivity
{
    /**
     * Fetched in onCreate and cleared in onDestroy. onDownloadFinished uses it, so it must run
     * before destruction.
     */
    public RegistrationState settings;
    /**
     * True only when the caller passed "NewEmail". This selects email change over registration.
     */
    public boolean emailProvided;
    public String newEmail;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = RegistrationStateProvider.get();

        if (getIntent().getExtras() != null) {
            newEmail = getIntent().getExtras().getString("NewEmail");
        }

        // Without the extra, the stored email is reused and the flow stays in registration mode.
        if (newEmail == null) {
            newEmail = SettingsStore.getInstance().getEmail();
        }
        else {
            emailProvided = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings = null;
    }

    @Override
    public void onDownloadFinished(String downloadFinished) {
        if (!emailProvided) {
            // In this mode newEmail came from SettingsStore, so this writes back the same value
            // when there is one.
            if (newEmail != null) {
                SettingsStore.getInstance().setEmail(newEmail);
            }
            settings.setRegistered(this, true);
            // downloadFinished must be a decimal string resource id. Integer.parseInt throws on
            // any other text. The loaded text is formatted with the stored email.
            String text = String
                .format(getString(Integer.parseInt(downloadFinished)), SettingsStore.getInstance().getEmail());
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
        // The base handling runs in both modes, after the registration steps.
        super.onDownloadFinished(downloadFinished);
    }

    @Override
    public DownloadDialog.DialogData getProgressDialogData() {
        return new DownloadDialog.DialogData(getString(StringIds.registrationTitle), getString(StringIds.pleaseWait));
    }

    @Override
    public DownloadDialog.DialogData getResultDialogData() {
        // Supplies the texts for the result dialog, which the other request activities do not
        // override.
        return new DownloadDialog.DialogData(getString(MessageStringIds.resultTitle), getString(MessageStringIds.resultMessage));
    }

    @Override
    public DownloadTask createTask() {
        ServerConnectManager connectManager = new ServerConnectManager();
        connectManager.setListener(getTaskListener());
        // Registration mode sends the email with an empty second argument. Email change mode sends
        // only the new address.
        if (!emailProvided) {
            connectManager.turnRegistrationOn(newEmail, "");
        }
        else {
            connectManager.emailChange(newEmail);
        }
        return connectManager;
    }
}
