package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the pager adapters that make their page views themselves.
 */
public abstract class PageAdapterBase extends PagerAdapter
{
}
