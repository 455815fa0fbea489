/*
 * Reads the details of a file to send from the launching intent's extras and passes them to a
 * DownloadTaskBuilder, which the inherited download-dialog flow runs. The completion, send-failure
 * and scan-error callbacks each show a short toast and then defer to the superclass. Retrying is
 * turned off.
 */
package com.cyrovik.antivirus.lib.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.cyrovik.antivirus.lib.ui.download.DownloadDialog;
import com.cyrovik.antivirus.lib.ui.download.DownloadDialogActivity;

import unnamed.DialogLayouts;
import unnamed.DownloadTask;
import unnamed.DownloadTaskBuilder;

public class VirusSendToCyroVikActivity extends DownloadDialogActivity {

    public String virusName;
    public String fileName;
    public String email;
    public int category = 0;
    /**
     * The default of 3 applies when no extras arrive. Only the values 1 and 2 change behaviour
     * here: 1 sets the flag passed to setParams, and 2 changes the scan-error message.
     */
    public int from = 3;
    public boolean isSystem = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, every field keeps its initializer: the strings stay null, category 0,
        // from 3 and isSystem false. Bundle.getInt also gives 0 when "Category" is missing.
        if (null != getIntent().getExtras()) {
            fileName = getIntent().getExtras().getString("FileName");
            email = getIntent().getExtras().getString("eMail");
            category = getIntent().getExtras().getInt("Category");
            from = getIntent().getExtras().getInt("From", 3);
            isSystem = getIntent().getExtras().getBoolean("IsSystem", false);
            virusName = getIntent().getExtras().getString("VirusName");
        }
    }

    @Override
    public void onSendFailed(String error) {
        // The message is formatted with fileName. The error text itself is passed only to the
        // superclass.
        final Toast t = Toast.makeText(this, getString(DialogLayouts.sendFailedMessage, fileName), Toast.LENGTH_SHORT);
        t.show();
        super.onSendFailed(error);
    }

    @Override
    public void onScanError(String error) {
        final Toast t;
        final int text_id;

        // Example: from 2 with a virusName starting with "read-only.area" gives
        // readOnlyAreaMessage. From 2 with a null or other name gives virusSpecificErrorMessage.
        // Any other value of from gives scanErrorMessage.
        if (from == 2) {
            if (virusName != null && virusName.startsWith("read-only.area"))
                text_id = DialogLayouts.readOnlyAreaMessage;
            else
                text_id = DialogLayouts.virusSpecificErrorMessage;
        } else {
            text_id = DialogLayouts.scanErrorMessage;
        }

        t = Toast.makeText(this, text_id, Toast.LENGTH_SHORT);
        t.show();
        super.onScanError(error);
    }

    @Override
    public DownloadDialog.DialogData createDialogData() {
        return new DownloadDialog.DialogData(getString(DialogLayouts.dialogTitle), getString(DialogLayouts.dialogMessage));
    }

    @Override
    public boolean isRetryAllowed() {
        return false;
    }

    @Override
    public DownloadTask createDownloadTask() {
        final DownloadTaskBuilder dtb = new DownloadTaskBuilder(this);
        dtb.setCallbacks(getCallbacks());
        // The from value is reduced to a boolean that is true only when it equals 1.
        dtb.setParams(fileName, email, category, (from == 1), isSystem, virusName);
        // The builder itself is returned as the task, so it must be a DownloadTask.
        return dtb;
    }

    @Override
    public void onSendCompleted() {
        final Toast t = Toast.makeText(this, DialogLayouts.sendCompletedMessage, Toast.LENGTH_SHORT);
        t.show();
        super.onSendCompleted();
    }
}
