package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** How a list changed: its new items, and the changes to hand to an adapter. */
public class ListDiff<T> {
    public final List<T> newList;
    public final DiffUtil.DiffResult result;

    public ListDiff(List<T> newList, DiffUtil.DiffResult result) {
        this.newList = newList;
        this.result = result;
    }
}
