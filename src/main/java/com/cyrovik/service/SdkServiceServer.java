/*
 * Serves scanning-engine calls through an AIDL stub, forwarding most of them straight to the
 * static SDK and running asynchronous scans on a fixed thread pool. initialize must run first,
 * because it builds the pool and registers the SDK callbacks. Pool tasks push per-file results
 * into a concurrent queue, and the callbacks push scanned-object and threat reports into two
 * others. A client polls getAsyncScanStatus and drains the queues in batches with
 * readPendingScanResults. Synchronous scanFile and cureFile empty all three queues once they
 * finish.
 */
package com.cyrovik.service;

import android.util.Log;
import android.util.SparseArray;

import com.cyrovik.engine.DatabaseInfo;
import com.cyrovik.engine.SDK;
import com.cyrovik.engine.ScanOptions;
import com.cyrovik.engine.ScanResult;
import com.cyrovik.engine.ThreatInfo;
import com.cyrovik.service.data.AsyncScanResults;
import com.cyrovik.service.data.AsyncScanStatus;
import com.cyrovik.service.data.ScannedFile;
import com.cyrovik.service.data.ScannedObject;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SDK service implementation.
 * <p>
 * Results reported by the executor threads and by the SDK callbacks
 * ({@link #foundThreats}, {@link #scannedFiles}, {@link #scannedObjects})
 * are queued here and read by the service thread.
 * </p>
 *
 * @see ISdkService
 * @see IStoppableService
 */
public class SdkServiceServer extends ISdkService.Stub implements IStoppableService {

    static {
        // Runs when the class first loads, so the library must already be on the class loader's
        // path by then. Until it is loaded, initializeAsService and cureFileNative cannot run. The
        // name comes from lookupString's table.
        System.loadLibrary(lookupString(0));
    }
    public static final String TAG = "SdkService";

    /**
     * Caps how many scanned files, and separately how many scanned objects, one
     * readPendingScanResults call returns; threats have no cap.
     */
    private static final int ASYNC_SCAN_STATUS_OBJECTS_LIMIT = 64;

    // filled from worker and callback threads, read from the service thread
    private final ConcurrentLinkedQueue<ScannedFile> scannedFiles = new ConcurrentLinkedQueue<>();

    /**
     * Filled by the scan callback registered in initialize.
     */
    private final ConcurrentLinkedQueue<ScannedObject> scannedObjects = new ConcurrentLinkedQueue<>();
    /**
     * Filled by the threat callback registered in initialize.
     */
    private final ConcurrentLinkedQueue<ThreatInfo> foundThreats = new ConcurrentLinkedQueue<>();

    /**
     * Null until initialize runs, so every async scan method and getAsyncScanStatus need
     * initialize first. Core and maximum size are equal, so the pool never grows past threadsCount
     * threads and extra tasks wait in an unbounded queue.
     */
    private ThreadPoolExecutor executor;

    /**
     * Recursively add the files of a directory (or a single file) to the executor queue.
     *
     * @param directory Directory file
     */
    private void doScanDirectoryAsync(File directory) {
        // Runs on a pool thread and walks the tree depth-first there, while each file found
        // becomes its own task, so files are scanned alongside the walk. A path that does not
        // exist is skipped without any report.
        if (directory.exists()) {
            if (directory.isDirectory()) {
                // Only directories are tested, so a link to a directory is not descended, while a
                // link to a regular file still reaches the isFile branch and is scanned.
                if (JNI.isSymLink(directory.getAbsolutePath())) {
                    // do not follow symbolic links
                    return;
                }

                // listFiles gives null when a directory cannot be read, and that directory is then
                // skipped silently.
                File[] directoryFiles = directory.listFiles();
                if (directoryFiles != null) {
                    for (File child : directoryFiles) {
                        doScanDirectoryAsync(child);
                    }
                }
            } else if (directory.isFile()) {
                doScanFileAsync(directory.getAbsolutePath());
            }
        }
    }

    /**
     * Add file to executor queue.
     *
     * @param path File path
     */
    private void doScanFileAsync(final String path) {
        // Results enter scannedFiles in completion order, which can differ from submission order
        // when several threads run.
        executor.submit(() -> {
            ScanResult res = SDK.scanFile(path);
            scannedFiles.add(new ScannedFile(path, res));
        });
    }

    // ==============================================================================================
    // -------------------------------- AIDL INTERFACE METHODS --------------------------------------

    @Override
    public void clearPendingScanResults() {
        // Drops every unread result, including ones from a scan still in progress; tasks that are
        // still running keep adding afterwards.
        scannedFiles.clear();
        scannedObjects.clear();
        foundThreats.clear();
    }

    @Override
    public boolean cureFile(String fileName) {
        // True only when the native cure reports CLEAN; any other status yields false.
        boolean result = cureFileNative(fileName).status == ScanResult.ScanStatus.CLEAN;
        // Also discards pending async results and callback reports, so curing during an async scan
        // loses anything not yet read.
        clearPendingScanResults();
        return result;
    }

    @Override
    public AsyncScanStatus getAsyncScanStatus() {
        // A running directory walk counts as an active thread, and it submits its file tasks
        // before it ends, so a walk in progress is not reported as done. getActiveCount is an
        // estimate, so the flag is only a snapshot.
        boolean taskCompleted = executor.getQueue().size() == 0 && executor.getActiveCount() == 0;
        // Independent of completion: a finished scan can still have unread results, so clients
        // should keep reading until this is false.
        boolean hasResults = !scannedObjects.isEmpty() || !scannedFiles.isEmpty() || !foundThreats.isEmpty();

        return new AsyncScanStatus(taskCompleted, hasResults);
    }

    @Override
    public DatabaseInfo[] getDatabaseInfo() {
        return SDK.getDatabaseInfo();
    }

    @Override
    public String getDatabaseInfoString() {
        return SDK.getDatabaseInfoString();
    }

    @Override
    public ScanOptions getScanOptions() {
        return SDK.getScanOptions();
    }

    @Override
    public String getVersion() {
        return SDK.getVersion();
    }

    @Override
    public int initialize(int threadsCount) {
        // A threadsCount below one makes the constructor throw IllegalArgumentException. The pool
        // exists even if native setup fails below.
        executor = new ThreadPoolExecutor(
                threadsCount,
                threadsCount,
                0L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());

        // A nonzero code is returned as is, and this call then registers no callbacks, so the
        // object and threat queues stay unfed.
        int res = initializeAsService();
        if (res != 0) {
            return res;
        }

        // Each callback only appends, leaving all draining to readPendingScanResults.
        SDK.setScanCallback((String fileName, Boolean isFile) -> scannedObjects.add(new ScannedObject(fileName, isFile)));
        SDK.setThreatCallback(foundThreats::add);

        return res;
    }

    @Override
    public void interruptScan() {
        SDK.interruptScan();
    }

    @Override
    public int loadDatabase(String dbPath) {
        return SDK.loadDatabase(dbPath);
    }

    @Override
    public void prepareScan() {
        SDK.prepareScan();
    }

    @Override
    public AsyncScanResults readPendingScanResults() {
        List<ScannedFile> files = new LinkedList<>();
        // The size is read once, so items added during the loop wait for the next call. Example:
        // 150 queued files and no new ones give batches of 64, 64 and 22.
        int itemsToReadFiles = Math.min(scannedFiles.size(), ASYNC_SCAN_STATUS_OBJECTS_LIMIT); // limited batch
        for (int i = 0; i < itemsToReadFiles && !scannedFiles.isEmpty(); i++) {
            files.add(scannedFiles.poll());
        }

        List<ScannedObject> scanned = new LinkedList<>();
        int itemsToReadObjects = Math.min(scannedObjects.size(), ASYNC_SCAN_STATUS_OBJECTS_LIMIT); // limited batch
        for (int i = 0; i < itemsToReadObjects && !scannedObjects.isEmpty(); i++) {
            scanned.add(scannedObjects.poll());
        }

        List<ThreatInfo> threats = new LinkedList<>();
        // No batch limit here: every threat queued at this moment comes back in one call.
        int threatsCount = foundThreats.size(); // fetch all threats
        for (int i = 0; i < threatsCount && !foundThreats.isEmpty(); i++) {
            threats.add(foundThreats.poll());
        }

        // Empty lists become zero-length arrays, not null.
        return new AsyncScanResults(
                files.toArray(new ScannedFile[]{}),
                scanned.toArray(new ScannedObject[]{}),
                threats.toArray(new ThreatInfo[]{}));
    }

    @Override
    public void scanDirectoryAsync(final String path) {
        // Returns at once; the walk runs as a pool task that queues one further task per file.
        executor.submit(() -> doScanDirectoryAsync(new File(path)));
    }

    @Override
    public ScanResult scanFile(String fileName) {
        // Runs on the caller's thread outside the pool, then clears all pending async results.
        ScanResult res = SDK.scanFile(fileName);
        clearPendingScanResults();
        return res;
    }

    @Override
    public void scanFileAsync(String fileName) {
        // Logs with a tag and message from the string table, then queues the file like any async
        // scan.
        Log.d(lookupString(1), lookupString(2));
        doScanFileAsync(fileName);
    }

    @Override
    public void setScanOptions(ScanOptions scanOptions) {
        SDK.setScanOptions(scanOptions);
    }

    @Override
    public void unloadDatabase() {
        SDK.unloadDatabase();
    }

    // ---------------------------- END OF AIDL INTERFACE METHODS -----------------------------------

    /**
     * Init SDK for methods "as service".
     *
     * @return status code (0 is success)
     */
    private static native int initializeAsService();

    private static native ScanResult cureFileNative(String name);

    /**
     * ServiceRunner ends its loop on the stop code alone and never calls this method.
     */
    @Override
    public void stopService() {
        // do nothing
    }

    @Override
    public int getStopRequestCode() {
        // ServiceRunner answers the request with this code like any other, then leaves its loop
        // and stops the transport.
        return 18;
    }

    private static byte[] encryptedData;

    private static SparseArray<String> stringCache2;
    private static String charsetName2;

    /**
     * Decodes the string stored at the given index and caches it.
     */
    private static String lookupString(int key) {
        // Any failure, including the checked encoding exception, goes through rethrow, so the
        // static initializer can call this without a throws clause.
        try {
            byte[] data = encryptedData;

            if (data == null) {
                // Starts with two bytes per key, low byte first, giving the offset of that key's
                // entry. Each entry is a one- or two-byte length followed by the encoded bytes.
                data = new byte[]{
                        6, 0, 26, 0, 37, 0, -53, -68, -86, -81, -67, -70, -11, -75, -73, -70,
                        -79, -76, -67, -11, -67, -74, -65, -79, -74, -67, -50, -105, -96, -81, -105, -95,
                        -74, -78, -83, -89, -95, -24, -120, -104, -102, -107, -67, -110, -105, -98, -70, -120,
                        -126, -107, -104, -37, -120, -113, -102, -119, -113
                };
                encryptedData = data;
            }

            // Each key is decoded once and then served from the cache; the call that creates the
            // cache always decodes.
            SparseArray<String> cache = stringCache2;
            if (cache == null) {
                cache = new SparseArray<>();
                stringCache2 = cache;
            } else {
                try {
                    String cached = cache.get(key);
                    if (cached != null) {
                        return cached;
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            // Example: key 2 reads its offset from table bytes 4 and 5.
            int position = key << 1;

            int low = data[position] & 0xFF;
            int high = data[position + 1] & 0xFF;

            int offset = (high << 8) + low;

            // One XOR key per entry: the low byte of both offset bytes XORed with a fixed
            // constant. It decodes the length and the text alike.
            int keyReverse = (high ^ low ^ 0xFFFFFFDE) & 0xFF;

            int length = data[offset] & 0xFF ^ keyReverse;

            // With the top bit set, the length spans two bytes, the low seven bits plus the next
            // decoded byte shifted left by seven. Example: 0x85 then 0x02 give 5 + 256 = 261.
            if ((length & 0x80) != 0) {
                offset++;
                length = (length & 0x7F) + ((data[offset] & 0xFF ^ keyReverse) << 7);
            }

            byte[] res = new byte[length];

            // Moves past the last length byte to the first text byte.
            offset++;
            for (int i = 0; i < length; i++, offset++) {
                res[i] = (byte) (data[offset] ^ keyReverse);
            }

            String charset = charsetName2;
            if (charset == null) {
                charsetName2 = charset = new String(new byte[]{85, 84, 70, 45, 56});
            }

            String result = new String(res, charset);

            try {
                // A failed cache write is ignored; the string is still returned and is just
                // decoded again next time.
                cache.put(key, result);
            } catch (Exception e) {
                // ignore
            }

            return result;
        } catch (Throwable thrown) {
            // rethrow never returns; the throw only lets the compiler see the method end here.
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown unchanged while T is
        // inferred as RuntimeException at the call site.
        throw (T) thrown;
    }
}
