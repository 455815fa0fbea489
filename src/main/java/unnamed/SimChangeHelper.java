package unnamed;

import android.content.Context;
import android.content.Intent;

import com.cyrovik.ui.antitheft.AddSimDialogActivity;

/**
 * After the owner unlocked a device that a new SIM card locked: offers to trust the card.
 */
public class SimChangeHelper
{
	public static void handleSimChange(Context context)
	{
		context.startActivity(new Intent(context, AddSimDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
