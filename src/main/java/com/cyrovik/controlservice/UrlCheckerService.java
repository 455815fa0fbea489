/*
 * A bound service that receives URL-check requests as Messages through a Messenger binder and
 * passes each request's URL and browser package name to the BrowserObserver singleton, but only
 * while the URL-check feature flag is on. Messages are handled on a dedicated looper that is
 * created when the instance is constructed and quit in onDestroy, so checks run one after another
 * on that thread. lastBrowser is reused while requests keep coming from the same browser package,
 * and a new TypeBrowser is built only when the package changes. Literal strings are kept
 * XOR-encoded in a byte table and decoded on first use, then cached.
 */
package com.cyrovik.controlservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.SparseArray;

import com.cyrovik.cloudchecker.BrowserObserver;

import unnamed.UrlCheckRequest;
import unnamed.FeatureFlags;
import unnamed.ThreadUtils;
import unnamed.Logger;

public class UrlCheckerService extends Service {
    private static byte[] encodedStrings;
    private static SparseArray<String> decodedStrings;
    private static String charsetName;

    /**
     * Both fields are set during construction, before onCreate runs, and the handler is bound to
     * this looper, so handleMessage runs on that thread rather than the main thread.
     */
    public final Looper looper = ThreadUtils.createLooper(decodeString(0)); public final CheckHandler handler = new CheckHandler(looper);
    public class CheckHandler extends Handler {
        public CheckHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message code 1354 is acted on; any other code is ignored without a reply.
            switch (msg.what) {
                case 1354:
                    UrlCheckRequest args = new UrlCheckRequest(msg.getData());
                    checkUrlFor(UrlCheckerService.this, args.url, args.packageName);
                    break;
            }
        }
    }

    public static void checkUrlFor(UrlCheckerService service, final String url, final String packageName) {
        service.checkUrl(url, packageName);
    }

    public final void checkUrl(String url, String browserPkg) {
        // With the flag off the request is dropped and lastBrowser is left as it was.
        if (!FeatureFlags.getInstance().isUrlCheckEnabled()) return;

        if (lastBrowser == null || !lastBrowser.getPackageName().equals(browserPkg)) {
            lastBrowser = new BrowserObserver.TypeBrowser(-1, browserPkg);
        }
        BrowserObserver.getInstance().postCheck(url, lastBrowser);
    }

    /**
     * Holds the browser object built for the most recent package, so repeated checks from one
     * browser share one instance.
     */
    public BrowserObserver.TypeBrowser lastBrowser;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind wraps the same handler, so every client's messages land in one queue and are
        // processed in arrival order.
        return new Messenger(handler).getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(decodeString(1));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After quit the looper delivers none of the messages still pending, so checks queued at
        // shutdown are dropped.
        looper.quit();
    }

    // Decodes a string from the packed table by index and caches the result
    private static String decodeString(int index) {
        try {
            byte[] data = UrlCheckerService.encodedStrings;
            if (data == null) {
                data = new byte[]{4, 0, 22, 0, -64, -124, -93, -67, -110, -71, -76, -78, -70, -76, -93, -126, -76,
                        -93, -89, -72, -78, -76, -54, -121, -79, -108, -90, -95, -100, -5, -14, -15};
                UrlCheckerService.encodedStrings = data;
            }
            SparseArray<String> cache = UrlCheckerService.decodedStrings;
            if (cache == null) {
                cache = new SparseArray<>();
                UrlCheckerService.decodedStrings = cache;
            } else {
                String cached = cache.get(index);
                if (cached != null) {
                    return cached;
                }
            }
            // Each index owns a two-byte little-endian offset at position index*2, e.g. index 1
            // reads bytes 2 and 3; the XOR key is those two bytes XORed with a constant and masked
            // to 8 bits.
            int headerPos = index << 1;
            int low = data[headerPos] & 0xff;
            int high = data[headerPos + 1] & 0xff;
            int pos = (high << 8) + low;
            int key = (high ^ low ^ 0xffffffd5) & 0xff;
            int length = data[pos] & 0xff ^ key;
            // A set high bit marks a two-byte length: the low 7 bits plus the next decoded byte
            // shifted by 7, e.g. 0x85 then 0x02 gives 5 + 256 = 261.
            if ((length & 0x80) != 0) {
                pos++;
                length = (length & 0x7f) + ((data[pos] & 0xff ^ key) << 7);
            }
            byte[] bytes = new byte[length];
            pos++;
            int j = 0;
            while (j < length) {
                bytes[j] = (byte) (data[pos] ^ key);
                j++;
                pos++;
            }
            String charset = UrlCheckerService.charsetName;
            if (charset == null) {
                charset = new String(new byte[]{85, 84, 70, 45, 56});
                UrlCheckerService.charsetName = charset;
            }
            String result = new String(bytes, charset);
            cache.put(index, result);
            return result;
        } catch (Throwable error) {
            // The unchecked cast lets the original Throwable, checked exceptions included,
            // propagate without wrapping; the RuntimeException return type exists only so the
            // caller can write throw.
            throw rethrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
