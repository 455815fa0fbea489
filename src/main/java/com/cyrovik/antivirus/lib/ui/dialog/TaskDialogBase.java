/*
 * Dialog fragment that runs an AsyncTask from createTask and shows its progress, its result or an
 * error in one layout; subclasses supply the task, the texts and the icon. The state field moves
 * from IDLE to RUNNING in updateProgress, to FINISHED in finishWithResult, and to ERROR or RESTART
 * in showError. Button and back-press handling moves it to CANCELED or DISMISSED, or reruns the
 * task from RESTART. onCreateView reads the state to choose which widgets are visible, and
 * setRetainInstance keeps the task and state across activity recreation. UI changes are posted to
 * a main-looper handler so they can be triggered from any thread; finishing, failing, canceling
 * and dismissing each call the DismissListener when one is found.
 */
package com.cyrovik.antivirus.lib.ui.dialog;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.BaseDialogFragment;
import unnamed.Dimens;
import unnamed.Ids;
import unnamed.Layouts;

/**
 * T is the task's result type. Overridable getters that return 0 or null mean "not set": the
 * matching widget is hidden or keeps its layout text.
 */
public abstract class TaskDialogBase< T > extends BaseDialogFragment implements View.OnClickListener {

    /**
     * RESTART is the error state used when the "restart" argument is true; the primary button then
     * reruns the task instead of dismissing.
     */
    public enum TaskState { IDLE, RUNNING, FINISHED, DISMISSED, CANCELED, ERROR, RESTART }

    /**
     * Fired on cancel, dismiss, finish and error alike, not only when the dialog closes.
     */
    public interface DismissListener {
        void onDismiss();
    }

    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public Button primaryButton;
    public Button secondaryButton;
    public ProgressBar progressBar;
    /**
     * Last progress pair from updateProgress: index 0 is current, index 1 is all.
     */
    public int[] size = { 0, 0 };
    /**
     * Error text from the latest showError call; null selects getDefaultErrorMessage.
     */
    public String message;
    public Handler handler;
    /**
     * cancelTask acts only when this is non-null. startTask assigns it.
     */
    public AsyncTask< Void, Integer, T > task;
    /**
     * Starts as IDLE; onCreate launches the task only in this state.
     */
    public TaskState state = TaskState.IDLE;
    public T result;

    public abstract AsyncTask< Void, Integer, T > createTask();

    public abstract String getProgressMessage(final int current, final int all);

    public abstract String getResultMessage(T result);

    public int getIconRes() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public int getTitleRes() {
        return 0;
    }

    public int getMessageRes() {
        return 0;
    }

    public String getDefaultMessage() {
        return null;
    }

    public abstract String getDefaultErrorMessage();

    public int getPrimaryButtonTextRes() {
        return 0;
    }

    public int getSecondaryButtonTextRes() {
        return 0;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getWidth() {
        // The width comes from a dimension resource, while getHeight wraps the content, so the
        // window grows with the message.
        return getResources().getDimensionPixelSize(Dimens.reboot_container_width);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Keeps the title and message currently shown, such as a progress or result text, so a
        // recreated view shows them instead of the defaults. It assumes onCreateView has already
        // set up both views.
        outState.putString("title", titleView.getText().toString());
        outState.putString("message", messageView.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                               final Bundle savedInstanceState) {
        View dialog = inflater.inflate(Layouts.task_dialog, container);
        iconView = (ImageView)dialog.findViewById(Ids.dialog_icon);
        if (getIconRes() != 0) {
            iconView.setImageResource(getIconRes());
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleView = (TextView)dialog.findViewById(Ids.dialog_title);
        // Saved text wins over resources. For example, after a rotation during the scan the last
        // progress message reappears rather than getDefaultMessage.
        if (hasSavedState(savedInstanceState)) {
            titleView.setText(savedInstanceState.getString("title"));
        } else if (getTitleRes() != 0) {
            titleView.setText(getTitleRes());
        } else if (getTitle() != null) {
            titleView.setText(getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        messageView = (TextView)dialog.findViewById(Ids.dialog_message);
        if (hasSavedState(savedInstanceState)) {
            messageView.setText(savedInstanceState.getString("message"));
        } else if (getMessageRes() != 0) {
            messageView.setText(getMessageRes());
        } else {
            messageView.setText(getDefaultMessage());
        }
        primaryButton = (Button)dialog.findViewById(Ids.dialog_primary_button);
        primaryButton.setOnClickListener(this);
        if (getPrimaryButtonTextRes() != 0) {
            primaryButton.setText(getPrimaryButtonTextRes());
        }
        secondaryButton = (Button)dialog.findViewById(Ids.dialog_secondary_button);
        secondaryButton.setOnClickListener(this);
        if (getSecondaryButtonTextRes() != 0) {
            secondaryButton.setText(getSecondaryButtonTextRes());
        }
        progressBar = (ProgressBar)dialog.findViewById(Ids.dialog_progress);
        // While idle or running, only the progress bar shows. In the other states progress is
        // hidden, and the secondary button appears only for RESTART, next to the retry action.
        if (state == TaskState.IDLE || state == TaskState.RUNNING) {
            primaryButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            if (state == TaskState.RESTART) {
                secondaryButton.setVisibility(View.VISIBLE);
            } else {
                secondaryButton.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
        }
        // A touch outside does not close the dialog; the back key still reaches onCancel.
        getDialog().setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so the size is set here. Each content update below calls
        // applyWindowLayout again because new text can change the height.
        applyWindowLayout();
    }

    public void applyWindowLayout() {
        getDialog().getWindow().setLayout(getWidth(), getHeight());
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Back during work or at the restart prompt cancels the task. In FINISHED or ERROR it
        // behaves like the primary button and dismisses.
        if (state == TaskState.IDLE || state == TaskState.RUNNING || state == TaskState.RESTART) {
            cancelDialog();
        } else {
            onPrimaryClick();
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == Ids.dialog_primary_button) {
            onPrimaryClick();
        } else if (view.getId() == Ids.dialog_secondary_button) {
            cancelDialog();
        }
    }

    public void onError() {
        showError(null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps task, state and result across activity recreation. The
        // handler targets the main looper so posts from worker threads touch views on the UI
        // thread.
        setRetainInstance(true);
        handler = new Handler(Looper.getMainLooper());
        // A retained fragment recreated in RUNNING or a later state does not start a second task.
        if (state == TaskState.IDLE) {
            startTask();
        }
    }

    public void startTask() {
        // A new task is created on each call because an AsyncTask can execute only once;
        // onPrimaryClick calls this again from RESTART.
        task = createTask();
        task.execute();
    }

    public void cancelTask() {
        if (task != null) {
            task.cancel(true);
        }
    }

    public void finishWithResult(final T result) {
        this.result = result;
        // With the "finish" argument set, a result closes the dialog instead of showing
        // getResultMessage.
        if (isFinish()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // prevent occurrences when the fragment is already detached from parent
                    if(!isAdded()) return;

                    // The loss-tolerant dismiss is used because this can run after the state has
                    // been saved.
                    dismissAllowingStateLoss();
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // prevent occurrences when the fragment is already detached from parent
                    if(!isAdded()) return;

                    if (getIconRes() != 0) {
                        iconView.setImageResource(getIconRes());
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                    if (getTitleRes() != 0) {
                        titleView.setText(getTitleRes());
                        titleView.setVisibility(View.VISIBLE);
                    } else if (getTitle() != null) {
                        titleView.setText(getTitle());
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    messageView.setText(getResultMessage(result));
                    progressBar.setVisibility(View.GONE);
                    secondaryButton.setVisibility(View.GONE);
                    primaryButton.setVisibility(View.VISIBLE);
                    if (getPrimaryButtonTextRes() != 0) {
                        primaryButton.setText(getPrimaryButtonTextRes());
                    }
                    applyWindowLayout();
                }
            });
        }
        // The state and the listener are updated at once, before the posted UI change runs.
        state = TaskState.FINISHED;
        if (getListener() != null) {
            getListener().onDismiss();
        }
    }

    public void showError(final String message) {
        // Stored in a field because the posted runnable reads it later on the main thread.
        this.message = message;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // prevent occurrences when the fragment is already detached from parent
                if(!isAdded()) return;

                if (getIconRes() != 0) {
                    iconView.setImageResource(getIconRes());
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                if (getTitleRes() != 0) {
                    titleView.setText(getTitleRes());
                    titleView.setVisibility(View.VISIBLE);
                } else if (getTitle() != null) {
                    titleView.setText(getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (message != null) {
                    messageView.setText(message);
                } else {
                    messageView.setText(getDefaultErrorMessage());
                }
                progressBar.setVisibility(View.GONE);
                // In restart mode the secondary button stays as an alternative to retrying with
                // the primary button.
                if (isRestart()) {
                    secondaryButton.setVisibility(View.VISIBLE);
                    if (getSecondaryButtonTextRes() != 0) {
                        secondaryButton.setText(getSecondaryButtonTextRes());
                    }
                } else {
                    secondaryButton.setVisibility(View.GONE);
                }
                primaryButton.setVisibility(View.VISIBLE);
                if (getPrimaryButtonTextRes() != 0) {
                    primaryButton.setText(getPrimaryButtonTextRes());
                }
                applyWindowLayout();
            }
        });
        // Error display picks RESTART or ERROR from the "restart" argument; onPrimaryClick later
        // relies on this.
        state = isRestart() ? TaskState.RESTART : TaskState.ERROR;
        if (getListener() != null) {
            getListener().onDismiss();
        }
    }

    public TaskState getState() {
        return state;
    }

    public void setState(final TaskState state) {
        this.state = state;
    }

    public boolean isFinish() {
        // The flags live in the arguments bundle and read as false without arguments. The setters
        // do nothing until setArguments has been called.
        return getArguments() != null && getArguments().getBoolean("finish");
    }

    public void setFinish(final boolean finish) {
        if (getArguments() != null) {
            getArguments().putBoolean("finish", finish);
        }
    }

    public boolean isRestart() {
        return getArguments() != null && getArguments().getBoolean("restart");
    }

    public void setRestart(final boolean restart) {
        if (getArguments() != null) {
            getArguments().putBoolean("restart", restart);
        }
    }

    public void cancelDialog() {
        cancelTask();
        // Marked CANCELED before the listener runs, so getState is final when onDismiss is called.
        state = TaskState.CANCELED;
        if (getListener() != null) {
            getListener().onDismiss();
        }
        dismissAllowingStateLoss();
    }

    public void onPrimaryClick() {
        // Retrying leaves the state as RESTART until the new task calls updateProgress, which
        // switches it to RUNNING.
        if (state == TaskState.RESTART) {
            startTask();
        } else {
            state = TaskState.DISMISSED;
            if (getListener() != null) {
                getListener().onDismiss();
            }
            dismissAllowingStateLoss();
        }
    }

    public boolean hasSavedState(final Bundle savedState) {
        return savedState != null;
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null) {
            // Clears the dismiss message so that destroying the view of this retained fragment
            // during recreation does not also dismiss it.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public DismissListener getListener() {
        // The target fragment is checked before the parent fragment; with neither implementing
        // DismissListener, notifications are skipped.
        if (getTargetFragment() instanceof DismissListener) {
            return (DismissListener)getTargetFragment();
        }
        if (getParentFragment() instanceof DismissListener) {
            return (DismissListener)getParentFragment();
        }
        return null;
    }

    public T getResult() {
        return result;
    }

    /**
     * Records the pair and posts the display. For example, updateProgress(3, 10) stores {3, 10}
     * and shows getProgressMessage(3, 10) with the progress bar and the secondary cancel button.
     */
    public void updateProgress(final int current, final int all) {
        size[0] = current;
        size[1] = all;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // prevent occurrences when the fragment is already detached from parent
                if(!isAdded()) return;

                if (getIconRes() != 0) {
                    iconView.setImageResource(getIconRes());
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                if (getTitleRes() != 0) {
                    titleView.setText(getTitleRes());
                    titleView.setVisibility(View.VISIBLE);
                } else if (getTitle() != null) {
                    titleView.setText(getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
                messageView.setText(getProgressMessage(current, all));
                progressBar.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                if (getSecondaryButtonTextRes() != 0) {
                    secondaryButton.setText(getSecondaryButtonTextRes());
                }
                primaryButton.setVisibility(View.GONE);
            }
        });
        // Set right away rather than in the runnable, so onCancel and onCreateView see RUNNING
        // even before the view updates.
        state = TaskState.RUNNING;
    }
}
