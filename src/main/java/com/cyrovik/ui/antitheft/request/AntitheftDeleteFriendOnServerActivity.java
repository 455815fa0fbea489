/*
 * Deletes a friend on the server through the DownloadActivity flow. onCreate takes the contact,
 * the email and a managed flag from the intent extras, falling back to the stored email.
 * createTask picks the managed or the plain delete call depending on that flag. When the request
 * finishes, the activity returns the contact to its caller as an OK result and closes, without the
 * base finish handling.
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

public class AntitheftDeleteFriendOnServerActivity extends DownloadActivity
{

    public ContactInfo contactInfo;
    public String email;
    /**
     * getBoolean returns false when the extra is absent, so by default the plain delete call is
     * used.
     */
    public boolean managedFriend;

    public static Intent createIntent(final Context context, final ContactInfo newContactInfo, final String newEmail, boolean isManagedFriend) {
        Intent protectStateIntent = new Intent(context, AntitheftDeleteFriendOnServerActivity.class);
        protectStateIntent.putExtra("NewContactInfo", newContactInfo);
        protectStateIntent.putExtra("Email", newEmail);
        // The managed flag decides in createTask which delete call is made.
        protectStateIntent.putExtra("isManagedFriend", isManagedFriend);
        return protectStateIntent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            contactInfo = (ContactInfo) getIntent().getExtras().getSerializable("NewContactInfo");
            email = getIntent().getExtras().getString("Email");
            managedFriend = getIntent().getExtras().getBoolean("isManagedFriend");
        }

        // A missing email extra falls back to the stored account email.
        if (email == null) {
            email = SettingsStore.getInstance().getEmail();
        }
    }

    @Override
    public DownloadDialog.DialogData getProgressDialogData() {
        return new DownloadDialog.DialogData(getString(StringIds.deleteFriendTitle), getString(StringIds.pleaseWait));
    }

    @Override
    public DownloadTask createTask() {
        ServerConnectManager connectManager = new ServerConnectManager();
        connectManager.setListener(getTaskListener());
        // A true flag routes to deleteManagedFriend. Otherwise deleteFriend is used.
        if(managedFriend) {
            connectManager.deleteManagedFriend(email, contactInfo);
        }
        else {
            connectManager.deleteFriend(email, contactInfo);
        }
        return connectManager;
    }

    @Override
    public void onDownloadFinished(String downloadFinished) {
        // The deleted contact is put under "ContactInfo", so the caller can tell which entry went
        // away.
        Intent data = new Intent();
        data.putExtra("ContactInfo", contactInfo);
        setResult(RESULT_OK, data);

        // super.onDownloadFinished is not called, so the base handling of the finished download is
        // skipped.
        finish();
    }
}
