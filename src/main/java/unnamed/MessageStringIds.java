package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class MessageStringIds
{
    public static final int resultTitle = R.string.antitheft_result_title;
    public static final int resultMessage = R.string.antitheft_request_done;
}
