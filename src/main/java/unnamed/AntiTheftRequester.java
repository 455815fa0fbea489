package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The program's client of the antitheft server. Each request is one HTTP POST of form fields to
 * <server address>/<request>, the address (scheme, host, port) coming from LockSettingsManager. The server
 * answers "OK" (optionally with a value) or an error word. The answer goes back to the task: on
 * success the decimal id of the string that tells the user it is done, else the error's text.
 * Runs on the task's thread.
 */
public class AntiTheftRequester
{
    public final Context context;
    public final DownloadTask task;

    public AntiTheftRequester(Context context, DownloadTask task)
    {
        this.context = context;
        this.task = task;
    }

    public void enableRegistration(String account, String firebaseToken)
    {
        send("register", R.string.antitheft_registration_done, "account", account, "token", firebaseToken);
    }

    public void disableRegistration(String option, String account)
    {
        send("unregister", R.string.antitheft_request_done, "account", account, "option", option);
    }

    public void changeEmail(String account)
    {
        send("email", R.string.antitheft_email_changed, "account", account);
    }

    public void addFriend(String account, String friendEmail, boolean sendNotification)
    {
        send("add", R.string.antitheft_friend_request_sent, "account", account, "friend", friendEmail,
                "notify", String.valueOf(sendNotification));
    }

    public void acceptFriend(String account, String friendEmail, String friendId, String friendImei, String pairingCode)
    {
        send("accept", R.string.antitheft_friend_accepted, "account", account, "friend", friendEmail, "id", friendId,
                "imei", friendImei, "code", pairingCode);
    }

    public void deleteFriend(String account, String friendId, String friendEmail)
    {
        send("delete", R.string.antitheft_friend_deleted, "account", account, "id", friendId, "friend", friendEmail);
    }

    public void deleteManagedFriend(String account, String friendId, String friendEmail)
    {
        send("delete_managed", R.string.antitheft_friend_deleted, "account", account, "id", friendId, "friend", friendEmail);
    }

    public void askFriendToUnlock(String account, String friendId, String friendEmail)
    {
        send("ask_unlock", R.string.antitheft_request_done, "account", account, "id", friendId, "friend", friendEmail);
    }

    public void askFriendToResetPassword(String account, String friendId, String friendEmail)
    {
        send("ask_reset", R.string.antitheft_request_done, "account", account, "id", friendId, "friend", friendEmail);
    }

    public void unlockFriend(String account, String friendId, String friendEmail, String friendImei)
    {
        send("unlock", R.string.antitheft_request_done, "account", account, "id", friendId, "friend", friendEmail,
                "imei", friendImei);
    }

    public void resetPassword(String account, String friendId, String friendEmail, String friendImei, String newPassword)
    {
        send("reset", R.string.antitheft_request_done, "account", account, "id", friendId, "friend", friendEmail,
                "imei", friendImei, "password", newPassword);
    }

    public void sendCommand(String account, String friendId, String friendEmail, String friendImei, String command)
    {
        send("command", R.string.antitheft_request_done, "account", account, "id", friendId, "friend", friendEmail,
                "imei", friendImei, "command", command);
    }

    public void sendLocation(String account, String friendId, String friendEmail, String location)
    {
        send("location", R.string.antitheft_request_done, "account", account, "id", friendId, "friend", friendEmail,
                "location", location);
    }

    public void refreshFirebaseToken(String account, String firebaseToken)
    {
        send("token", R.string.antitheft_request_done, "account", account, "token", firebaseToken);
    }

    /** The lock screen's reset code, as the server's page gave it to the account's owner. */
    public void checkCode(String account, String code)
    {
        send("check_code", R.string.antitheft_request_done, "account", account, "code", code);
    }

    public void downloadNewVersion()
    {
        send("version", R.string.antitheft_request_done);
    }

    /** Pairs of field name and value; null values are left out. The device id goes with each request. */
    public final void send(String request, int doneText, String... fields)
    {
        String answer;
        try
        {
            StringBuilder body = new StringBuilder("device=").append(URLEncoder.encode(AntitheftSettings.getInstance().getDeviceId(), "UTF-8"));
            for (int i = 0; i + 1 < fields.length; i += 2)
            {
                if (fields[i + 1] != null)
                    body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            answer = post(request, body.toString());
        }
        catch (IOException e)
        {
            DebugLogger.log("AntiTheftRequester", request + ": " + e);
            task.fail(context.getString(R.string.antitheft_no_connection_error), -1);
            return;
        }
        DebugLogger.log("AntiTheftRequester", request + ": " + answer);
        if (answer.startsWith("OK"))
            task.finish(String.valueOf(doneText));
        else
            task.fail(context.getString(errorText(request, answer)), -1);
    }

    public static int errorText(String request, String answer)
    {
        switch (answer)
        {
        case "BAD_EMAIL": return R.string.antitheft_error_bad_email;
        case "NOT_REGISTERED": return R.string.antitheft_error_not_registered;
        case "NO_ACCOUNT": return R.string.antitheft_error_no_account;
        case "BAD_FRIEND": return R.string.antitheft_error_bad_friend;
        case "WRONG_CODE": return "check_code".equals(request) ? R.string.antitheft_error_wrong_reset_code : R.string.antitheft_error_wrong_code;
        case "NOT_FRIEND": return R.string.antitheft_error_not_friend;
        case "EMAIL_TAKEN": return R.string.antitheft_error_email_taken;
        default: return R.string.antitheft_error_server;
        }
    }

    public final String post(String request, String body) throws IOException
    {
        LockSettingsManager settings = LockSettingsManager.getInstance();
        if (settings.getServerAddress() == null)
            settings.loadServerAddress();
        HttpURLConnection connection = (HttpURLConnection) new URL(settings.getServerAddress() + "/" + request).openConnection();
        try
        {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; in != null && (n = in.read(buffer)) > 0; )
                answer.write(buffer, 0, n);
            return answer.toString("UTF-8").trim();
        }
        finally
        {
            connection.disconnect();
        }
    }
}
