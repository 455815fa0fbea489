package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The security tips that the main screen's helper row shows: categories of items. Each category
 * is its own class, so that screens pass it on by class name. A plain item is done once the user
 * has confirmed it; a SpoonHelperItem checks the device itself.
 */
public class HelperModel
{
	public static class HelperItem
	{
		public final int id;
		public final int titleRes;
		public final int textRes;

		public HelperItem(int id, int titleRes, int textRes)
		{
			this.id = id;
			this.titleRes = titleRes;
			this.textRes = textRes;
		}

		public boolean needsSpoonTest()
		{
			return false;
		}

		public boolean isDone()
		{
			return AppComponent.getStorage().getHelperDao().isItemDone(id);
		}
	}

	public abstract static class HelperCategory
	{
		public final int categoryId;
		public final int titleRes;
		public final int icon;
		private final List<HelperItem> items;

		protected HelperCategory(int categoryId, int titleRes, int icon, HelperItem... items)
		{
			this.categoryId = categoryId;
			this.titleRes = titleRes;
			this.icon = icon;
			this.items = Arrays.asList(items);
		}

		public List<HelperItem> getItems()
		{
			return items;
		}
	}

	public static class ProtectionCategory extends HelperCategory
	{
		public ProtectionCategory()
		{
			super(1, StringIds.helper_protection, IconRes.ic_helper_protection,
					new SpoonHelperItem(1, StringIds.helper_license_title, StringIds.helper_license_text, new Callable<Boolean>()
					{
						@Override
						public Boolean call()
						{
							return LicenseState.isActive();
						}
					}),
					new HelperItem(2, StringIds.helper_update_title, StringIds.helper_update_text));
		}
	}

	public static class PermissionsCategory extends HelperCategory
	{
		public PermissionsCategory()
		{
			super(2, StringIds.helper_permissions, IconRes.ic_helper_permissions,
					new SpoonHelperItem(3, StringIds.helper_files_title, StringIds.helper_files_text, new Callable<Boolean>()
					{
						@Override
						public Boolean call()
						{
							return AppComponent.getInstance().getPermissionHelper().isComplete();
						}
					}));
		}
	}
}
