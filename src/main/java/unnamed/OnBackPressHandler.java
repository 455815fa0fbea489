package unnamed;

public interface OnBackPressHandler
{
	boolean onBackPressed();
}
