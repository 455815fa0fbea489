/*
 * Abstract unit of work that holds a listener handle, the feature stages it needs, a finality flag
 * and a priority. Subclasses supply onExecute against an ApiRegistry client, while cancel and
 * getStatus act on the held handle.
 */
package unnamed;

public abstract class CallbackRequest {

    public final ListenerHandle request;

    public final ApiFeature[] stages;

    public final boolean isFinal;

    public final int priority;

    public CallbackRequest(ListenerHandle request, ApiFeature[] stages,
                    boolean isFinal, int priority) {
        this.request = request;
        this.stages = stages;
        this.isFinal = isFinal;
        this.priority = priority;
    }

    public abstract void onExecute(ApiRegistry.Client rpc, TaskCompletion callbacks);

    public void cancel() {
        // Cancelling only clears the held handle, and the stages, flag and priority keep their
        // values.
        request.clear();
    }

    public ListenerHandle.Key getStatus() {
        return request.getKey();
    }

    public ApiFeature[] getStages() {
        return stages;
    }

    public final int getPriority() {
        return priority;
    }

    public final boolean isFinalFlag() {
        return isFinal;
    }
}
