package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows (antispam_row: title, body, a text line, an icon on a circle, a switch) of the antispam
 * lists; the screen binds each item and handles its clicks.
 */
public abstract class AntispamAdapter<T> extends RecyclerView.Adapter<AntispamAdapter.Holder>
{
	public final List<T> items = new ArrayList<>();

	public static class Holder extends RecyclerView.ViewHolder
	{
		public final TextView title, body, text;
		public final CompoundButton check;

		Holder(View view)
		{
			super(view);
			title = view.findViewById(R.id.title);
			body = view.findViewById(R.id.body);
			text = view.findViewById(R.id.antispam_text);
			check = view.findViewById(R.id.antispam_switch);
		}
	}

	public void setItems(List<? extends T> list)
	{
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		final Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.antispam_row, parent, false));
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION)
					AntispamAdapter.this.onClick(items.get(position), position);
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View view)
			{
				int position = holder.getAdapterPosition();
				return position != RecyclerView.NO_POSITION && AntispamAdapter.this.onLongClick(items.get(position), position);
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(Holder holder, int position)
	{
		holder.check.setOnCheckedChangeListener(null);
		bind(holder, items.get(position), position);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	protected abstract void bind(Holder holder, T item, int position);

	protected void onClick(T item, int position)
	{
	}

	protected boolean onLongClick(T item, int position)
	{
		return false;
	}
}
