/*
 * Draws a circle in backgroundColor and paints fillColor over the part of it above a cut line set
 * by the percentage, so the background shows through the bottom percent of the height. setPercent
 * clamps the target and stores the old one in previousPercent; onDraw moves previousPercent one
 * step toward percent and invalidates until they meet, which animates the level. Only percent is
 * saved, and restoring sets both fields to it so nothing replays.
 */
package com.cyrovik.antivirus.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View
{
  public Paint paint  = new Paint();
  public Path  path = new Path();

  public int backgroundColor;
  public int fillColor;
  public int percent;
  public int previousPercent;

  public
  CircleProgressView( final Context context, final AttributeSet attrs )
  {
    super ( context, attrs );
  }

  public int
  getPercent()
  {
    return ( percent );
  }

  @Override
  public void
  onDraw( final Canvas canvas )
  {
    super.onDraw( canvas );

    paint.reset();
    paint.setAntiAlias ( true );
    paint.setDither    ( true );

    final int height = getHeight();
    final int width  = getWidth();
    final int centerY = height / 2;
    final int centerX = width  / 2;
    final int radius = Math.min ( centerY, centerX );

    paint.setColor( backgroundColor );
    canvas.drawCircle ( centerX, centerY, radius, paint );

    path.reset();
    path.addCircle ( centerX, centerY, radius, Path.Direction.CW );
    path.close();
    canvas.clipPath ( path );
    path.reset();

    // the displayed level moves one step per frame toward the target percent
    int percent = this.percent;
    // The local percent shadows the field, while previousPercent holds the level actually drawn;
    // after this step the local is the level for the current frame.
    if (percent > previousPercent) {
      percent = ++previousPercent;
    } else if (percent < previousPercent) {
      percent = --previousPercent;
    }

    // For example, with height 200 and level 25 the cut is 200 - 50 = 150, so rows 150 to 200 are
    // cut out of the clip and stay background. At 0 the rectangle is empty and the whole circle
    // takes fillColor.
    final int cutLevel = height - ( height * percent ) / 100;
    path.addRect ( 0, cutLevel, width, height, Path.Direction.CW );
    path.close();
    canvas.clipPath ( path, Region.Op.DIFFERENCE );

    paint.reset();
    paint.setAntiAlias ( true );
    paint.setDither    ( true );
    paint.setColor     ( fillColor );
    canvas.drawPaint   ( paint );

    // The field is still the target here, so a frame is requested for as long as the drawn level
    // lags behind it.
    if (this.percent != percent) {
      invalidate();
    }
  }

  @Override
  public void
  onRestoreInstanceState( final Parcelable state )
  {
    // The cast requires the state to be the SavedState built by onSaveInstanceState.
    final SavedState ss = (SavedState)state;

    super.onRestoreInstanceState( ss.getSuperState() );
    percent = previousPercent = ss.percent;
  }

  @Override
  public Parcelable
  onSaveInstanceState()
  {
    final Parcelable superState = super.onSaveInstanceState();

    final SavedState ss = new SavedState ( superState );
    ss.percent = percent;

    return ( ss );
  }

  @Override
  public void
  setBackgroundColor( final int value )
  {
    // Only stores the colour used for the circle; it does not call View's own setBackgroundColor.
    backgroundColor = value;
    invalidate();
    requestLayout();
  }

  public void
  setFillColor( final int value )
  {
    fillColor = value;
    invalidate();
    requestLayout();
  }

  public void
  setPercent( final int value )
  {
    // The animation starts from the previous target, not from the level on screen, so a call made
    // mid-animation restarts from that value.
    previousPercent = percent;
    // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
    percent = value > 100 ? 100 : value < 0 ? 0 : value;
    invalidate();
    requestLayout();
  }

  public static class SavedState
      extends BaseSavedState
  {
    @SuppressWarnings ( "UnusedDeclaration" )
    public static final Creator<SavedState> CREATOR =
        new Creator<SavedState>()
        {
          @Override
          public SavedState
          createFromParcel( final Parcel in )
          {
            return ( new SavedState ( in ) );
          }

          @Override
          public SavedState[]
          newArray( final int size )
          {
            return new SavedState[ size ];
          }
        };
    public int percent;

    public
    SavedState( final Parcelable superState )
    {
      super ( superState );
    }

    public
    SavedState( final Parcel in )
    {
      super ( in );
      // Reads the int in the same place writeToParcel wrote it, right after the super state.
      percent = in.readInt();
    }

    @Override
    public void
    writeToParcel( final Parcel out, final int flags )
    {
      super.writeToParcel ( out, flags );
      out.writeInt ( percent );
    }
  }
}
