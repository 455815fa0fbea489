package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.ui.beatifulRecycler.ItemClickSupport;

/**
 * Adapter of a list that BeautifulRecyclerView drives: taps and long presses on a row go to the
 * listener with the row's position.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    public ItemClickSupport.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener)
    {
        onItemClickListener = listener;
    }

    @Override
    public void onViewAttachedToWindow(VH holder)
    {
        super.onViewAttachedToWindow(holder);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                onItemClickListener.onItemClick(holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> onItemClickListener != null
                && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                && onItemClickListener.onItemLongClick(holder.getAdapterPosition()));
    }
}
