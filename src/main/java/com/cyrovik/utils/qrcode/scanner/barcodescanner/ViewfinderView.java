/*
 * Draws the overlay on top of the camera preview: the area outside the framing rectangle is
 * darkened, and inside it the view paints either a translucent result bitmap or a pulsing laser
 * line and dots for detected points, then schedules its next frame 80 ms later. The framing
 * rectangle and preview size come from the CameraManager passed to setCameraPreview and are
 * refreshed by updateFramingRect on every onDraw and whenever the camera starts. Until both values
 * exist, onDraw draws nothing. Points added through addPossibleResultPoint show as large dots in
 * the next frame and as small dots in the frame after that, because the two point lists are
 * swapped.
 */
package com.cyrovik.utils.qrcode.scanner.barcodescanner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes;
import unnamed.GuidanceStyleable;
import unnamed.PreviewSize;
import com.google.zxing.ResultPoint;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 *
 */
public class ViewfinderView extends View {

  public static final String TAG = ViewfinderView.class.getSimpleName();

  /**
   * Alpha ramp for the laser, advanced one step per frame: 8 steps at 80 ms each gives a pulse
   * about 640 ms long.
   */
  public static final int[] LASER_ALPHAS = {0, 64, 128, 192, 255, 192, 128, 64};
  public int maskColor;
  public final int resultColor;
  public final int laserColor;
  public final int pointColor;

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public CameraManager cameraManager;
  /**
   * While non-null, onDraw paints this bitmap inside the frame and stops scheduling animation
   * frames.
   */
  public Bitmap resultBitmap;
  /**
   * Index into LASER_ALPHAS, always kept in 0..7 by the modulo in onDraw.
   */
  public int scannerAlpha;
  public List<ResultPoint> possibleResultPoints;
  public List<ResultPoint> lastPossibleResultPoints;
  public boolean laserVisible;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

      // Initialize these once for performance rather than calling them every time in onDraw().
      Resources resources = getResources();

      // Each color falls back to a resource color when the layout doesn't set the attribute, and
      // the laser is visible by default.
      final TypedArray a = getContext().obtainStyledAttributes(attrs, GuidanceStyleable.VIEWFINDER_VIEW);

      maskColor = a.getColor(GuidanceStyleable.MASK_COLOR, resources.getColor(ColorRes.VIEWFINDER_MASK));
      resultColor = a.getColor(GuidanceStyleable.RESULT_COLOR, resources.getColor(ColorRes.VIEWFINDER_RESULT));
      laserColor = a.getColor(GuidanceStyleable.LASER_COLOR, resources.getColor(ColorRes.VIEWFINDER_LASER));
      pointColor = a.getColor(GuidanceStyleable.POINT_COLOR, resources.getColor(ColorRes.VIEWFINDER_POINT));
      laserVisible = a.getBoolean(GuidanceStyleable.LASER_VISIBLE, true);

      a.recycle();

      scannerAlpha = 0;
      // Capacity 20 matches the cap enforced in addPossibleResultPoint.
      possibleResultPoints = new ArrayList<>(20);
      lastPossibleResultPoints = new ArrayList<>(20);
  }

    public Rect framingRect;
    public PreviewSize previewSize;

    @Override
    public void onDraw(Canvas canvas) {
        // Returns silently before the camera has reported a framing rect and preview size, and no
        // new frame is posted in that case.
        updateFramingRect();
        if (framingRect == null || previewSize == null) {
            return;
        }

      Rect frame = framingRect;
      PreviewSize previewSize = this.previewSize;

      int width = getWidth();
      int height = getHeight();

      // Draw the exterior (i.e. outside the framing rect) darkened
      paint.setColor(resultBitmap != null ? resultColor : maskColor);
      // The four bands cover the area above, left of, right of and below the frame; for a frame
      // (100,200,300,400), column 300 and row 400 stay unmasked because the bands start at right +
      // 1 and bottom + 1.
      canvas.drawRect(0, 0, width, frame.top, paint);
      canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
      canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
      canvas.drawRect(0, frame.bottom + 1, width, height, paint);

      if (resultBitmap != null) {
        // Draw the result bitmap over the scanning rectangle
        paint.setAlpha(160);
        canvas.drawBitmap(resultBitmap, null, frame, paint);
      } else {

          if (laserVisible) {
              paint.setColor(laserColor);
              paint.setAlpha(LASER_ALPHAS[scannerAlpha]);
              scannerAlpha = (scannerAlpha + 1) % LASER_ALPHAS.length;
              // A 3 px tall line centred vertically: with top 200 and height 200, middle is 300
              // and the line spans y 299 to 302.
              int middle = frame.height() / 2 + frame.top;
              canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
          }

        // Maps points from preview pixels to view pixels: a 720 px wide view over a 1440 px
        // preview gives 0.5, so x 800 is drawn at 400.
        float scaleX = getWidth() / (float) previewSize.width;
        float scaleY = getHeight() / (float) previewSize.height;

        if (!lastPossibleResultPoints.isEmpty()) {
          paint.setAlpha(80);
          paint.setColor(pointColor);
          for (ResultPoint point : lastPossibleResultPoints) {
            canvas.drawCircle(
                (int) (point.getX() * scaleX), (int) (point.getY() * scaleY), 3.0f, paint);
          }
          lastPossibleResultPoints.clear();
        }
        if (!possibleResultPoints.isEmpty()) {
          paint.setAlpha(160);
          paint.setColor(pointColor);
          for (ResultPoint point : possibleResultPoints) {
            canvas.drawCircle(
                (int) (point.getX() * scaleX), (int) (point.getY() * scaleY), 6.0f, paint);
          }

          // Swapping makes this frame's points next frame's small dots and leaves an empty list
          // for new points.
          List<ResultPoint> tmp = possibleResultPoints;
          possibleResultPoints = lastPossibleResultPoints;
          lastPossibleResultPoints = tmp;
            possibleResultPoints.clear();
        }

        // Request another update at the animation interval, but only repaint the framing area,
        // not the entire viewfinder mask.
        postInvalidateDelayed(
            80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
      }
    }

    public void setCameraPreview(CameraManager cameraManager) {
      this.cameraManager = cameraManager;
      cameraManager.addCallback(new CameraManager.CameraListener() {
          @Override
          public void onCameraError(Exception e) {

          }

          @Override
          public void onTorchOn() {

          }

          @Override
          public void onTorchOff() {

          }

          @Override
          public void onCameraStarted() {
              // The framing rect becomes available once the camera starts, and invalidate restarts
              // the drawing loop that onDraw skipped until now.
              updateFramingRect();
              invalidate();
          }

          @Override
          public void onCameraStopped() {

          }
      });
    }

    public void setLaserVisibility(boolean visible) {
    this.laserVisible = visible;
  }

  public void setMaskColor(int presetColor){
      this.maskColor = presetColor;
  }

  public void addPossibleResultPoint(ResultPoint point) {
    // At most 20 points are kept per frame, and any beyond that are dropped until onDraw swaps and
    // clears the list.
    if (possibleResultPoints.size() < 20) {
      possibleResultPoints.add(point);
    }
  }

    /**
     * Keeps the previous values when the manager returns null, so once set, the fields are never
     * cleared here.
     */
    public void updateFramingRect() {
        if (cameraManager == null) {
            return;
        }

        Rect framingRect = cameraManager.getFramingRect();
        PreviewSize previewSize = cameraManager.getPreviewSize();

        if (framingRect == null || previewSize == null) {
            return;
        }

        this.framingRect = framingRect;
        this.previewSize = previewSize;
    }
}
