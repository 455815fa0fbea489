package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class IdResources
{
	public static final int title = R.id.title_text;
	public static final int description = R.id.problem_detail;
	public static final int solution = R.id.problem_extra;
	public static final int action_button = R.id.problem_action;
}
