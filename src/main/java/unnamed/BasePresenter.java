package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter with the views attached to it. view and viewRegistry are the same registry under
 * the two names the presenters use: refresh (or notifyViews) redraws every attached view that is a
 * BasePresenter.View, getObservers (or getViews) lists them.
 */
public class BasePresenter<V>
{
	/** A view that redraws itself from its presenter's state. */
	public interface View
	{
		void refresh();
	}

	public final ViewRegistry<V> viewRegistry = new ViewRegistry<>();
	public final ViewRegistry<V> view = viewRegistry;

	public void attachView(V v)
	{
		viewRegistry.add(v);
	}

	public void detachView(V v)
	{
		viewRegistry.remove(v);
	}

	public static class ViewRegistry<V>
	{
		private final List<V> views = new ArrayList<>();

		synchronized void add(V v)
		{
			if (!views.contains(v))
			{
				views.add(v);
			}
		}

		synchronized void remove(V v)
		{
			views.remove(v);
		}

		/** A copy, so that a view may detach while the list is walked. */
		public synchronized List<V> getViews()
		{
			return new ArrayList<>(views);
		}

		public List<V> getObservers()
		{
			return getViews();
		}

		public void notifyViews()
		{
			for (V v : getViews())
			{
				if (v instanceof View)
				{
					((View) v).refresh();
				}
			}
		}

		public void refresh()
		{
			notifyViews();
		}

		/** After a new start the views show the presenter's fresh state. */
		public void reset()
		{
			notifyViews();
		}
	}
}
