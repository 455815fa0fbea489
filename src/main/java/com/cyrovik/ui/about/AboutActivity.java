/*
 * Shows either license details or the status of a connected agent on the about screen, refreshing
 * on each resume while ParentalConfig reports enabled. refreshStatus picks one path: license text
 * only when a key in one of four states exists and no agent is available, or agent status whenever
 * the agent is available. When the agent is connected, showAgentStatus starts a runnable that
 * redraws the status line every 500 ms with a growing row of dots and keeps polling the
 * connection. It stops once onPause clears the flag or the agent drops, after which refreshStatus
 * redraws the current state.
 */
package com.cyrovik.ui.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrovik.es.CyroVikES;
import com.cyrovik.license.License;

import unnamed.LayoutIds;
import unnamed.AppComponent;
import unnamed.BaseActivity;
import unnamed.DeviceCapabilities;
import unnamed.ParentalConfig;
import unnamed.ScanLayoutIds;
import unnamed.StringIds;

public class AboutActivity extends BaseActivity {
    public TextView statusView;
    public String baseText;
    public boolean animating;

    /**
     * Frames cycle from 0 to 3 and each run reposts itself. A run that finds animating false
     * returns without reposting, which ends the loop.
     */
    public Runnable animationRunnable = new Runnable() {

        public int frame = 0;

        @Override
        public void run() {
            if (!animating) {
                return;
            }

            switch (frame) {
                case 0:
                    // The suffix is always four characters, padded with blanks, so the text keeps
                    // the same length across frames: "    ", " .  ", " .. ", " ...".
                    statusView.setText(baseText + "    ");
                    frame = 1;
                    break;
                case 1:
                    statusView.setText(baseText + " .  ");
                    frame = 2;
                    break;
                case 2:
                    statusView.setText(baseText + " .. ");
                    frame = 3;
                    break;
                case 3:
                    statusView.setText(baseText + " ...");
                    frame = 0;

                    // агент больше не подключен - останавливаем анимацию
                    if (CyroVikES.IsAgentConnected() != 1) {
                        animating = false;
                        // The status line is then redrawn from the current connection state.
                        refreshStatus();
                    }

                    break;
            }

            statusView.postDelayed(this, 500);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_about);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes the next animation tick return without reposting.
        animating = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ParentalConfig.isEnabled())
            refreshStatus();
    }

    public final void showLicenseInfo() {
        findViewById(ScanLayoutIds.licenseTextId).setVisibility(View.VISIBLE);
        findViewById(ScanLayoutIds.licenseButtonId).setVisibility(View.VISIBLE);

        String strDate = AppComponent.getInstance().getLicense().getExpiryDate(this);

        TextView textView = ((TextView)findViewById(ScanLayoutIds.licenseTextId));
        ParentalConfig.applyLicenseStatus(
                textView,
                getString(StringIds.licenseHeader) + "\n" + getString(StringIds.licenseDetail),
                getString(StringIds.licenseDetail),
                strDate
        );
    }

    @Override
    public void refreshStatus() {
        // The agent counts as present only on devices with telephony where the antitheft feature
        // is available.
        boolean agentPresented = DeviceCapabilities.hasTelephony() && AppComponent.getInstance().getSettings().isAntitheftAvailable();
        License.CyroVikLicenseState licenseState = AppComponent.getInstance().getLicense().getLicenseState();

        // не показываем, если нет ключа
        if (licenseState != License.CyroVikLicenseState.NO_KEY && !agentPresented) {
            if (
                    licenseState == License.CyroVikLicenseState.LICENSE_KEY
                    || licenseState == License.CyroVikLicenseState.LICENSE_SUBS_KEY
                    || licenseState == License.CyroVikLicenseState.LICENSE_CHECK_SUBS_KEY
                    || licenseState == License.CyroVikLicenseState.DEMO_KEY
            ) {
                showLicenseInfo();
            }
        }

        if (agentPresented)
            showAgentStatus();
    }

    public final void showAgentStatus() {
        statusView = (TextView) findViewById(ScanLayoutIds.agentStatusId);
        statusView.setVisibility(View.VISIBLE);

        String text = String.format(getString(StringIds.agentStatusFormat), getString(StringIds.agentName));
        int status = CyroVikES.IsAgentConnected();
        switch (status) {
            case 0: // не подключен
                text += "\n" + getString(StringIds.agentDisconnected);
                break;

            case 1: // подключен
                text += "\n" + String.format(getString(StringIds.agentConnectedFormat), CyroVikES.GetIPAddress());

                animating = true;
                baseText = text;
                // baseText keeps the line without padding; the four blanks match animation frame
                // 0, and the first tick follows after 500 ms.
                text += "    ";
                statusView.postDelayed(animationRunnable, 500);

                break;

            case 2: // ошибка подключения
                text += "\n" + String.format(getString(StringIds.agentErrorFormat), CyroVikES.GetIPAddress());
                break;
        }

        statusView.setText(text);
    }
}
