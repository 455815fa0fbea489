/*
 * Sends anti-theft requests to a server, one kind at a time, through a single AntiTheftRequester.
 * Each public request method stores its arguments in the public fields, sets state to pick the
 * request kind, and then calls the inherited execute(). The runnable built in the no-argument
 * constructor switches on state and hands those fields to the matching requester call. finish and
 * fail pass the outcome to whichever listener a constructor set, posting it on the main thread.
 * All kinds share the same fields, so a value left by an earlier request stays set until a later
 * request overwrites it.
 */
package com.cyrovik.serverconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.AntiTheftRequester;
import unnamed.DownloadTask;
import unnamed.DebugLogger;
import unnamed.ServerConnectListener;
import unnamed.ServerConnection;
import unnamed.UnlockStatusListener;

public class ServerConnectManager extends DownloadTask implements ServerConnection
{
    /**
     * Selects which requester method the runnable calls. No method in this class sets
     * NEW_VERSION_DOWNLOAD, so that kind runs only when a caller assigns state directly.
     */
    public enum ServerConnectState 
    {
        ANTITHEFT_REGISTRATION_ON,
        ANTITHEFT_REGISTRATION_OFF,
        ANTITHEFT_EMAIL_CHANGE,
        ANTITHEFT_ADD_FRIEND,
        ANTITHEFT_ACCEPT_FRIEND,
        ANTITHEFT_DELETE_FRIEND,
        ANTITHEFT_DELETE_MANAGED_FRIEND,
        ANTITHEFT_ASK_FRIEND_TO_UNLOCK,
        ANTITHEFT_ASK_FRIEND_TO_RESET_PASSWORD,
        ANTITHEFT_UNLOCK_FRIEND,
        ANTITHEFT_RESET_PASSWORD_FRIEND,
        ANTITHEFT_SEND_COMMAND_TO_FRIEND,
        ANTITHEFT_SEND_LOCATION_TO_FRIEND,
        ANTITHEFT_REFRESH_FIREBASE_TOKEN,
        NEW_VERSION_DOWNLOAD
    }
    /**
     * Default kind: a manager executed before any request method is called takes the registration
     * branch, and with account still null that branch only writes to the log.
     */
    public ServerConnectState state = ServerConnectState.ANTITHEFT_REGISTRATION_ON; 
    public AntiTheftRequester requester = null;
    /**
     * Request arguments read by the runnable. Each request method sets only the ones its kind
     * uses, so the rest keep values from older requests.
     */
    public String account = null;
    public String option = null;
    public String friendEmail = null;
    public ContactInfo contact = null;
    public String pairingCode = null;
    public String command = null;
    public String newPassword = null;
    public String location = null;
    public String firebaseToken = null;
    public boolean sendNotification = false;
    
    public ServerConnectManager()
    {
        // The requester gets its context from MyContext rather than from the context passed to the
        // two-argument constructors, and it is given this manager as its ServerConnection.
        requester = new AntiTheftRequester(MyContext.getContext(), this);
        // Reads state and the argument fields when it runs, not when the request method was
        // called, so they must still hold that request's values at that point.
        runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Example: acceptFriend("me", c, "1234") leaves state at ANTITHEFT_ACCEPT_FRIEND,
                // so this switch calls requester.acceptFriend("me", c.email, c.serverId, c.IMEI,
                // "1234").
                switch(state)
                {
                case ANTITHEFT_REGISTRATION_ON:
                    // Only this kind and the email change check account. When it is null they log
                    // a tag followed by "null" and send nothing.
                    if(account != null)
                        requester.enableRegistration(account, firebaseToken);
                    else  
                        DebugLogger.log("CyroVik_256 " + account);
                    break;
                case ANTITHEFT_EMAIL_CHANGE:
                    if(account != null)
                        requester.changeEmail(account);
                    else
                        DebugLogger.log("CyroVik_257 "+account);
                    break;
                case ANTITHEFT_REGISTRATION_OFF:
                    requester.disableRegistration(option, account);
                    break;
                case ANTITHEFT_ADD_FRIEND:
                    requester.addFriend(account, friendEmail, sendNotification);
                    break;
                // The cases from here through sending a location all read fields of contact, so
                // contact must be non-null for them.
                case ANTITHEFT_ACCEPT_FRIEND:
                    requester.acceptFriend(account, contact.email, contact.serverId, contact.IMEI, pairingCode); 
                    break;
                case ANTITHEFT_DELETE_FRIEND:
                    requester.deleteFriend(account, contact.serverId, contact.email);
                    break;
                case ANTITHEFT_DELETE_MANAGED_FRIEND:
                    requester.deleteManagedFriend(account, contact.serverId, contact.email);
                    break;
                case ANTITHEFT_ASK_FRIEND_TO_UNLOCK:
                    requester.askFriendToUnlock(account, contact.serverId, contact.email);
                    break;
                case ANTITHEFT_ASK_FRIEND_TO_RESET_PASSWORD:
                    requester.askFriendToResetPassword(account, contact.serverId, contact.email);
                    break;
                case ANTITHEFT_UNLOCK_FRIEND:
                    requester.unlockFriend(account, contact.serverId, contact.email, contact.IMEI);
                    break;
                case ANTITHEFT_RESET_PASSWORD_FRIEND:
                    requester.resetPassword(account, contact.serverId, contact.email, contact.IMEI, newPassword);
                    break;
                case ANTITHEFT_SEND_COMMAND_TO_FRIEND:
                    requester.sendCommand(account, contact.serverId, contact.email, contact.IMEI, command);
                    break;
                case ANTITHEFT_SEND_LOCATION_TO_FRIEND:
                    requester.sendLocation(account, contact.serverId, contact.email, location);
                    break;
                case ANTITHEFT_REFRESH_FIREBASE_TOKEN:
                    requester.refreshFirebaseToken(account, firebaseToken);
                    break;
                case NEW_VERSION_DOWNLOAD:
                    requester.downloadNewVersion();
                    break;
                default:
                    break;
                }
            }
        };
    }
    /** Also tells the listener how each request went. */
    public ServerConnectListener connectListener;
    /** The lock screen, told when a request to a friend went out or failed. */
    public UnlockStatusListener statusListener;

    /**
     * Sets only connectListener, so statusListener stays null and finish and fail skip it.
     */
    public ServerConnectManager(ServerConnectListener listener, Context context)
    {
        this();
        connectListener = listener;
    }

    /**
     * Sets only statusListener, so connectListener stays null and finish and fail skip it.
     */
    public ServerConnectManager(UnlockStatusListener listener, Context context)
    {
        this();
        statusListener = listener;
    }

    @Override
    public void finish(final String result)
    {
        // The superclass handles the result first, and the listener report is then posted rather
        // than run here.
        super.finish(result);
        tell(new Runnable()
        {
            @Override
            public void run()
            {
                if (connectListener != null)
                    connectListener.logInfo(result);
                // The status listener hears of success only when contact is set. The friend
                // requests set contact, and it stays set for later requests on the same instance.
                if (statusListener != null && contact != null)
                    statusListener.showUnlockSuccess(contact.email);
            }
        });
    }

    @Override
    public void fail(final String message, int errorCode)
    {
        // Unlike finish, the status listener here hears of every failure, whether or not contact
        // is set.
        super.fail(message, errorCode);
        tell(new Runnable()
        {
            @Override
            public void run()
            {
                if (connectListener != null)
                    connectListener.onFailure(message);
                if (statusListener != null)
                    statusListener.showSnackbar(message);
            }
        });
    }

    /** The listeners hear on the main thread. */
    public final void tell(Runnable report)
    {
        // Handler.post queues the report behind work already waiting on the main looper, so the
        // report runs later even when tell is called on the main thread.
        new Handler(Looper.getMainLooper()).post(report);
    }

    /**
     * Same request as askFriendToUnlock with the same arguments.
     */
    public void sendUnlockRequest(String account, ContactInfo contactInfo)
    {
        askFriendToUnlock(account, contactInfo);
    }

    /**
     * Same request as askFriendToResetPassword with the same arguments.
     */
    public void sendResetRequest(String account, ContactInfo contactInfo)
    {
        askFriendToResetPassword(account, contactInfo);
    }

    /** The server finds the account by the device id when the id is no account. */
    public void sendPushToken(String deviceId, String token)
    {
        // sendPushToken and sendCommandToken both send the same token-refresh request, with the
        // device id stored in account.
        refreshFirebaseToken(deviceId, token);
    }

    public void sendCommandToken(String deviceId, String token)
    {
        refreshFirebaseToken(deviceId, token);
    }

    /**
     * Sets only account. When login is null, the runnable logs and sends nothing.
     */
    public void emailChange(String login)
    {
        state = ServerConnectState.ANTITHEFT_EMAIL_CHANGE;
        account = login;
        execute();
    }
    /**
     * Unlike the other friend requests, this one names the friend by the friendLogin string
     * instead of a ContactInfo, so contact keeps its previous value.
     */
    public void addFriend(final String login, final String friendLogin, final boolean isNotificated)
    {   
        state = ServerConnectState.ANTITHEFT_ADD_FRIEND;
        account = login;
        friendEmail = friendLogin;
        sendNotification = isNotificated; 
        execute();
    }
    public void acceptFriend(final String login, final ContactInfo contactInfo, final String code)
    {
        state = ServerConnectState.ANTITHEFT_ACCEPT_FRIEND;
        account = login;
        contact = contactInfo;
        pairingCode = code;
        execute();
    }
    /**
     * The locale argument is stored in account and becomes the first value of the refresh request.
     */
    public void refreshFirebaseToken(final String locale, final String token)
    {
        state = ServerConnectState.ANTITHEFT_REFRESH_FIREBASE_TOKEN;
        account = locale;
        firebaseToken = token;
        execute();
    }
    /**
     * firebaseToken is the same field the token refresh uses, and here it goes to
     * enableRegistration along with account.
     */
    public void turnRegistrationOn(final String user, final String token)
    {
        state = ServerConnectState.ANTITHEFT_REGISTRATION_ON;
        account = user;
        firebaseToken = token;
        execute();
    }
    /**
     * Here state is set after the fields. That order is harmless, because the runnable needs all
     * of them set only before execute.
     */
    public void turnRegistrationOff(final String user, final String type)
    {
        account = user;
        option = type;
        state = ServerConnectState.ANTITHEFT_REGISTRATION_OFF;
        execute();
    }
    public void deleteFriend(final String user, final ContactInfo contactInfo)
    {
        state = ServerConnectState.ANTITHEFT_DELETE_FRIEND;
        account = user;
        contact = contactInfo;
        execute();
    }
    public void deleteManagedFriend(final String user, final ContactInfo contactInfo)
    {
        state = ServerConnectState.ANTITHEFT_DELETE_MANAGED_FRIEND;
        account = user;
        contact = contactInfo;
        execute();
    }
    public void askFriendToUnlock(final String locale, final ContactInfo contactInfo)
    {
        state = ServerConnectState.ANTITHEFT_ASK_FRIEND_TO_UNLOCK;
        account = locale;
        contact = contactInfo;
        execute();
    }
    public void askFriendToResetPassword(final String locale, final ContactInfo contactInfo)
    {
        state = ServerConnectState.ANTITHEFT_ASK_FRIEND_TO_RESET_PASSWORD;
        account = locale;
        contact = contactInfo;
        execute();
    }
    public void unlockFriend(final String user, final ContactInfo contactInfo)
    {
        state = ServerConnectState.ANTITHEFT_UNLOCK_FRIEND;
        account = user;
        contact = contactInfo;
        execute();
    }
    /**
     * newPassword stays in the field after the request until another password reset replaces it.
     */
    public void resetPasswordFriend(final String user, final ContactInfo contactInfo, final String password)
    {
        state = ServerConnectState.ANTITHEFT_RESET_PASSWORD_FRIEND;
        account= user;
        contact = contactInfo;
        newPassword = password;
        execute();
    }
    public void sendCommandToFriend(final String user, final ContactInfo contactInfo, final String commandValue)
    {
        state = ServerConnectState.ANTITHEFT_SEND_COMMAND_TO_FRIEND;
        account = user;
        contact = contactInfo;
        command = commandValue;
        execute();
    }
    /**
     * location stays in the field after the request until another location request replaces it.
     */
    public void sendLocationToFriend(final String user, final ContactInfo contactInfo, final String locationValue)
    {
        state = ServerConnectState.ANTITHEFT_SEND_LOCATION_TO_FRIEND;
        account = user;
        location = locationValue;
        contact = contactInfo;
        execute();
    }
}
