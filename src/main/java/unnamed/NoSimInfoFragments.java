package unnamed;

/**
 * Tells that no SIM card can be read, so none can be trusted now.
 */
public class NoSimInfoFragments extends AntitheftFormFragment
{
	public static NoSimInfoFragments create()
	{
		return new NoSimInfoFragments();
	}

	@Override
	public void bind()
	{
		info.setText(R.string.antitheft_no_sim);
	}
}
