package unnamed;

/**
 * Resource ids (unnamed.R) that the code names through this holder.
 */
public final class StringIds
{
    public static final int registrationTitle = R.string.antithief_email_registration_title;
    public static final int pleaseWait = R.string.please_wait;
    public static final int sendingRequestTitle = R.string.antitheft_sending_request_title;
    public static final int acceptFriendTitle = R.string.antitheft_accept_friend_title;
    public static final int deleteFriendTitle = R.string.antitheft_delete_friend_title;
}
