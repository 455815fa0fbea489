package unnamed;

public interface PCBlockAppView
{
	void updateView();

	void finishAfterNavigate();
}
