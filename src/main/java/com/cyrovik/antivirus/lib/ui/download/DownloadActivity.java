package com.cyrovik.antivirus.lib.ui.download;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyrovik.antivirus.lib.ui.dialog.TaskDialogBase;

import unnamed.DownloadDialogCallbacks;
import unnamed.DownloadTask;
import unnamed.R;

/**
 * A screen that runs one DownloadTask behind a DownloadDialog: the dialog shows the progress data,
 * then the result data or the error; the task's result goes to onDownloadFinished, and closing the
 * dialog closes the screen.
 */
public abstract class DownloadActivity extends AppCompatActivity
{
    private static final String HOST_TAG = "download";

    public abstract DownloadTask createTask();

    public abstract DownloadDialog.DialogData getProgressDialogData();

    public DownloadDialog.DialogData getResultDialogData()
    {
        return new DownloadDialog.DialogData(getString(R.string.antitheft_result_title), getString(R.string.antitheft_request_done));
    }

    /** The task's result; by default the screen answers RESULT_OK and the dialog shows the result data until it is closed. */
    public void onDownloadFinished(String result)
    {
        setResult(RESULT_OK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentByTag(HOST_TAG) == null)
            getSupportFragmentManager().beginTransaction().add(new TaskHost(), HOST_TAG).commitNow();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    public final TaskHost getHost()
    {
        return (TaskHost) getSupportFragmentManager().findFragmentByTag(HOST_TAG);
    }

    /** What the task tells: the dialog shows it, the result also goes to onDownloadFinished. */
    public DownloadDialogCallbacks getTaskListener()
    {
        final DownloadDialog dialog = getHost().dialog;
        return new DownloadDialogCallbacks()
        {
            @Override
            public void onTaskResult(final String result)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialog.onTaskResult(null);
                        if (!isFinishing())
                            onDownloadFinished(result);
                    }
                });
            }

            @Override
            public void onTaskCompleted(String error, int code)
            {
                dialog.onTaskCompleted(error, code);
            }

            @Override
            public void updateMessage(String text)
            {
                dialog.updateMessage(text);
            }

            @Override
            public void onPreExecute()
            {
                dialog.onPreExecute();
            }

            @Override
            public void onDismiss()
            {
                dialog.onDismiss();
            }
        };
    }

    /** Holds the dialog as its child, so the dialog reaches the task and this screen through it. */
    public static class TaskHost extends Fragment implements DownloadDialog.DownloadTaskProvider
    {
        public DownloadDialog dialog;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            DownloadActivity activity = (DownloadActivity) getActivity();
            dialog = DownloadDialog.newInstance(null, activity.getProgressDialogData(), activity.getResultDialogData(), null);
            dialog.show(getChildFragmentManager(), HOST_TAG);
        }

        @Override
        public DownloadTask getDownloadTask()
        {
            return ((DownloadActivity) getActivity()).createTask();
        }

        @Override
        public void onDismiss()
        {
            TaskDialogBase.TaskState state = dialog.getState();
            if (getActivity() != null && (state == TaskDialogBase.TaskState.DISMISSED || state == TaskDialogBase.TaskState.CANCELED))
                getActivity().finish();
        }
    }
}
