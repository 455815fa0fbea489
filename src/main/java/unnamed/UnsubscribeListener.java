package unnamed;

import androidx.annotation.NonNull;

import com.cyrovik.specsrv.PushReceiveService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the result of unsubscribing from one topic back to PushReceiveService.
 */
public class UnsubscribeListener implements OnCompleteListener<Void>
{
    private final String topic;

    public UnsubscribeListener(String topic)
    {
        this.topic = topic;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task)
    {
        PushReceiveService.handleUnsubscribeResult(topic, task);
    }
}
