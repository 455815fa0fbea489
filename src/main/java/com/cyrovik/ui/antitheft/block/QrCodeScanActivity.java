/*
 * Shows a barcode scanning screen with a back button that closes it and a torch button that flips
 * the flashlight. onCreate restores the torch flag, wires the views, binds a CaptureManager to the
 * scanner view and starts decoding. Every later lifecycle, key and permission callback is
 * forwarded to either the CaptureManager or the scanner view. The torch button only flips the flag
 * and asks the view to switch. Its icon changes only when the view reports back through onTorchOn
 * or onTorchOff.
 */
package com.cyrovik.ui.antitheft.block;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyrovik.utils.qrcode.scanner.barcodescanner.CaptureManager;
import com.cyrovik.utils.qrcode.scanner.barcodescanner.DecoratedBarcodeView;

import java.nio.charset.StandardCharsets;

import unnamed.ActivityTracker;
import unnamed.BackClickListener;
import unnamed.DrawableIds;
import unnamed.DrawableLoader;
import unnamed.LayoutIds;
import unnamed.TorchClickListener;
import unnamed.ViewIds;

public class QrCodeScanActivity extends Activity implements DecoratedBarcodeView.TorchListener
{
    /**
     * Built in onCreate and used by every later lifecycle callback, so those callbacks assume
     * onCreate has run.
     */
    public CaptureManager captureManager;
    public DecoratedBarcodeView barcodeView;
    public ImageView backButton;
    public ImageView torchButton;
    /**
     * Desired flashlight state, toggled by the torch button and kept across recreation through the
     * "fe" bundle key.
     */
    public boolean torchOn;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityQrCodeScan);

        // The "fe" key must match the one onSaveInstanceState writes. On a first launch the flag
        // keeps its default of false.
        if (savedInstanceState != null) {
            // Restore saved instance state
            torchOn = savedInstanceState.getBoolean("fe", false);
        }

        barcodeView = (DecoratedBarcodeView) findViewById(ViewIds.barcodeScanner);
        // Registering this activity as the listener is what lets onTorchOn and onTorchOff swap the
        // button icon.
        barcodeView.setTorchListener(this);

        backButton = (ImageView) findViewById(ViewIds.backButton);
        backButton.setImageDrawable(DrawableLoader.getDrawable(this, DrawableIds.backArrow));
        backButton.setOnClickListener(new BackClickListener(this));

        torchButton = (ImageView) findViewById(ViewIds.torchButton);
        // The icon starts as "off" whatever the restored flag holds, and changes only when the
        // view calls back.
        torchButton.setImageDrawable(DrawableLoader.getDrawable(this, DrawableIds.flashlightOff));
        torchButton.setOnClickListener(new TorchClickListener(this));

        captureManager = new CaptureManager(this, barcodeView);
        Intent intent = getIntent();
        // The extra is written into the launching intent itself, before initializeFromIntent reads
        // it. Moving this after that call would leave the character set unset.
        intent.putExtra("CHARACTER_SET", StandardCharsets.ISO_8859_1.toString());
        captureManager.initializeFromIntent(intent, savedInstanceState);
        // Decoding starts only after the manager has taken its settings from the intent and the
        // saved state.
        captureManager.decode();
    }

    /**
     * Static bridge for the BackClickListener object, which cannot call the private handler
     * directly.
     */
    public static void invokeBackClick(final QrCodeScanActivity instance, final View view) {
        instance.onBackClick(view);
    }

    private void onBackClick(final View view) {
        finish();
    }

    /**
     * Static bridge for the TorchClickListener object, mirroring invokeBackClick.
     */
    public static void invokeTorchClick(final QrCodeScanActivity instance, final View view) {
        instance.onTorchClick(view);
    }

    private void onTorchClick(final View view) {
        // switch flashlight if it was clicked
        torchOn = !torchOn;
        // Only the view is switched here. The button icon follows later through the TorchListener
        // callbacks.
        updateTorch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The capture manager is released after the activity's own teardown.
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The scanner view gets the first chance at each key. When it returns true, the activity's
        // default handling is skipped.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
        // The activity tracker is notified after the capture manager has paused.
        ActivityTracker.getInstance().onActivityPaused();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
        final int[] grantResults) {
        // Permission results go straight to the capture manager, without calling the superclass.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
        // The torch flag is saved next to the capture manager's own state, under the key onCreate
        // reads back.
        outState.putBoolean("fe", torchOn);
    }

    /**
     * Callback when the flashlight has been turned on.
     */
    @Override
    public void onTorchOn() {
        torchButton.setImageDrawable(DrawableLoader.getDrawable(this, DrawableIds.flashlightOn));
    }

    /**
     * Callback when the flashlight has been turned off.
     */
    @Override
    public void onTorchOff() {
        torchButton.setImageDrawable(DrawableLoader.getDrawable(this, DrawableIds.flashlightOff));
    }

    /**
     * It turns ON and OFF flashlight
     */
    public void updateTorch() {
        // The flag decides which view call is made. Calling this with an unchanged flag repeats
        // the same request.
        if (torchOn) {
            barcodeView.setTorchOn();
        } else {
            barcodeView.setTorchOff();
        }
    }
}
