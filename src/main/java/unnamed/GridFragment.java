/*
 * Base fragment that inflates a layout, gets a VerticalGridView from it through subclass hooks and
 * binds to that grid the rowsAdapter wrapper, which is handed both the adapter and the itemBridge.
 * The selection lives in selectedPosition, is saved to and read back from a Bundle under
 * "currentSelectedPosition", and is reapplied when the grid is bound. If rowsAdapter reports a
 * count of zero at bind time, SelectionObserver waits for a data callback. While it waits, grid
 * selection events and setSelectedPosition leave the grid alone. tryFreezeGrid, freezeGrid and
 * unfreezeGrid switch the grid's layout, scrolling, pruning and focus search on or off.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ue0ue3ue0ue0ue0;
import androidx.leanback.widget.ue3ue2ue0ue0ue0;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GridFragment extends Fragment {
    final public ue3ue2ue0ue0ue0 rowsAdapter = new ue3ue2ue0ue0ue0();
    public ItemBridge itemBridge;
    public ue0ue3ue0ue0ue0 adapter;
    public VerticalGridView gridView;
    /**
     * -1 means nothing is selected, and bindGridAdapter does not restore the selection while the
     * value is negative.
     */
    public int selectedPosition = -1;
    public SelectionObserver selectionObserver = new SelectionObserver();
    /**
     * Set by tryFreezeGrid when no grid exists yet, then consumed by onCreateView once
     * findGridView has supplied one.
     */
    public boolean pendingLayout;
    final public ChildViewHolderListener childSelectedListener = new ChildViewHolderListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ue5ue4ue0ue0ue0 view, int position, int id) {
            // While the observer is pending, grid selection events are ignored so they cannot
            // overwrite selectedPosition before applySelection pushes it to the grid.
            if (!GridFragment.this.selectionObserver.pending) {
                GridFragment.this.selectedPosition = position;
                GridFragment.this.onChildSelected(parent, view, position, id);
            }
        }
    };

    public abstract int getLayoutResourceId();

    public abstract VerticalGridView findGridView(View view);

    /**
     * Called on {@link GridFragment#childSelectedListener} events.
     * @param parent The RecyclerView where the selection happened.
     * @param view The selected ViewHolder.
     * @param position The position in the grid.
     */
    public abstract void onChildSelected(RecyclerView parent, RecyclerView.ue5ue4ue0ue0ue0 view, int position, int child_id);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResourceId(), container, false);
        gridView = findGridView(root);
        // gridView is assigned just above, so the replayed tryFreezeGrid now finds a grid and does
        // not set the flag again.
        if (pendingLayout) {
            pendingLayout = false;
            tryFreezeGrid();
        }
        return root;
    }

    @Override
    public void àããáà(Bundle outState) {
        super.àããáà(outState);
        // onViewCreated reads this key back and falls back to -1 when it is missing.
        outState.putInt("currentSelectedPosition", selectedPosition);
    }

    public void freezeGrid() {
        if (gridView != null) {
            gridView.setPruneChild(false);
            gridView.setLayoutFrozen(true);
            gridView.setFocusSearchDisabled(true);
        }
    }

    public void updateAdapter() {
        // Both adapter and bridge are passed again whenever either one changes, but binding to the
        // grid waits until gridView exists.
        rowsAdapter.âááàà(adapter);
        rowsAdapter.åááàà(itemBridge);
        if (gridView != null) {
            bindGridAdapter();
        }
    }

    /**
     * Restores the pending selection once the adapter reports its data.
     */
    public final class SelectionObserver extends RecyclerView.ue2ue1ue0ue0ue0 {
        public boolean pending = false;

        @Override
        public void ààààà() {
            applySelection();
        }

        @Override
        public void ãàààà(int positionStart, int itemCount) {
            applySelection();
        }

        public void applySelection() {
            // Unregistering first makes the observer one-shot: the first data callback clears
            // pending and removes it, so later callbacks do not move the selection again.
            unregister();
            if (gridView != null) {
                gridView.setSelectedPosition(selectedPosition);
            }
        }

        public void register() {
            // pending is set before registering, so childSelectedListener and setSelectedPosition
            // defer to the observer from this point on.
            pending = true;
            GridFragment.this.rowsAdapter.ãåààà(this);
        }

        public void unregister() {
            // The pending guard lets the teardown call unregister after applySelection has already
            // removed the observer, without removing it a second time.
            if (pending) {
                pending = false;
                GridFragment.this.rowsAdapter.ååààà(this);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    final public void setAdapter(ue0ue3ue0ue0ue0 adapter) {
        if (this.adapter != adapter) {
            this.adapter = adapter;
            updateAdapter();
        }
    }

    final public VerticalGridView getGridView() {
        return gridView;
    }

    public void bindGridAdapter() {
        // With no adapter nothing is attached, and setAdapter later reaches this method again
        // through updateAdapter.
        if (adapter == null) {
            return;
        }
        if (gridView.getAdapter() != rowsAdapter) {
            gridView.setAdapter(rowsAdapter);
        }
        // Example: a saved position of 5 with a rowsAdapter count of 0 cannot be applied yet, so
        // the observer is registered. With a count of 10 the grid moves to 5 at once.
        if (rowsAdapter.ãáààà() == 0 && selectedPosition >= 0) {
            selectionObserver.register();
        } else {
            if (selectedPosition >= 0) {
                gridView.setSelectedPosition(selectedPosition);
            }
        }
    }

    @Override
    public void ãàãáà() {
        super.ãàãáà();
        // After gridView is set to null, freeze, alignment and selection calls no longer touch the
        // old view.
        selectionObserver.unregister();
        if (gridView != null) {
            gridView.åäãàà(null, true);
            gridView = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved position replaces the current one before binding, so bindGridAdapter
            // restores it.
            selectedPosition = savedInstanceState.getInt("currentSelectedPosition", -1);
        }
        bindGridAdapter();
        // gridView is dereferenced without a check here, so findGridView must have returned a
        // grid.
        gridView.setOnChildViewHolderSelectedListener(childSelectedListener);
    }

    public void setAlignmentOffset(int offset) {
        if (gridView != null) {
            // Items align at offset 0 and the window at the given pixel offset. In leanback, -1
            // turns off both percentage settings, so only the fixed offsets apply.
            gridView.setItemAlignmentOffset(0);
            gridView.setItemAlignmentOffsetPercent(-1);
            gridView.setWindowAlignmentOffset(offset);
            gridView.setWindowAlignmentOffsetPercent(-1);
            gridView.setWindowAlignment(0);
        }
    }

    public void unfreezeGrid() {
        if (gridView != null) {
            gridView.setLayoutFrozen(false);
            gridView.setAnimateChildLayout(true);
            gridView.setPruneChild(true);
            gridView.setFocusSearchDisabled(false);
            gridView.setScrollEnabled(true);
        }
    }

    final public void setItemBridge(ItemBridge itemBridge) {
        if (this.itemBridge != itemBridge) {
            this.itemBridge = itemBridge;
            updateAdapter();
        }
    }

    final public ue3ue2ue0ue0ue0 getRowsAdapter() {
        return rowsAdapter;
    }

    /**
     * Returns false and records pendingLayout when there is no grid yet, and onCreateView replays
     * the call later.
     */
    public boolean tryFreezeGrid() {
        if (gridView != null) {
            gridView.setAnimateChildLayout(false);
            gridView.setScrollEnabled(false);
            return true;
        } else {
            pendingLayout = true;
            return false;
        }
    }

    public void setSelectedPosition(int position, boolean smooth) {
        // A call with the current position returns early, even if the grid shows something else.
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        if (gridView != null) {
            // While the observer is pending only the field changes, and applySelection later
            // pushes the newest value.
            if (selectionObserver.pending) {
                return;
            }
            if (smooth) {
                gridView.setSelectedPositionSmooth(position);
            } else {
                gridView.setSelectedPosition(position);
            }
        }
    }
}
