package com.cyrovik.antivirus.lib.services.inwork;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import unnamed.AppComponent;
import unnamed.JobWorker;

/**
 * Runs queued background work for scheduled jobs and for plain service starts.
 */
public class InWorkJobService extends JobService {
    public final JobWorker jobWorker = AppComponent.getComponent().getJobWorker();

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // Returning false tells the system the job is done once this method returns. The
        // next run is scheduled right away.
        jobWorker.startWork();
        jobWorker.scheduleNext();
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        // false: a job stopped by the system is not rescheduled from here.
        return false;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        jobWorker.startWork();
        return super.onStartCommand(intent, flags, startId);
    }
}
