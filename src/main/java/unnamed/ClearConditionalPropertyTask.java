/*
 * Task that, when run, asks its owner's analytics service to clear a conditional user property,
 * passing the stored name, origin and bundle on unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ClearConditionalPropertyTask extends AnalyticsTask {
  public final Bundle params;
  public final String propertyName;
  public final String origin;
  public final AnalyticsClient owner;

  public ClearConditionalPropertyTask(AnalyticsClient owner, String propertyName, String origin, Bundle params) {
    super(owner, true);
    this.owner = owner;
    this.propertyName = propertyName;
    this.origin = origin;
    this.params = params;
  }

  /**
   * The service is looked up at run time, not at construction, so the task uses whatever service
   * the owner holds when it runs; a RemoteException from the call propagates to whoever runs the
   * task.
   */
  @Override
  public final void run() throws RemoteException {
    ((AnalyticsService) ArgumentChecks.checkNotNull(AnalyticsClient.getService(owner)))
        .clearConditionalUserProperty(this.propertyName, this.origin, this.params);
  }
}
