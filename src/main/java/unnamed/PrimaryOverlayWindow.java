package unnamed;

import com.cyrovik.firewall.TrafficOverlay;
import com.cyrovik.ui.firewall.overlay.TrafficBubbleView;

/** The old overlay's small window: the received traffic. */
public class PrimaryOverlayWindow extends TrafficBubbleView {
    public PrimaryOverlayWindow(TrafficOverlay overlay) {
        super(overlay);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void release() {
        destroy();
    }
}
