/*
 * A three-valued check box whose state -1, 0 or 1 picks the button drawable. The field starts at
 * 0, so -1 appears only through setState; clicks then alternate between 0 and 1. The view
 * registers itself as its own checked-change listener, keeps the caller's listener apart and
 * forwards to it from applyState only when state really changes. State, not the checked flag, is
 * what gets saved and restored.
 */
package com.cyrovik.antivirus.lib.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import unnamed.R;

public class MultiCheckBox extends AppCompatCheckBox
    implements CompoundButton.OnCheckedChangeListener
{
  public OnCheckedChangeListener listener;

  /**
   * Defaults to 0, so a new box shows the deselected drawable until setState is called.
   */
  public int state;

  public
  MultiCheckBox( final Context context, final AttributeSet attrs )
  {
    super ( context, attrs );
    init();
  }

  public int
  getState()
  {
    return ( state );
  }

  @Override
  public void
  onCheckedChanged( final CompoundButton buttonView, final boolean isChecked )
  {
    // The next state depends only on the current state; isChecked is ignored.
    switch ( state )
    {
      case -1:
        // пустое состояние галочки - после нажатия идёт ОТРИЦАТЕЛЬНОЕ
        setState( 0 );
        return;

      case 0:
        // отрицательное состояние галочки - после нажатия идёт ПОЛОЖИТЕЛЬНОЕ
        setState( 1 );
        return;

      case 1:
        // положительное состояние галочки - после нажатия идёт ОТРИЦАТЕЛЬНОЕ
        setState( 0 );
        return;

      default:
        // всё остальное - практически не существует здесь.
        return;
    }
  }

  @Override
  public void
  onRestoreInstanceState( final Parcelable parcelableState )
  {
    final SavedState savedState = (SavedState)parcelableState;

    super.onRestoreInstanceState( savedState.getSuperState() );

    // With restored true, applyState sets the saved state and drawable without notifying the
    // listener.
    applyState ( savedState.state, true );
    requestLayout();
  }

  @Override
  public Parcelable
  onSaveInstanceState()
  {
    final Parcelable baseParcelable = super.onSaveInstanceState();
    final SavedState savedState     = new SavedState ( baseParcelable );

    savedState.state = state;

    return ( savedState );
  }

  @Override
  public void
  setOnCheckedChangeListener( final OnCheckedChangeListener listener )
  {
    // Keeps the stored listener from becoming the view itself, whose onCheckedChanged would feed
    // back into setState. The call from init therefore leaves listener null.
    if ( listener != this )
    {
      this.listener = listener;
    }

    // Super always gets this view, so the caller's listener is reached only through applyState.
    super.setOnCheckedChangeListener ( this );
  }

  public void
  setState( final int state )
  {
    applyState ( state, false );
  }

  public void
  init()
  {
    updateButtonDrawable();
    setOnCheckedChangeListener( this );
  }

  public void
  updateButtonDrawable()
  {
    // Any other value leaves the current drawable in place.
    switch ( state )
    {
      case -1:
        // пустое состояние галочки
        setButtonDrawable( R.drawable.checkbox_undefined );
        break;

      case 0:
        // отрицательное состояние галочки
        setButtonDrawable( R.drawable.checkbox_deselect );
        break;

      case 1:
        // положительное состояние галочки
        setButtonDrawable( R.drawable.checkbox_select );
        break;
    }
  }

  public void
  applyState( final int state, final boolean restored )
  {
    // A restore sets the state and drawable without notifying; otherwise only a real change
    // updates the state, notifies the listener and swaps the drawable.
    if ( restored )
    {
      this.state = state;
      updateButtonDrawable();
    }
    else if ( this.state != state )
    {
      this.state = state;

      if ( listener != null )
      {
        // Passes CompoundButton's checked flag, not the three-valued state; a listener needs
        // getState to tell -1, 0 and 1 apart.
        listener.onCheckedChanged( this, isChecked() );
      }

      updateButtonDrawable();
    }
  }

  public static class SavedState
      extends BaseSavedState
  {
    /**
     * Required by Parcelable so the framework can rebuild the saved state from a Parcel.
     */
    public static final Parcelable.Creator<SavedState> CREATOR =
        new Creator<SavedState>()
    {
      @Override
      public SavedState
      createFromParcel( Parcel source )
      {
        return ( new SavedState ( source ) );
      }

      @Override
      public SavedState[]
      newArray( int size )
      {
        return new SavedState[size];
      }
    };

    public int state;

    public
    SavedState( Parcelable superState )
    {
      super ( superState );
    }

    public
    SavedState( Parcel in )
    {
      super ( in );

      // readValue returns the boxed Integer that writeValue stored, and the cast unboxes it; both
      // sides must keep the same order after the super state.
      state = (int)in.readValue ( null );
    }

    @Override
    public void
    writeToParcel( Parcel dest, int flags )
    {
      super.writeToParcel ( dest, flags );

      dest.writeValue ( state );
    }

    @Override
    public String
    toString()
    {
      return ( "MultiCheckBox.SavedState{"
          + Integer.toHexString ( System.identityHashCode ( this ) )
          + " state=" + state + "}" );
    }
  }
}
