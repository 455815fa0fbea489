package common;

/**
 * The result of an in-app billing operation: Google Play's response code and a message.
 */
public class IabResult
{
	public final int response;
	public final String message;

	public IabResult(int response, String message)
	{
		this.response = response;
		this.message = message;
	}
}
