// Stand-in for the QR scanner's capture manager (the camera is a device, not rebuilt): it opens and
// closes the stand-in camera with the activity and ends the scan as cancelled when the camera
// permission is refused.
package com.cyrovik.utils.qrcode.scanner.barcodescanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CaptureManager
{
    private static final int CAMERA_PERMISSION_REQUEST = 250;
    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private boolean decoding;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView)
    {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    public void initializeFromIntent(Intent intent, Bundle savedInstanceState)
    {
        activity.setResult(Activity.RESULT_CANCELED);
    }

    public void decode()
    {
        decoding = true;
    }

    public void onResume()
    {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            barcodeView.cameraManager.open();
        else
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
    }

    public void onPause()
    {
        barcodeView.cameraManager.close();
    }

    public void onDestroy()
    {
        decoding = false;
    }

    public void onSaveInstanceState(Bundle outState)
    {
        outState.putBoolean("decoding", decoding);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != CAMERA_PERMISSION_REQUEST)
            return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            barcodeView.cameraManager.open();
        else
            activity.finish();
    }
}
