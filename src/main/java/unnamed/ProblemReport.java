package unnamed;

/** A problem of the protection (its id) that the user was sent to solve. */
public class ProblemReport
{
	public final int id;

	public ProblemReport(int id)
	{
		this.id = id;
	}
}
