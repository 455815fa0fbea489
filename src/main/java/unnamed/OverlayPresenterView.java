package unnamed;

/** A view of the traffic overlay's presenter; it hears of changes on the main thread. */
public interface OverlayPresenterView extends BasePresenter.View {
    void onModeChanged();

    @Override
    default void refresh() {
        BackgroundExecutor.runOnMainThread(this::onModeChanged);
    }
}
