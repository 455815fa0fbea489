/*
 * Runs the traffic overlay as a service that turns the shared presenter's mode into the visibility
 * of a bubble view and a panel view. On create it builds both views hidden, attaches itself to the
 * presenter, resets the baseline and queues a refresh. Static helpers change the mode from
 * elsewhere, and restoreOverlay acts only when the mode is HIDE. Reaching STOPED destroys the
 * views, stops the service and detaches it.
 */
package com.cyrovik.ui.firewall.overlay;

import android.content.Context;
import android.content.Intent;

import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.ui.firewall.traffic.FirewallTrafficActivity;

import java.lang.ref.WeakReference;

import unnamed.BaseService;
import unnamed.DebugLogger;
import unnamed.FilterManager;
import unnamed.OverlayPresenterView;
import unnamed.OverlayTrafficGroup;

public class FwTrafficOverlayService extends BaseService implements TrafficPanelView.Listener, TrafficBubbleView.ClickListener, OverlayPresenterView {
    /**
     * Weak, so the static field does not keep the service alive; set to null when creation fails
     * or the mode becomes STOPED.
     */
    public static WeakReference<FwTrafficOverlayService> instance;
    public final FWOverlayTrafficPresenter presenter;
    public TrafficPanelView trafficView;
    public TrafficBubbleView bubbleView;

    public FwTrafficOverlayService() {
        presenter = FilterManager.getUiComponent().getOverlayTrafficPresenter();
    }

    public static void hideOverlay() {
        FilterManager.getUiComponent().getOverlayTrafficPresenter().setMode(FWOverlayTrafficPresenter.TrafficOverlayMode.HIDE);
    }

    public static void restoreOverlay() {
        final FWOverlayTrafficPresenter presenter = FilterManager.getUiComponent().getOverlayTrafficPresenter();

        if (presenter.getMode() == FWOverlayTrafficPresenter.TrafficOverlayMode.HIDE) {
            presenter.setMode(FWOverlayTrafficPresenter.TrafficOverlayMode.COLLAPSED);
        }
    }

    public static void stopOverlay() {
        FilterManager.getUiComponent().getOverlayTrafficPresenter().setMode(FWOverlayTrafficPresenter.TrafficOverlayMode.STOPED);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Any failure while building the views logs the exception, clears instance and stops the
        // service.
        try {
            instance = new WeakReference<>(this);
            bubbleView = new TrafficBubbleView(this);
            trafficView = new TrafficPanelView(this);
            presenter.attachView(this);

            bubbleView.setClickListener(this);
            trafficView.setListener(this);

            presenter.reset();
            presenter.startRefresh();

            bubbleView.setVisible(false);
            trafficView.setVisible(false);
        } catch (Exception ex) {
            DebugLogger.logException(ex);

            instance = null;
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter comes from the shared UI component, so it is left in STOPED for later
        // callers such as restoreOverlay, which then changes nothing.
        presenter.setMode(FWOverlayTrafficPresenter.TrafficOverlayMode.STOPED);
    }

    @Override
    public void onItemClick(TrafficPanelView view, OverlayTrafficGroup entry) {
        // Uses the application context, so NEW_TASK is required; the clicked entry is ignored.
        Context context = MyContext.getContext();
        Intent intent = FirewallTrafficActivity.createTrafficIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onModeChanged() {
        // Views are null when onCreate failed before building them, so the service just stops.
        if ((bubbleView == null) || (trafficView == null)) {
            stopSelf();

            return;
        }

        switch (presenter.getMode()) {
            case STOPED:
                // The views are destroyed, the service stopped and the static reference cleared,
                // and only then is it detached from the presenter.
                bubbleView.destroy();
                trafficView.destroy();

                stopSelf();

                instance = null;

                presenter.detachView(this);

                break;

            case COLLAPSED:
                trafficView.setVisible(false);
                bubbleView.setVisible(true);
                bubbleView.update();

                break;

            case EXPANDED:
                trafficView.setVisible(true);
                bubbleView.setVisible(false);
                trafficView.update();

                break;

            case HIDE:
                trafficView.setVisible(false);
                bubbleView.setVisible(false);

                break;
        }
    }

    @Override
    public void onExpand(TrafficBubbleView view) {
        presenter.setMode(FWOverlayTrafficPresenter.TrafficOverlayMode.EXPANDED);
    }

    @Override
    public void onCollapse(TrafficPanelView view) {
        presenter.setMode(FWOverlayTrafficPresenter.TrafficOverlayMode.COLLAPSED);
    }
}
