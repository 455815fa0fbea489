/*
 * Shows the selected reporting period in a text view and lets the user pick another one from a
 * drop-down list anchored to the view. The constructor inflates the layout, builds the adapter of
 * five labels and then runs init, which fills the periods list in the same order, so label index
 * and period index match and the last slot is the custom period. Picking a fixed entry updates the
 * text and notifies the listener; picking the last entry only asks the listener for a custom
 * range, which comes back through setCustomPeriod. Selection and custom-range values sit in static
 * fields and are also written to and read back from SavedState.
 */
package com.cyrovik.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import unnamed.LayoutIds;
import unnamed.Period;
import unnamed.ScanLayoutIds;
import unnamed.StringIds;
import unnamed.StyleIds;

/**
 * Spinner with ability to display custom period.
 */
public class FwSelectPeriodSpinner extends FrameLayout implements View.OnClickListener
{
    /**
     * Optional; while null, selections still update the label but nobody is notified.
     */
    public PeriodSelectListener listener;
    /**
     * Filled by loadPeriods in the same order as the adapter labels, so a list position is used
     * directly as an index here.
     */
    public final ArrayList<Period> periods = new ArrayList<>();
    public final ListPopupWindow popupWindow;
    public final TextView selectedText;
    public final ImageView arrow;
    public ArrayAdapter<String> adapter;

    // --- purely persistent data --
    public static int selectedPosition;
    /**
     * Start and end of the custom range in seconds, copied from customPeriod each time getLabel
     * formats the custom label.
     */
    public static long periodStart;
    public static long periodEnd;
    public static Period customPeriod;

    public FwSelectPeriodSpinner(Context context, AttributeSet attributeSetArg)
    {
        this(context, attributeSetArg, 0);
    }

    public FwSelectPeriodSpinner(Context context, AttributeSet attributeSetArg, int defStyleArg)
    {
        super(context, attributeSetArg, defStyleArg);

        // Inflation has to come first: the findViewById calls below look up children that this
        // layout adds to the frame.
        inflate(context, LayoutIds.periodSpinner, this);
        View anchor = findViewById(ScanLayoutIds.anchorId);
        selectedText = (TextView) findViewById(ScanLayoutIds.selectedTextId);
        arrow = (ImageView) findViewById(ScanLayoutIds.arrowId);

        popupWindow = new ListPopupWindow(
            anchor.getContext(), null, StyleIds.popupStyle);

        popupWindow.setAnchorView(anchor);
        // Creating the adapter here sets the adapter field, which getCustomPeriodPosition needs
        // before init calls setSelected.
        popupWindow.setAdapter(createAdapter());

        popupWindow.setOnItemClickListener((adapterView, view, position, id) ->
            handleItemSelected(this, adapterView, view, position, id));

        popupWindow.setOnDismissListener(() -> hideSpinner(this));

        setOnClickListener(this);
        // Runs last because setSelected reads selectedText, adapter and periods, which all exist
        // only from this point.
        init();
    }

    /**
     * The custom entry is always the last label: with the five labels from createAdapter the count
     * is 5, so this returns 4. It falls back to 0 only while no adapter exists.
     */
    private int getCustomPeriodPosition()
    {
        return adapter != null
            ? adapter.getCount() - 1
            : 0;
    }

    /**
     * The listener receives the Period at the same index as the label, so periods must already be
     * loaded.
     */
    private void setSelected(int position)
    {
        selectedText.setText(getLabel(position));
        if (listener != null)
            listener.onPeriodSelected(periods.get(position));
    }

    public static void hideSpinner(FwSelectPeriodSpinner that)
    {
        that.hidePopup();
    }

    public static void handleItemSelected(FwSelectPeriodSpinner that, AdapterView adapterView, View view, int position, long id)
    {
        that.onItemSelected(adapterView, view, position, id);
    }

    /**
     * The popup is closed first in both branches.
     */
    private void onItemSelected(AdapterView adapterView, View view, int position, long id)
    {
        hidePopup();

        // Choosing the custom entry does not change selectedPosition or the label. The current
        // choice stays visible until setCustomPeriod is called with the range the listener
        // gathers.
        if (position == getCustomPeriodPosition())
        {
            if (listener != null)
                listener.onCustomPeriodRequested();
        }
        else
        {
            selectedPosition = position;
            setSelected(position);
        }
    }

    @Override
    public void onClick(View v)
    {
        showPopup();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // Only a SavedState from onSaveInstanceState carries the extra fields; any other state
        // goes straight to the superclass.
        if (state instanceof SavedState)
        {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            selectedPosition = savedState.selectedPosition;
            periodStart = savedState.periodStart;
            periodEnd = savedState.periodEnd;
            customPeriod = savedState.customPeriod;
            // The restored custom period is put back into its list slot before setSelected, so the
            // listener gets the saved range and not the placeholder from loadPeriods.
            if (customPeriod != null)
                periods.set(getCustomPeriodPosition(), customPeriod);
            setSelected(selectedPosition);
        }
        else
        {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.selectedPosition = selectedPosition;
        savedState.periodStart = periodStart;
        savedState.periodEnd = periodEnd;
        savedState.customPeriod = customPeriod;
        return savedState;
    }

    /**
     * Stores the range, puts it into the last list slot, marks that slot selected, then refreshes
     * the label and notifies the listener.
     */
    public void setCustomPeriod(Period period)
    {
        customPeriod = period;
        periods.set(getCustomPeriodPosition(), period);
        selectedPosition = getCustomPeriodPosition();
        setSelected(getCustomPeriodPosition());
    }

    public void setSelectPeriodListener(PeriodSelectListener listenerArg)
    {
        listener = listenerArg;
    }

    public final void loadPeriods()
    {
        periods.clear();

        periods.add(Period.today());
        periods.add(Period.yesterday());
        periods.add(Period.week());
        periods.add(Period.month());
        // Placeholder with -1 bounds; setCustomPeriod or a state restore replaces it in place.
        periods.add(Period.custom(-1, -1));
    }

    public final ArrayAdapter<String> createAdapter()
    {
        String[] values = {
            getResources().getString(StringIds.today),
            getResources().getString(StringIds.yesterday),
            getResources().getString(StringIds.week),
            getResources().getString(StringIds.month),
            getResources().getString(StringIds.custom)
        };

        adapter =
            new ArrayAdapter<>(getContext(), LayoutIds.spinnerItem, values);

        // The closed view uses spinnerItem, and the open list uses the platform drop-down row
        // layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public final void showPopup()
    {
        // The arrow turns half a circle while the list is open, and hidePopup turns it back to 0.
        arrow.animate().rotation(180).start();
        popupWindow.show();
    }

    /**
     * The custom position is labelled with the dates of customPeriod, while every other position
     * uses the adapter string. As a side effect, the custom branch copies the bounds into
     * periodStart and periodEnd, which onSaveInstanceState later saves.
     */
    public final String getLabel(int position)
    {
        if (position == getCustomPeriodPosition())
        {
            Period period = customPeriod;
            periodStart = period.start;
            periodEnd = period.end;

            String start = DateFormat
                .getDateInstance(DateFormat.SHORT).format(new Date(periodStart * 1000));
            String end = DateFormat
                .getDateInstance(DateFormat.SHORT).format(new Date(periodEnd * 1000 - 1));

            return start.equals(end)
                ? start
                : start + " - " + end;
        }

        return adapter != null
            ? adapter.getItem(position)
            : "";
    }

    public final void hidePopup()
    {
        popupWindow.dismiss();
        arrow.animate().rotation(0).start();
    }

    public void init()
    {
        loadPeriods();
        setSelected(selectedPosition);
    }

    public interface PeriodSelectListener
    {
        void onPeriodSelected(Period period);
        void onCustomPeriodRequested();
    }

    // --------------------------- SAVED STATE --------------------------------

    public static class SavedState extends BaseSavedState
    {
        public int selectedPosition;
        public long periodStart;
        public long periodEnd;
        public Period customPeriod;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        public SavedState(Parcel in)
        {
            // Fields are read in exactly the order writeToParcel writes them (int, long, long,
            // parcelable), after the superclass data.
            super(in);
            selectedPosition = in.readInt();
            periodStart = in.readLong();
            periodEnd = in.readLong();
            // This class's loader is passed so that Period can be found when the parcel is
            // unpacked.
            customPeriod = in.readParcelable(getClass().getClassLoader());
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            SavedState that = (SavedState) obj;
            return selectedPosition == that.selectedPosition
                && periodStart == that.periodStart
                && periodEnd == that.periodEnd
                && Objects.equals(customPeriod, that.customPeriod)
                && Objects.equals(CREATOR, that.CREATOR);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(selectedPosition, periodStart, periodEnd, customPeriod, CREATOR);
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
            out.writeLong(periodStart);
            out.writeLong(periodEnd);
            out.writeParcelable(customPeriod, flags);
        }
    }
}
