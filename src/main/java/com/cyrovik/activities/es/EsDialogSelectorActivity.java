/*
 * Turns a stored admin message into an acknowledgement dialog. It loads the message by id,
 * normalises its link and splits off a title from the first paragraph. The message is deleted once
 * the user acknowledges it.
 */
package com.cyrovik.activities.es;

import android.os.Bundle;

import com.cyrovik.es.CyroVikES;

import unnamed.BaseActivity;
import unnamed.EsDialogFragment;
import unnamed.PreferenceHelper;
import unnamed.StringIds;

public class EsDialogSelectorActivity extends BaseActivity implements EsDialogFragment.OnAcknowledgedListener {
    /**
     * The message starts empty so that the title split below still works when no admin message is
     * loaded.
     */
    public String message = "", linkText, linkUrl;
    public int messageType;
    /**
     * -1 marks that no message was loaded, and it is also the id that onAcknowledged passes to
     * deleteAdminMessage in that case.
     */
    public long messageId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only DialogId 1 loads an admin message; any other id leaves message empty.
        int dialogId = getIntent().getExtras().getInt("DialogId", 0);

        if (dialogId == 1) {
            messageId = getIntent().getLongExtra("Id", -1);
            CyroVikES.AdminMessage msg = CyroVikES.GetAdminMessage(messageId);

            if (msg != null) {
                if (msg.url.length() > 0) {
                    if (msg.title.length() == 0) msg.title = msg.url;
                    if (!msg.url.contains("://"))  msg.url = "http://" + msg.url;
                    linkText = msg.title;
                    linkUrl = msg.url;
                }
                messageType = msg.messageType;
                message = msg.message;
            }
        }

        String title = getString(StringIds.DEFAULT_MESSAGE);
        int divider = message.indexOf("\n\n");

        // Example: for "Alert\n\nBody", divider is 5, so the title becomes "Alert" and the message
        // becomes "Body". When the first paragraph is 25 characters or longer, it serves as the
        // title and also stays in the message.
        if (divider > 0) {
            title = message.substring(0, divider);

            // A short first paragraph is used as the title and removed from the message
            if (divider < 25) {
                message = message.substring(divider + 2);
            }
        } else if (divider == 0) {
            message = message.substring(divider + 2);
        }

        EsDialogFragment esDialogFragment = EsDialogFragment.newInstance(title, message, linkText, linkUrl, messageType);
        esDialogFragment.setOnAcknowledgedListener(this);

        PreferenceHelper.trackFragment(esDialogFragment, getStatisticsScope(), "confirm_dialog_statistic");
    }

    @Override
    public void onAcknowledged() {
        // Deletes by the id read in onCreate, which is -1 if this was not DialogId 1.
        CyroVikES.deleteAdminMessage(messageId);
        finish();
    }
}
