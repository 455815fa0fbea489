/*
 * Takes text shared with the activity, extracts the first web URL in it and requests a short link
 * for it on a background ShortLinkTask while a cancellable progress dialog (dialog id 1) is shown.
 * The task reports back through the ShortLinkListener callbacks: copyToClipboard puts the short
 * URL on the clipboard and finishes, while onError swaps the progress dialog for an error dialog
 * (id 2) built from resultInfo. Dialogs are created lazily by onCreateDialog and refreshed by
 * onPrepareDialog, so resultInfo must be filled by setErrorInfo before showDialog(2). urlTask
 * holds the request in flight and is cleared when it succeeds, fails or is stopped.
 */
package com.cyrovik.ui.shortlink;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Toast;

import com.cyrovik.R;
import com.cyrovik.antivirus.lib.util.NetUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;

import common.BackgroundTask;
import common.BaseAlertDialog;
import common.Connectivity;
import common.DebugLog;
import common.DialogController;
import common.MessageDialog;
import common.ShortLinkCancelListener;
import common.ShortLinkErrorListener;
import common.ShortLinkListener;
import common.ShortLinkProgressDialog;
import common.ShortLinkTask;

/**
 * {@code ShortLinkActivity} shows a progress dialog while a short link is requested for a shared URL
 * and copies the result to the clipboard, or shows an error dialog.
 */
public class ShortLinkActivity extends Activity implements ShortLinkListener {
    /**
     * First URL found in the shared text; read when dialog 1 is created to start the request.
     */
    public String url;
    /**
     * Request in flight, or null when none; onDestroy and cancelAndExit stop and join it before
     * dropping it.
     */
    public ShortLinkTask urlTask = null;
    public DialogInfo checkInfo;
    /**
     * Title, message and icon for the error dialog, filled by setErrorInfo before dialog 2 is
     * shown.
     */
    private DialogInfo resultInfo;
    private ShortLinkProgressDialog progressDialog;

    public final class DialogInfo {
        public String message;
        public String title;
        public int iconRes;
        private ShortLinkActivity owner = ShortLinkActivity.this;

        protected DialogInfo() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resultInfo = new DialogInfo();
        checkInfo = new DialogInfo();
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only a plain-text share is handled; for any other intent no dialog is shown and the
        // activity stays open.
        if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(type)) {
            String sharedUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
            List<String> links = new LinkedList<String>();

            if (sharedUrl != null) {
                // Every match is collected but only the first is used, so for text holding two
                // links the earlier one is shortened.
                Matcher m = Patterns.WEB_URL.matcher(sharedUrl);
                while (m.find()) {
                    links.add(m.group());
                }
            }
            if (links.size() > 0) {
                url = links.get(0);
                // Dialog 1 is built on its first show, and building it checks connectivity and
                // starts the task.
                showDialog(1);
            } else {
                setErrorInfo(getString(R.string.ec_not_url));
                showDialog(2);
            }
        }
    }

    private void setErrorInfo(String message) {
        // The invalid-URL message gets a different title than every other error, matched by string
        // content.
        if (message.equals(getString(R.string.ec_invalid_url))) {
            resultInfo.title = getString(R.string.ec_link);
        } else {
            resultInfo.title = getString(R.string.ec_link_error);
        }
        resultInfo.message = message;
        resultInfo.iconRes = 2130837593;
    }

    @Override
    public final void copyToClipboard(String shortUrl) {
        // Runs when the task succeeds; progressDialog is non-null only if dialog 1 was created, so
        // both checks guard dismissDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissDialog(1);
        }
        urlTask = null;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text label", shortUrl);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, R.string.ec_copied, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (urlTask != null) {
            BackgroundTask task = urlTask;
            // Clearing running before cancel and then joining the thread ensures the task has
            // stopped before the activity is torn down; an interrupt during the wait is only
            // logged.
            if (task.running) {
                task.running = false;
                task.cancel();
                try {
                    task.thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            urlTask = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Runs before every show of a managed dialog, so dialog 2 gets the current error text even
        // when it was created for an earlier error.
        if (id ==  2) {
            BaseAlertDialog copyDialog = (BaseAlertDialog) dialog;

            String message = resultInfo.message;
            DialogController controller = copyDialog.controller;
            controller.message = message;
            if (controller.messageView != null) {
                controller.messageView.setText(message);
            }
        } else if (id == 1) {
            // Resets the progress text to the waiting message on each show, replacing any text set
            // by updateProgress.
            checkInfo.title = getString(R.string.ec_link_header);
            checkInfo.message = getString(R.string.ec_wait);

            MessageDialog alert = (MessageDialog) dialog;
            alert.messageView.setText(checkInfo.message);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 2: {
            BaseAlertDialog.Builder copyDialog = new BaseAlertDialog.Builder(this);

            copyDialog.params.icon = resultInfo.iconRes;
            copyDialog.params.title = resultInfo.title;
            copyDialog.params.message = resultInfo.message;
            // Not cancelable, so the back key does not dismiss it; the OK button is wired to
            // ShortLinkErrorListener.
            copyDialog.params.cancelable = false;

            ShortLinkErrorListener copyClick = new ShortLinkErrorListener(this);

            copyDialog.params.positiveText = copyDialog.params.context.getText(android.R.string.ok);
            copyDialog.params.positiveListener = copyClick;
            return copyDialog.create();
        }
        case 1: {
            boolean connected = false;

            // With no connection a toast is shown and the activity finishes; returning null means
            // no dialog appears and no task starts.
            if (Connectivity.Checker.getConnectionState(this) == NetUtils.InternetConnectionState.NO_CONNECTION) {
                Toast.makeText(this, R.string.ec_internet_connection, Toast.LENGTH_LONG).show();
            } else {
                connected = true;
            }
            if (!connected) {
                DebugLog.log("CyroVik_7 false");
                finish();
                return null;
            } else {
                checkInfo.title = getString(R.string.ec_link_header);
                checkInfo.message = getString(R.string.ec_wait);

                progressDialog = new ShortLinkProgressDialog(this, this, checkInfo.iconRes, checkInfo.title, checkInfo.message);

                progressDialog.controller.setButton(-1, ShortLinkActivity.this.getText(android.R.string.cancel),
                        new ShortLinkCancelListener(this), null);
                // The task is started only here, so each creation of dialog 1 launches one request
                // for url.
                urlTask = new ShortLinkTask(this, this, url);
                urlTask.start();
                return progressDialog;
            }
        } default: {
            return null;
        }
    }
    }

    @Override
    public final void updateProgress(String message) {
        if (progressDialog != null) {
            // Lets the task replace the waiting message while the progress dialog exists.
            progressDialog.messageView.setText(message);
        }
    }

    @Override
    public final void onTaskDone() {
    }

    @Override
    public final void onError(String errorMessage) {
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissDialog(1);
        }
        setErrorInfo(errorMessage);
        // The error dialog is skipped once the activity is finishing, though resultInfo is still
        // updated.
        if (!isFinishing()) {
            showDialog(2);
        }
        urlTask = null;
    }

    @Override
    public final void cancelAndExit() {
        // Stops and joins a running task as onDestroy does, dismisses the progress dialog and
        // finishes; the process is killed whether or not a task existed.
        if (urlTask != null) {
            BackgroundTask task = urlTask;
            if (task.running) {
                task.running = false;
                task.cancel();
                try {
                    task.thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (progressDialog.isShowing()) {
                dismissDialog(1);
            }
            finish();
        }
        urlTask = null;
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
