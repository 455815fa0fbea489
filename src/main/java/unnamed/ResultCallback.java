package unnamed;

/** A screen that shows the results of a presenter's action. */
public interface ResultCallback {
    void onResultsReady();
}
