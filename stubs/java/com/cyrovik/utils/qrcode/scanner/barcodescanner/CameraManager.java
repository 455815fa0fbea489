// Stand-in for the QR scanner's camera (a device, not rebuilt): it "opens" a 640x480 preview with a
// centred square framing rect and a torch, and tells its listeners; it delivers no frames.
package com.cyrovik.utils.qrcode.scanner.barcodescanner;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreviewSize;

public class CameraManager
{
    public interface CameraListener
    {
        void onCameraError(Exception e);

        void onTorchOn();

        void onTorchOff();

        void onCameraStarted();

        void onCameraStopped();
    }

    private final List<CameraListener> listeners = new ArrayList<>();
    private boolean open;

    public void addCallback(CameraListener listener)
    {
        listeners.add(listener);
    }

    public void open()
    {
        open = true;
        for (CameraListener listener : listeners)
            listener.onCameraStarted();
    }

    public void close()
    {
        open = false;
        for (CameraListener listener : listeners)
            listener.onCameraStopped();
    }

    public void setTorch(boolean on)
    {
        for (CameraListener listener : listeners)
        {
            if (on)
                listener.onTorchOn();
            else
                listener.onTorchOff();
        }
    }

    public PreviewSize getPreviewSize()
    {
        return open ? new PreviewSize(640, 480) : null;
    }

    public Rect getFramingRect()
    {
        return open ? new Rect(170, 90, 470, 390) : null;
    }
}
