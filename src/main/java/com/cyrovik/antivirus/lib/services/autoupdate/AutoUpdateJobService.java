/*
 * Runs the updater as a scheduled job. The updater is obtained at construction, attached to this
 * service in onCreate and detached in onDestroy. onStartJob stores the parameters, readable
 * through getJobParameters, and starts the updater.
 */
package com.cyrovik.antivirus.lib.services.autoupdate;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import unnamed.AppComponent;
import unnamed.AutoUpdater;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AutoUpdateJobService extends JobService {

	public final AutoUpdater updater;
	public JobParameters jobParameters;

	public AutoUpdateJobService() {
		updater = createUpdater();
	}

	/** The updater this service runs; the shareware forms give their own. */
	public AutoUpdater createUpdater() {
		return AppComponent.getUpdateComponent().getUpdater();
	}

	@Override
	public void onCreate() {
		updater.attach(this);
	}

	@Override
	public void onDestroy() {
		updater.detach();
	}

	@Override
	public boolean onStartJob(JobParameters params) {
		this.jobParameters = params;
		// The updater's result becomes the job's return value; true tells JobScheduler that work
		// continues until jobFinished is called.
		return updater.start();
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		// Returning true asks JobScheduler to reschedule the job when it is stopped early.
		return true;
	}

	public JobParameters getJobParameters() {
		return jobParameters;
	}
}
