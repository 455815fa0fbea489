package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Keeps the old and new versions of a list and works out the changes between them. Items are the
 * same when equal; with compareContents their contents are the same when their texts are.
 */
public class ListDiffer<T> {
    public final boolean detectMoves;
    public final boolean compareContents;
    private List<T> oldList = Collections.emptyList();
    private List<T> newList = Collections.emptyList();

    public ListDiffer(boolean detectMoves, boolean compareContents) {
        this.detectMoves = detectMoves;
        this.compareContents = compareContents;
    }

    public synchronized void setOldList(List<T> list) {
        oldList = new ArrayList<>(list);
    }

    public synchronized void setNewList(List<T> list) {
        newList = new ArrayList<>(list);
    }

    public synchronized ListDiff<T> calculateDiff(List<T> list) {
        List<T> before = oldList;
        List<T> after = list != null ? new ArrayList<>(list) : newList;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return before.size();
            }

            @Override
            public int getNewListSize() {
                return after.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return Objects.equals(before.get(oldPosition), after.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return !compareContents || String.valueOf(before.get(oldPosition)).equals(String.valueOf(after.get(newPosition)));
            }
        }, detectMoves);
        oldList = after;
        return new ListDiff<>(after, result);
    }
}
