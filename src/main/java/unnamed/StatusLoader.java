package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Asks the user to let the firewall run as the device's VPN; the result is the screen's result
 * code (-1 when allowed).
 */
public class StatusLoader extends ActivityResultContract<Object, Integer>
{
	@Override
	public Intent createIntent(Context context, Object input)
	{
		Intent intent = VpnService.prepare(context);
		return intent != null ? intent : new Intent();
	}

	@Override
	public Integer parseResult(int resultCode, Intent intent)
	{
		return resultCode;
	}
}
