// Stand-in for the QR scanner's camera view (the camera is a device, not rebuilt): a plain frame
// around the stand-in CameraManager that switches the torch and tells the TorchListener.
package com.cyrovik.utils.qrcode.scanner.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class DecoratedBarcodeView extends FrameLayout
{
    public interface TorchListener
    {
        void onTorchOn();

        void onTorchOff();
    }

    public final CameraManager cameraManager = new CameraManager();
    private TorchListener torchListener;

    public DecoratedBarcodeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        cameraManager.addCallback(new CameraManager.CameraListener()
        {
            @Override
            public void onCameraError(Exception e)
            {
            }

            @Override
            public void onTorchOn()
            {
                if (torchListener != null)
                    torchListener.onTorchOn();
            }

            @Override
            public void onTorchOff()
            {
                if (torchListener != null)
                    torchListener.onTorchOff();
            }

            @Override
            public void onCameraStarted()
            {
            }

            @Override
            public void onCameraStopped()
            {
            }
        });
    }

    public void setTorchListener(TorchListener listener)
    {
        torchListener = listener;
    }

    public void setTorchOn()
    {
        cameraManager.setTorch(true);
    }

    public void setTorchOff()
    {
        cameraManager.setTorch(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }
}
