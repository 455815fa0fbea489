/*
 * Shows a download as a task dialog whose title, message and icon come from up to four DialogData
 * entries kept in the fragment arguments under the keys progress, result, error and connection.
 * The task state picks the key: idle and running use progress, finished uses result, and restart,
 * error and canceled use error when the network is available or connection when it is not. The
 * download task is not built by createTask. It is fetched from the listener when startTask runs,
 * held in downloadTask, detached on pause and dropped after a result, an error or a dismissal. An
 * optional DismissPolicy can keep primary clicks and cancels from reaching the base class.
 */
package com.cyrovik.antivirus.lib.ui.download;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.cyrovik.antivirus.lib.ui.dialog.TaskDialogBase;
import com.cyrovik.antivirus.lib.util.NetUtils;

import java.io.Serializable;

import unnamed.DialogLayouts;
import unnamed.DownloadDialogCallbacks;
import unnamed.DownloadTask;

/**
 * A dialog that shows the state of a DownloadTask. Title, message and icon are chosen
 * from the dialog data stored for the current task state.
 */

public class DownloadDialog extends TaskDialogBase<String> implements DownloadDialogCallbacks
{
    /**
     * Task supplied by the listener in startDownload; it is null before the start, after any
     * outcome, and when the listener offers none.
     */
    public DownloadTask downloadTask;
    /**
     * Optional; while it is null, primary clicks and cancels always go to the base class.
     */
    public DismissPolicy closeGuard;

    /** Creates a new dialog instance.
     *
     * Parameters:
     *
     * @param notConnectedData
     *        the data for messages shown when there is no network connection
     * @param downloadingData
     *        the data for displaying progress messages while downloading
     * @param successData
     *        the data for displaying a success message
     * @param errorData
     *        the data for error messages
     * @return the initialized dialog instance
     */
    public static DownloadDialog newInstance(DialogData notConnectedData, DialogData downloadingData,
                                             DialogData successData, DialogData errorData)
    {
        // Only non-null data is stored, so a missing key makes the title, message and icon lookups
        // return null or 0 for the states that use it.
        Bundle args = new Bundle();

        if (errorData != null)
        {
            args.putSerializable("error", errorData);
        }

        if (downloadingData != null)
        {
            args.putSerializable("progress", downloadingData);
        }

        if (successData != null)
        {
            args.putSerializable("result", successData);
        }

        if (notConnectedData != null)
        {
            args.putSerializable("connection", notConnectedData);
        }

        DownloadDialog dlg = new DownloadDialog();
        dlg.setArguments(args);
        return dlg;
    }

    public void setCloseGuard(DismissPolicy closeGuard)
    {
        this.closeGuard = closeGuard;
    }

    // TaskDialogBase
    @Override
    public AsyncTask<Void, Integer, String> createTask()
    {
        // the download is started through startDownload() instead
        return null;
    }

    // TaskDialogBase
    @Override
    public String getDefaultMessage()
    {
        if (getArguments() != null)
        {
            switch (this.state)
            {
                case IDLE:
                case RUNNING:
                    return this.getMessageFor("progress");

                case FINISHED:
                    return this.getMessageFor("result");

                case RESTART:
                case ERROR:
                case CANCELED:
                    // Example: in ERROR with no network the connection message is shown; with a
                    // network, the error message is shown.
                    return this.getMessageFor(this.isConnected() ? "error" : "connection");

            }
        }

        return null;
    }

    // TaskDialogBase
    @Override
    public String getDefaultErrorMessage()
    {
        return this.getDefaultMessage();
    }

    // TaskDialogBase
    @Override
    public void startTask()
    {
        this.startDownload();
    }

    // TaskDialogBase
    @Override
    public String getProgressMessage(int step, int totalSteps)
    {
        // step and totalSteps are not used, so the progress text follows only the state.
        return this.getDefaultMessage();
    }

    // TaskDialogBase
    @Override
    public void onTaskResult(String result)
    {
        this.finishWithResult(result);
        // Cleared so a later onPause does not detach a task that has already delivered its result.
        downloadTask = null;
    }

    // TaskDialogBase
    @Override
    public void onTaskCompleted(String result, int returnCode)
    {
        // The result string is passed on as the error to show.
        this.showError(result);
        downloadTask = null;
    }

    // TaskDialogBase
    @Override
    public int getPrimaryButtonTextRes()
    {
        // Only the RESTART state gets the restart label.
        return this.state == TaskDialogBase.TaskState.RESTART ? DialogLayouts.restartButtonText
                : DialogLayouts.primaryButtonText;
    }

    // TaskDialogBase
    @Override
    public int getSecondaryButtonTextRes()
    {
        return DialogLayouts.secondaryButtonText;
    }

    // TaskDialogBase
    @Override
    public void onPrimaryClick()
    {
        if(this.closeGuard != null)
        {
            // A true canDismiss swallows the click, so the base primary action runs only when no
            // guard is set or it returns false.
            if (this.closeGuard.canDismiss())
            {
                return;
            }
        }

        super.onPrimaryClick();
    }

    // TaskDialogBase
    @Override
    public String getResultMessage(String messageId)
    {
        // A null id falls back to the state-based message; any other id is shown as the text
        // itself.
        return messageId == null ? this.getDefaultMessage() : messageId;
    }

    // TaskDialogBase
    @Override
    public void onPreExecute()
    {
        // nothing to do
    }

    // TaskDialogBase
    @Override
    public int getIconRes()
    {
        if (getArguments() != null)
        {
            switch (this.state)
            {
                case IDLE:
                case RUNNING:
                    return this.getIcon("progress");

                case FINISHED:
                    return this.getIcon("result");

                case RESTART:
                case ERROR:
                case CANCELED:
                    return this.getIcon(this.isConnected() ? "error" : "connection");
            }
        }

        return 0;
    }

    // TaskDialogBase
    @Override
    public String getTitle()
    {
        if (getArguments() != null)
        {
            switch (this.state)
            {
                case IDLE:
                case RUNNING:
                    return this.getTitleFor("progress");

                case FINISHED:
                    return this.getTitleFor("result");

                case RESTART:
                case ERROR:
                case CANCELED:
                    return this.getTitleFor(this.isConnected() ? "error" : "connection");

            }
        }

        return null;
    }

    // TaskDialogBase
    @Override
    public void onDismiss()
    {
        // The task is dropped even when the guard stops the cancel.
        this.cancelDialog();
        downloadTask = null;
    }

    // TaskDialogBase
    @Override
    public void cancelDialog()
    {
        if(this.closeGuard != null)
        {
            // Same pattern as onPrimaryClick: a true canCancel stops the base cancel.
            if (this.closeGuard.canCancel())
            {
                return;
            }
        }

        super.cancelDialog();
    }

    // DownloadDialogCallbacks
    @Override
    public void updateMessage(final String text)
    {
        // The text is set inside a Runnable posted to the handler, and the update is skipped once
        // the fragment is no longer added to its activity.
        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isAdded())
                {
                    getMessageView(DownloadDialog.this).setText(text);
                }
            }
        });
    }

    /**
     * Static accessor that the posted Runnable uses to reach the inherited message view.
     */
    public static TextView getMessageView(DownloadDialog owner)
    {
        return owner.messageView;
    }

    public void startDownload()
    {
        this.downloadTask = createDownloadTask();
        // Reports progress 0 of 0 to the base class right after the task is stored; downloadTask
        // stays null when the listener is not a DownloadTaskProvider.
        this.updateProgress(0, 0);
    }

    public final boolean isConnected()
    {
        return NetUtils.isNetworkAvailable();
    }

    public final int getIcon(String key)
    {
        // The cast relies on every value under these keys being a DialogData, which is how
        // newInstance stores them.
        return this.getArguments() != null && this.getArguments().containsKey(key)
                ? ((DialogData) getArguments().getSerializable(key)).icon : 0;
    }

    public final String getTitleFor(String key)
    {
        return this.getArguments() != null && this.getArguments().containsKey(key)
                ? ((DialogData) this.getArguments().getSerializable(key)).title : null;
    }

    public final String getMessageFor(String key)
    {
        return this.getArguments() != null && this.getArguments().containsKey(key)
                ? ((DialogData) this.getArguments().getSerializable(key)).message : null;
    }

    public DownloadTask createDownloadTask()
    {
        DownloadTaskProvider provider = null;

        // Only a listener that implements DownloadTaskProvider can supply the task.
        if (this.getListener() instanceof DownloadTaskProvider)
        {
            provider = (DownloadTaskProvider) this.getListener();
        }

        return provider != null ? provider.getDownloadTask() : null;
    }

    @Override
    public void onPause()
    {
        // Nothing is detached once the task has been cleared by a result, an error or a dismissal.
        if(downloadTask != null)
        {
            this.downloadTask.detach();
        }

        super.onPause();
    }

    /**
     * Serializable so newInstance can put it into the argument Bundle; the shorter constructors
     * default the icon to 0 and the title to null.
     */
    public static class DialogData implements Serializable
    {
        public final int icon;
        public final String title;
        public final String message;

        public DialogData()
        {
            this(0, null, null);
        }

        public DialogData(String message)
        {
            this(0, null, message);
        }

        public DialogData(String title, String message)
        {
            this(0, title, message);
        }

        public DialogData(int icon, String title, String message)
        {
            this.icon = icon;
            this.title = title;
            this.message = message;
        }
    }

    /**
     * Consulted by onPrimaryClick and cancelDialog; a true answer stops the matching base action.
     */
    public interface DismissPolicy
    {
        boolean canDismiss();
        boolean canCancel();
    }

    /**
     * Extends the base dismiss listener so the dialog's own listener can hand over the
     * DownloadTask.
     */
    public interface DownloadTaskProvider extends TaskDialogBase.DismissListener
    {
        DownloadTask getDownloadTask();
    }
}
