package unnamed;

import com.cyrovik.firewall.TrafficOverlay;
import com.cyrovik.ui.firewall.overlay.TrafficPanelView;

/** The old overlay's large window: the apps with traffic. */
public class SecondaryOverlayWindow extends TrafficPanelView {
    public SecondaryOverlayWindow(TrafficOverlay overlay) {
        super(overlay);
    }

    /** Works out the apps' traffic again; the window shows it with its next update. */
    public void refreshTraffic() {
        FilterManager.getUiComponent().getOverlayTrafficPresenter().startRefresh();
        update();
    }

    public void release() {
        destroy();
    }
}
