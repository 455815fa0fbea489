package unnamed;

/**
 * The main screen as the scan screen sees it: whether its menu is shown, and whether the
 * program's screens are in front. AppComponent.getUi() hands it out.
 */
public class UiComponent
{
	private boolean menuVisible = true;

	public UiComponent getMainMenu()
	{
		return this;
	}

	public UiComponent getScreen()
	{
		return this;
	}

	public void setVisible(boolean visible)
	{
		menuVisible = visible;
	}

	public boolean isVisible()
	{
		return menuVisible;
	}

	public void show()
	{
		menuVisible = true;
	}

	public void hide()
	{
		menuVisible = false;
	}

	public boolean isActive()
	{
		return ParentalConfig.isForeground();
	}
}
