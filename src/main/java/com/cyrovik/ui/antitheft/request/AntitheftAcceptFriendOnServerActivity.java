/*
 * Runs an accept-friend request to the server inside the DownloadActivity flow. createIntent packs
 * the friend, the email and the accept value as extras. onCreate unpacks them and falls back to
 * the stored email. getProgressDialogData supplies the dialog texts. createTask builds a
 * ServerConnectManager from the fields onCreate filled and returns it as the task.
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

public class AntitheftAcceptFriendOnServerActivity extends DownloadActivity
{

    public ContactInfo friendInfo;
    public String email;
    public String acceptFriend;

    /**
     * The extra keys here must match the ones onCreate reads. A mismatch leaves the matching field
     * null.
     */
    public static Intent createIntent(final Context context, final ContactInfo newFriendInfo, final String newEmail, String acceptFriend) {
        Intent protectStateIntent = new Intent(context, AntitheftAcceptFriendOnServerActivity.class);
        protectStateIntent.putExtra("NewFriendInfo", newFriendInfo);
        protectStateIntent.putExtra("Email", newEmail);
        protectStateIntent.putExtra("AcceptFriend", acceptFriend);

        return protectStateIntent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, friendInfo and acceptFriend stay null and only the email gets a value,
        // through the fallback below.
        if (getIntent().getExtras() != null) {
            friendInfo = (ContactInfo) getIntent().getExtras().getSerializable("NewFriendInfo");
            acceptFriend = getIntent().getExtras().getString("AcceptFriend");
            email = getIntent().getExtras().getString("Email");
        }

        // A missing or null email extra falls back to the account email stored in SettingsStore.
        if (email == null) {
            email = SettingsStore.getInstance().getEmail();
        }
    }

    @Override
    public DownloadDialog.DialogData getProgressDialogData() {
        return new DownloadDialog.DialogData(getString(StringIds.acceptFriendTitle), getString(StringIds.pleaseWait));
    }

    @Override
    public DownloadTask createTask() {
        ServerConnectManager connectManager = new ServerConnectManager();
        // The base activity's listener is attached before the request is queued.
        connectManager.setListener(getTaskListener());
        connectManager.acceptFriend(email, friendInfo, acceptFriend);
        // The configured manager itself is returned as the DownloadTask.
        return connectManager;
    }
}
