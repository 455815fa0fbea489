package unnamed;

public class NavigationComponent
{
	public final AppNavigator navigator = new AppNavigator();

	public AppNavigator getNavigator()
	{
		return navigator;
	}
}
