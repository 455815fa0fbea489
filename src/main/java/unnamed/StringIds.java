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
    public static final int ANTITHEFT_SETTINGS_TITLE = R.string.antitheft_settings_title;
    public static final int BLOCK_AFTER_RESTART_TITLE = R.string.antitheft_block_after_restart_title;
    public static final int BLOCK_AFTER_RESTART_SUMMARY = R.string.antitheft_block_after_restart_summary;
    public static final int BLOCK_IF_SIM_CHANGED_TITLE = R.string.antitheft_block_if_sim_changed_title;
    public static final int BLOCK_IF_SIM_CHANGED_SUMMARY = R.string.antitheft_block_if_sim_changed_summary;
    public static final int FRIENDS_IF_SIM_CHANGED_TITLE = R.string.antitheft_friends_if_sim_changed_title;
    public static final int FRIENDS_IF_SIM_CHANGED_SUMMARY = R.string.antitheft_friends_if_sim_changed_summary;
    public static final int WIPE_AFTER_WRONG_PASSWORD_TITLE = R.string.antitheft_wipe_after_wrong_password_title;
    public static final int WIPE_AFTER_WRONG_PASSWORD_SUMMARY = R.string.antitheft_wipe_after_wrong_password_summary;
    public static final int REBOOT_CONFIRM_MESSAGE = R.string.antitheft_reboot_confirm_message;
    public static final int SIM_CONFIRM_MESSAGE = R.string.antitheft_sim_confirm_message;
}
