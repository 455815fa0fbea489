package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class StringResources
{
	public static final int settings_addition_title = R.string.settings_addition_title;
	public static final int settings_import = R.string.settings_import;
	public static final int settings_import_question = R.string.settings_import_question;
	public static final int parental_control_title = R.string.parental_control_title;
	public static final int parental_control_more_description = R.string.parental_control_more_description;
	public static final int parental_control_more_solution = R.string.parental_control_more_solution;
}
