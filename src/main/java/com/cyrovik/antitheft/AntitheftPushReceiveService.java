/*
 * Receives Firebase Cloud Messaging events for the anti-theft feature. An incoming message with a
 * data payload goes to PushCommandHandler, but only while anti-theft is enabled, and handler
 * errors are logged rather than thrown. A new token is always stored in AntitheftSettings when it
 * is not null. When the device is registered, a fresh ServerPushHandler also sends the token to
 * the server, through sendPushToken or sendCommandToken depending on whether the stored server
 * type equals a table string. Log text comes from two separate cached string tables, one in the
 * service and one in the inner handler.
 */
package com.cyrovik.antitheft;

import android.util.SparseArray;

import com.cyrovik.serverconnect.ServerConnectManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;

import unnamed.AntitheftSettings;
import unnamed.AppLog;
import unnamed.PushCommandHandler;
import unnamed.ServerConnectListener;

public class AntitheftPushReceiveService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Guards against a null message before any settings or payload access.
        if (remoteMessage == null) {
            AppLog.info(decryptString(0));
            return;
        }

        if (AntitheftSettings.getInstance().isEnabled()) {

            AppLog.info(decryptString(1));

            // Only messages with data entries are passed on; a message with an empty data map is
            // ignored.
            if (remoteMessage.getData().size() > 0) {
                try {
                    PushCommandHandler.handle(remoteMessage);
                } catch (Exception e) {
                    AppLog.info(decryptString(2) + e.toString());
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        if (token == null) {
            AppLog.info(decryptString(3));
            return;
        }

        // Logs only whether a non-empty token arrived, never the token itself.
        AppLog.info(decryptString(4) + (token != null && !token.isEmpty()));

        // The token is saved in all three branches; it is sent to the server only for a registered
        // device.
        if(AntitheftSettings.getInstance().isRegistered()) {
            // The server type from settings is compared with table entry 5. A match sends the
            // token as a push token, and any other value sends it as a command token.
            if(AntitheftSettings.getInstance().getServerType().equals(decryptString(5))) {
                AntitheftSettings.getInstance().setPushToken(token);
                // A new handler, and with it a new ServerConnectManager, is created for each token
                // and replaces the previous one in the field.
                pushHandler = new ServerPushHandler();
                pushHandler.relayPush(token);
            }
            else {
                AntitheftSettings.getInstance().setPushToken(token);
                pushHandler = new ServerPushHandler();
                pushHandler.relayCommand(token);
            }
        }
        else AntitheftSettings.getInstance().setPushToken(token);
    }

    /**
     * Holds the most recent handler so it stays referenced after onNewToken returns.
     */
    public ServerPushHandler pushHandler;

    /**
     * Acts as the connection listener for one token upload. Connection, disconnection and failure
     * events are ignored, and only the two log callbacks do anything, by forwarding to AppLog with
     * a prefix.
     */
    public class ServerPushHandler implements ServerConnectListener
    {
        public ServerConnectManager connectManager;

        public ServerPushHandler() {
            // Because the class is inner, getBaseContext() here is the enclosing service's
            // context.
            connectManager = new ServerConnectManager(this, getBaseContext());
        }

        @Override
        public void onConnected() { }
        @Override
        public void onDisconnected() { }
        @Override
        public void onFailure(String reason) { }

        @Override
        public void logInfo(String info) {
            AppLog.info(decryptHandlerString(0) + info);
        }

        @Override
        public void logDebug(String debug) {
            AppLog.info(decryptHandlerString(1) + debug);
        }

        public void relayPush(String push) {
            // Sends the stored device id together with the token.
            connectManager.sendPushToken(AntitheftSettings.getInstance().getDeviceId(), push);
        }

        public void relayCommand(String push) {
            connectManager.sendCommandToken(AntitheftSettings.getInstance().getDeviceId(), push);
        }

        private static byte[] handlerStringData;
        private static SparseArray<String> handlerStringCache;
        private static String handlerCharsetName;

        // Расшифровывает строку из таблицы обработчика по индексу и кэширует результат.
        private static String decryptHandlerString(int id) {
            // Uses the same layout as the outer table, with ids 0 and 1 used by the two log
            // callbacks, but with its own seed mask and its own cache.
            if(handlerStringData == null) {
                handlerStringData = new byte[]{
                    0x04, 0x00, 0x0f, 0x00, 0x62, 0x2c, 0x1a, 0x3f, 0x0d, 0x0a, 0x37, 0x5f, 0x5f, 0x5d, 0x48, 0x69,
                    0x27, 0x11, 0x34, 0x06, 0x01, 0x3c, 0x54, 0x54, 0x57, 0x43
                };
            }

            if(handlerStringCache == null) {
                handlerStringCache = new SparseArray<String>();
            } else {
                String result = handlerStringCache.get(id);
                if(result != null) {
                    return result;
                }
            }

            // The seed differs from the outer table's, so entries from the two tables can't be
            // swapped.
            int mask = 0x6c;
            int position = id << 1;
            int indirect = (((handlerStringData[position] & 0xFF) + ((handlerStringData[position+1] & 0xFF) << 8)));
            mask = (mask ^ handlerStringData[position] ^ handlerStringData[position+1]) & 0xFF;

            int length = (handlerStringData[indirect] & 0xFF) ^ mask;
            if((length & 0x80) != 0) {
                length = (length & 0x7F) + (((handlerStringData[indirect+1] & 0xFF) ^ mask) << 7);
                indirect++;
            }

            byte[] tempString = new byte[length];
            for(int i = 0; i < length; ++i) {
                tempString[i] = (byte)(handlerStringData[indirect+1+i] ^ mask);
            }

            if(handlerCharsetName == null) {
                handlerCharsetName = new String(new byte[]{
                    0x55, 0x54, 0x46, 0x2d, 0x38
                });
            }

            String result;
            try {
                result = new String(tempString, handlerCharsetName);
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
            handlerStringCache.put(id, result);

            return result;
        }
    }
    
    private static byte[] stringData;
    private static SparseArray<String> stringCache;
    private static String charsetName;
    
    // Расшифровывает строку из таблицы по индексу и кэширует результат.
    private static String decryptString(int id) {
        // This table supplies ids 0 to 5 for the service's log messages and the server-type
        // comparison.
        if(stringData == null) {
            stringData = new byte[]{
                0x0c, 0x00, 0x16, 0x00, 0x21, 0x00, 0x2c, 0x00, 0x36, 0x00, 0x41, 0x00, 0x7e, 0x33, 0x05, 0x20,
                0x12, 0x15, 0x28, 0x4f, 0x44, 0x43, 0x67, 0x29, 0x1f, 0x3a, 0x08, 0x0f, 0x32, 0x5a, 0x5a, 0x5b,
                0x4d, 0x50, 0x1e, 0x28, 0x0d, 0x3f, 0x38, 0x05, 0x62, 0x69, 0x6f, 0x7a, 0x5e, 0x13, 0x25, 0x00,
                0x32, 0x35, 0x08, 0x6f, 0x64, 0x6f, 0x47, 0x09, 0x3f, 0x1a, 0x28, 0x2f, 0x12, 0x75, 0x7c, 0x7a,
                0x6d, 0x3a,
            };
        }
        
        if(stringCache == null) {
            stringCache = new SparseArray<String>();
        } else {
            String result = stringCache.get(id);
            if(result != null) {
                return result;
            }
        }
        
        // The per-entry mask starts from this seed and is then XORed with the entry's two header
        // bytes.
        int mask = 0x7b;
        int position = id << 1;
        int indirect = (((stringData[position] & 0xFF) + ((stringData[position+1] & 0xFF) << 8)));
        mask = (mask ^ stringData[position] ^ stringData[position+1]) & 0xFF;
        
        int length = (stringData[indirect] & 0xFF) ^ mask;
        // A length with the high bit set continues in the next byte, in units of 128, which is why
        // indirect is moved on by one.
        if((length & 0x80) != 0) {
            length = (length & 0x7F) + (((stringData[indirect+1] & 0xFF) ^ mask) << 7);
            indirect++;
        }
        
        byte[] tempString = new byte[length];
        for(int i = 0; i < length; ++i) {
            tempString[i] = (byte)(stringData[indirect+1+i] ^ mask);
        }
        
        if(charsetName == null) {
            charsetName = new String(new byte[]{
                0x55, 0x54, 0x46, 0x2d, 0x38
            });
        }
        
        String result;
        try {
            result = new String(tempString, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        // A repeated lookup of the same id returns the cached string without decoding it again.
        stringCache.put(id, result);
        
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
