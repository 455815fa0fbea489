package unnamed;

import androidx.annotation.NonNull;

import com.cyrovik.specsrv.PushReceiveService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the token fetched when push is turned on or off back to PushReceiveService.
 */
public class PushEnableListener implements OnCompleteListener<String>
{
    private final boolean enable;

    public PushEnableListener(boolean enable)
    {
        this.enable = enable;
    }

    @Override
    public void onComplete(@NonNull Task<String> task)
    {
        PushReceiveService.handlePushResult(enable, task);
    }
}
