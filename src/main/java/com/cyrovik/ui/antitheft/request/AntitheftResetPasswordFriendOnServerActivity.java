/*
 * Sends a reset-password request for a friend through the DownloadActivity flow. createIntent
 * packs the friend, the email and a code under "NewFriendInfo", "Email" and "Code". onCreate reads
 * them back and falls back to the stored account email when none was passed. createTask builds a
 * ServerConnectManager with the base listener and queues resetPasswordFriend with those three
 * values.
 */
package com.cyrovik.ui.antitheft.request;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.lib.ui.download.DownloadActivity;
import com.cyrovik.antivirus.lib.ui.download.DownloadDialog;
import com.cyrovik.serverconnect.ServerConnectManager;
import com.cyrovik.settings.SettingsStore;

import unnamed.DownloadTask;
import unnamed.StringIds;

public class AntitheftResetPasswordFriendOnServerActivity extends DownloadActivity
{

    public ContactInfo friendInfo;
    public String email;
    public String code;

    /**
     * The three extra keys must match the ones onCreate reads.
     */
    public static Intent createIntent(final Context context, final ContactInfo newFriendInfo, final String newEmail, final String code) {
        Intent protectStateIntent = new Intent(context, AntitheftResetPasswordFriendOnServerActivity.class);
        protectStateIntent.putExtra("NewFriendInfo", newFriendInfo);
        protectStateIntent.putExtra("Email", newEmail);
        protectStateIntent.putExtra("Code", code);

        return protectStateIntent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, friendInfo and code stay null and are passed on as such.
        if (getIntent().getExtras() != null) {
            friendInfo = (ContactInfo) getIntent().getExtras().getSerializable("NewFriendInfo");
            code = getIntent().getExtras().getString("Code");
            email = getIntent().getExtras().getString("Email");
        }

        // The stored account email is used when no email extra was given.
        if (email == null) {
            email = SettingsStore.getInstance().getEmail();
        }
    }

    @Override
    public DownloadDialog.DialogData getProgressDialogData() {
        return new DownloadDialog.DialogData(getString(StringIds.sendingRequestTitle), getString(StringIds.pleaseWait));
    }

    @Override
    public DownloadTask createTask() {
        ServerConnectManager connectManager = new ServerConnectManager();
        // The listener is attached before the request is queued on the manager.
        connectManager.setListener(getTaskListener());
        connectManager.resetPasswordFriend(email, friendInfo, code);
        return connectManager;
    }
}
