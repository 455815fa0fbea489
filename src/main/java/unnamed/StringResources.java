package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class StringResources
{
	public static final int settings_addition_title = R.string.settings_addition_title;
	public static final int settings_import = R.string.settings_import;
	public static final int settings_import_question = R.string.settings_import_question;
}
