package com.cyrovik.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.SparseArray;

import com.cyrovik.engine.DatabaseInfo;
import com.cyrovik.engine.ScanOptions;
import com.cyrovik.engine.ScanResult;
import com.cyrovik.service.data.AsyncScanResults;
import com.cyrovik.service.data.AsyncScanStatus;

//** Service interface specification class */
@SuppressWarnings ("all")
public interface ISdkService extends IInterface {
    String DESCRIPTOR = "com.cyrovik.service.ISdkService";

    /**
     * Default implementation for ISdkService.
     */
    public static class Default implements ISdkService {
        /**
         * Every method of Default does nothing and returns 0, false or null, and asBinder returns
         * null as well.
         */
        @Override public int initialize(int ncrOptions) {
            return 0;
        }
        @Override public int loadDatabase(final String dbPath) {
            return 0;
        }
        @Override public void unloadDatabase()  {
        }
        @Override public DatabaseInfo[] getDatabaseInfo() {
            return null;
        }
        @Override public String getDatabaseInfoString() {
            return null;
        }
        @Override public ScanOptions getScanOptions()  {
            return null;
        }
        @Override public void setScanOptions(final ScanOptions options)  {
        }
        @Override public void prepareScan()  {
        }
        @Override public ScanResult scanFile(final String filePath)  {
            return null;
        }
        @Override public void scanFileAsync(final String filePath)  {
        }
        @Override public void scanDirectoryAsync(final String directory)  {
        }
        @Override public AsyncScanStatus getAsyncScanStatus()  {
            return null;
        }
        @Override public void clearPendingScanResults()  {
        }
        @Override public AsyncScanResults readPendingScanResults()  {
            return null;
        }
        @Override public boolean cureFile(final String filePath)  {
            return false;
        }
        @Override public void interruptScan()  {
        }
        @Override public String getVersion()  {
            return null;
        }
        @Override public void stopService()  {
        }
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    static class _Parcel {
        /**
         * Reads the presence marker written by writeTypedObject; any non-zero marker means an
         * object body follows.
         */
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c)
        {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        /**
         * Writes 1 and the object, or 0 alone for null, so that readTypedObject can restore null.
         */
        private static <T extends Parcelable> void writeTypedObject(
                Parcel parcel, T value, int parcelableFlags)
        {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    /** Binder stub for @ref ISdkService */
    static abstract class Stub extends Binder implements ISdkService {

        public Stub() {

            // Registers this object under the interface descriptor so that queryLocalInterface in
            // asInterface finds it in the same process.
            attachInterface(this, decryptString(0));
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder is local, and otherwise
         * a Proxy that marshals every call.
         */
        public static ISdkService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decryptString(0));
            if (((iin != null) && (iin instanceof ISdkService))) {
                return ((ISdkService) iin);
            }
            return new Proxy(obj);
        }

        @Override public IBinder asBinder() {
            return this;
        }

        /**
         * Transaction codes are positional offsets from FIRST_CALL_TRANSACTION; Stub and Proxy
         * must agree, so reordering or inserting codes breaks any peer built against the old
         * numbering.
         */
        static final int TRANSACTION_initialize = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_loadDatabase = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_unloadDatabase =
                (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_getDatabaseInfo =
                (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_getDatabaseInfoString =
                (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_getScanOptions =
                (IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_setScanOptions =
                (IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_prepareScan =
                (IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_scanFile =
                (IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_scanFileAsync =
                (IBinder.FIRST_CALL_TRANSACTION + 9);

        static final int TRANSACTION_scanDirectoryAsync =
                (IBinder.FIRST_CALL_TRANSACTION + 10);

        static final int TRANSACTION_getAsyncScanStatus =
                (IBinder.FIRST_CALL_TRANSACTION + 11);

        static final int TRANSACTION_clearPendingScanResults =
                (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_readPendingScanResults =
                (IBinder.FIRST_CALL_TRANSACTION + 13);

        static final int TRANSACTION_cureFile = (IBinder.FIRST_CALL_TRANSACTION + 14);

        static final int TRANSACTION_interruptScan =
                (IBinder.FIRST_CALL_TRANSACTION + 15);

        static final int TRANSACTION_getVersion =
                (IBinder.FIRST_CALL_TRANSACTION + 16);

        static final int TRANSACTION_stopService =
                (IBinder.FIRST_CALL_TRANSACTION + 17);

        @Override public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            // Only codes in the user call range carry an interface token; system codes such as
            // INTERFACE_TRANSACTION are answered without enforcing it.
            String descriptor = decryptString(0);
            if ((code >= IBinder.FIRST_CALL_TRANSACTION) &&
                (code <= IBinder.LAST_CALL_TRANSACTION))
            {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers descriptor queries from the binder framework before any method dispatch.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    break;
            }
            switch (code) {
                case TRANSACTION_initialize:

                    int ncrOptions = data.readInt();
                    int result_initialize = initialize(ncrOptions);

                    // writeNoException must precede every result, because Proxy calls
                    // readException before reading a value.
                    reply.writeNoException();
                    reply.writeInt(result_initialize);
                    return true;

                case TRANSACTION_loadDatabase:

                    String dbPath = data.readString();
                    int result_loadDatabase = loadDatabase(dbPath);

                    reply.writeNoException();
                    reply.writeInt(result_loadDatabase);
                    return true;

                case TRANSACTION_unloadDatabase:

                    unloadDatabase();

                    reply.writeNoException();
                    return true;

                case TRANSACTION_getDatabaseInfo:

                    DatabaseInfo[] result_getDatabaseInfo = getDatabaseInfo();

                    reply.writeNoException();
                    // Results are written with flag 1, which marks them as return values to their
                    // writeToParcel.
                    reply.writeTypedArray(result_getDatabaseInfo, 1);
                    return true;

                case TRANSACTION_getDatabaseInfoString:

                    String result_getDatabaseInfoString = getDatabaseInfoString();

                    reply.writeNoException();
                    reply.writeString(result_getDatabaseInfoString);
                    return true;

                case TRANSACTION_getScanOptions:

                    ScanOptions result_getScanOptions = getScanOptions();

                    reply.writeNoException();
                    // A null result is sent as a 0 marker with no body, and Proxy reads it back as
                    // null.
                    _Parcel.writeTypedObject(reply, result_getScanOptions, 1);
                    return true;

                case TRANSACTION_setScanOptions:

                    // A 0 marker from the caller arrives here as null options.
                    ScanOptions options = _Parcel.readTypedObject(data, ScanOptions.CREATOR);
                    setScanOptions(options);

                    reply.writeNoException();
                    return true;

                case TRANSACTION_prepareScan:

                    prepareScan();

                    reply.writeNoException();
                    return true;

                case TRANSACTION_scanFile:

                    String filePath = data.readString();
                    ScanResult result_scanFile = scanFile(filePath);

                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result_scanFile, 1);
                    return true;

                case TRANSACTION_scanFileAsync:

                    String filePathAsync = data.readString();
                    scanFileAsync(filePathAsync);

                    reply.writeNoException();
                    return true;

                case TRANSACTION_scanDirectoryAsync:

                    String directory = data.readString();
                    scanDirectoryAsync(directory);

                    reply.writeNoException();
                    return true;

                case TRANSACTION_getAsyncScanStatus:

                    AsyncScanStatus result_getAsyncScanStatus = getAsyncScanStatus();

                    reply.writeNoException();
                    _Parcel.writeTypedObject(
                            reply,
                            result_getAsyncScanStatus,
                            1);
                    return true;

                case TRANSACTION_clearPendingScanResults:

                    clearPendingScanResults();

                    reply.writeNoException();
                    return true;

                case TRANSACTION_readPendingScanResults:

                    AsyncScanResults result_readPendingScanResults =
                            readPendingScanResults();

                    reply.writeNoException();
                    _Parcel.writeTypedObject(
                            reply,
                            result_readPendingScanResults,
                            1);
                    return true;

                case TRANSACTION_cureFile:

                    String curePath = data.readString();
                    boolean result_cureFile = cureFile(curePath);

                    reply.writeNoException();
                    // The boolean crosses as an int, and Proxy treats any non-zero value as true.
                    reply.writeInt((result_cureFile ? 1 : 0));
                    return true;

                case TRANSACTION_interruptScan:

                    interruptScan();

                    reply.writeNoException();
                    return true;

                case TRANSACTION_getVersion:

                    String result_getVersion = getVersion();

                    reply.writeNoException();
                    reply.writeString(result_getVersion);
                    return true;

                case TRANSACTION_stopService:

                    stopService();

                    reply.writeNoException();
                    return true;
            }
            // Unknown codes are passed to Binder, which handles the remaining system transactions
            // or returns false.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ISdkService {
            private IBinder mRemote;

            /**
             * The remote binder is held as given; every call goes through its transact.
             */
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return decryptString(0);
            }

            @Override public int initialize(int ncrOptions) throws RemoteException {
                // Both parcels are always recycled in finally, including when transact or
                // readException throws, so they cannot leak back to the pool half-used.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token must be written first, since the Stub enforces it before reading
                    // any argument.
                    _data.writeInterfaceToken(decryptString(0));
                    _data.writeInt(ncrOptions);
                    mRemote.transact(Stub.TRANSACTION_initialize, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded before the result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public int loadDatabase(String dbPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    _data.writeString(dbPath);
                    mRemote.transact(Stub.TRANSACTION_loadDatabase, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public void unloadDatabase() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_unloadDatabase, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public DatabaseInfo[] getDatabaseInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DatabaseInfo[] _result;
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_getDatabaseInfo, _data, _reply, 0);
                    _reply.readException();
                    // The reply may hold a null array, which createTypedArray returns as null.
                    _result = _reply.createTypedArray(DatabaseInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public String getDatabaseInfoString() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_getDatabaseInfoString, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public ScanOptions getScanOptions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ScanOptions _result;
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_getScanOptions, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ScanOptions.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public void setScanOptions(ScanOptions options) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    // Arguments are written with flag 0, unlike return values, which use 1.
                    _Parcel.writeTypedObject(_data, options, 0);
                    mRemote.transact(Stub.TRANSACTION_setScanOptions, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public void prepareScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_prepareScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public ScanResult scanFile(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ScanResult _result;
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    _data.writeString(filePath);
                    mRemote.transact(Stub.TRANSACTION_scanFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ScanResult.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public void scanFileAsync(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    _data.writeString(filePath);
                    mRemote.transact(Stub.TRANSACTION_scanFileAsync, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public void scanDirectoryAsync(String directory) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    _data.writeString(directory);
                    mRemote.transact(Stub.TRANSACTION_scanDirectoryAsync, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public AsyncScanStatus getAsyncScanStatus()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                AsyncScanStatus _result;
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_getAsyncScanStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(
                            _reply,
                            AsyncScanStatus.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public void clearPendingScanResults() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_clearPendingScanResults, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public AsyncScanResults readPendingScanResults()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                AsyncScanResults _result;
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_readPendingScanResults, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(
                            _reply,
                            AsyncScanResults.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public boolean cureFile(String curePath)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    _data.writeString(curePath);
                    mRemote.transact(Stub.TRANSACTION_cureFile, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors the Stub's 1/0 encoding, so any non-zero int counts as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public void interruptScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_interruptScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public void stopService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptString(0));
                    mRemote.transact(Stub.TRANSACTION_stopService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Proxy keeps its own table, cache and charset name, separate from Stub's, so each
             * class decodes independently.
             */
            static private byte[] encodedStrings;
            static private SparseArray<String> stringCache;
            static private String charsetName;
            // Decodes the embedded string with the given index and caches it
            static private String decryptString(int stringID) {
                // Lazy and unsynchronized: concurrent first calls may each build the table or
                // cache; the results are equal, so the last write wins harmlessly.
                if (encodedStrings == null) {
                    encodedStrings = new byte[] {
                            (byte)2, (byte)0, (byte)231, (byte)153, (byte)149, (byte)151, (byte)212, (byte)158, (byte)136, (byte)141,
                            (byte)159, (byte)152, (byte)212, (byte)137, (byte)159, (byte)136, (byte)140, (byte)147, (byte)153, (byte)159,
                            (byte)212, (byte)179, (byte)169, (byte)158, (byte)145, (byte)169, (byte)159, (byte)136, (byte)140, (byte)147,
                            (byte)153, (byte)159
                    };
                }
                // A fresh cache is created on first use and the lookup is skipped, since it could
                // only miss.
                if (stringCache == null) {
                    stringCache = new SparseArray<String>();
                } else {
                    String cachedRet = null;
                    // Cache lookup errors are swallowed so that a failing lookup falls back to
                    // decoding the string again.
                    try {
                        cachedRet = stringCache.get(stringID);
                        if (cachedRet != null) return cachedRet;
                    } catch (Exception e) {
                    }
                }
                String ret = null;
                int ofs = stringID << 1;
                // The first two bytes of the table give, low byte first, the offset at which this
                // string's record starts; an ID of n reads its header at bytes 2n and 2n+1.
                int pos = ((int)encodedStrings[ofs] & 0xff) + (((int)encodedStrings[ofs + 1] & 0xff) << 8);
                // The per-string XOR key is derived from the two header bytes and a fixed
                // constant, so the same table yields different keys for different IDs.
                int gamma = ((int)encodedStrings[ofs + 1] & 0xff) ^ ((int)encodedStrings[ofs] & 0xff) ^ 0xf8;
                gamma &= 0xff;
                int rawLen = ((int)encodedStrings[pos++] & 0xff) ^ gamma;
                // A set high bit means the length continues into a second byte carrying the next
                // seven bits; for example, a first byte of 0x85 followed by 0x02 gives 5 + (2 <<
                // 7) = 261 bytes.
                if ((rawLen & 0x80) != 0) {
                    rawLen = (rawLen & 0x7f) + ((((int)encodedStrings[pos++] & 0xff) ^ gamma) << 7);
                }
                // The length is not checked against the table size, so an ID or a record that runs
                // past the end throws ArrayIndexOutOfBoundsException.
                byte encoded[] = new byte[rawLen];
                int i = 0;
                while (i < rawLen) {
                    encoded[i] = (byte)(encodedStrings[pos++] ^ gamma);
                    i++;
                }
                // The charset name is itself built from bytes and kept after the first call.
                if (charsetName == null) {
                    byte charsetBytes[] = {
                            (byte)0x55, (byte)0x54, (byte)0x46, (byte)0x2D, (byte)0x38
                    };
                    charsetName = new String(charsetBytes);
                }
                // Checked exceptions from the charset lookup are rethrown unchecked, because this
                // method declares none.
                try {
                    ret = new String(encoded, charsetName);
                    try {
                        // A failure to cache is ignored; the decoded string is still returned and
                        // is simply decoded again next time.
                        stringCache.put(stringID, ret);
                    } catch(Exception e) {}
                } catch(Exception e) {
                    throw rethrow(e);
                }
                return ret;
            }
        }

        static private byte[] encodedStrings;
        static private SparseArray<String> stringCache;
        static private String charsetName;
        // Decodes the embedded string with the given index and caches it
        static private String decryptString(int stringID) {
            if (encodedStrings == null) {
                encodedStrings = new byte[] {
                        (byte)2, (byte)0, (byte)204, (byte)178, (byte)190, (byte)188, (byte)255, (byte)181, (byte)163, (byte)166,
                        (byte)180, (byte)179, (byte)255, (byte)162, (byte)180, (byte)163, (byte)167, (byte)184, (byte)178, (byte)180,
                        (byte)255, (byte)152, (byte)130, (byte)181, (byte)186, (byte)130, (byte)180, (byte)163, (byte)167, (byte)184,
                        (byte)178, (byte)180
                };
            }
            // The cache is created on first use; only later calls consult it.
            if (stringCache == null) {
                stringCache = new SparseArray<String>();
            } else {
                String cachedRet = null;
                try {
                    cachedRet = stringCache.get(stringID);
                    if (cachedRet != null) return cachedRet;
                } catch (Exception e) {
                }
            }
            String ret = null;
            int ofs = stringID << 1;
            // The first two bytes hold, low byte first, the start offset of this ID's record; ID n
            // uses bytes 2n and 2n+1.
            int pos = ((int)encodedStrings[ofs] & 0xff) + (((int)encodedStrings[ofs + 1] & 0xff) << 8);
            // The XOR key mixes both header bytes with a fixed constant that differs from the one
            // Proxy uses, so the two tables are not interchangeable.
            int gamma = ((int)encodedStrings[ofs + 1] & 0xff) ^ ((int)encodedStrings[ofs] & 0xff) ^ 0xd3;
            gamma &= 0xff;
            int rawLen = ((int)encodedStrings[pos++] & 0xff) ^ gamma;
            // A set high bit extends the length with a second byte worth seven more bits, e.g.
            // 0x81 then 0x01 gives 1 + 128 = 129.
            if ((rawLen & 0x80) != 0) {
                rawLen = (rawLen & 0x7f) + ((((int)encodedStrings[pos++] & 0xff) ^ gamma) << 7);
            }
            byte encoded[] = new byte[rawLen];
            int i = 0;
            while (i < rawLen) {
                encoded[i] = (byte)(encodedStrings[pos++] ^ gamma);
                i++;
            }
            if (charsetName == null) {
                byte charsetBytes[] = {
                        (byte)0x55, (byte)0x54, (byte)0x46, (byte)0x2D, (byte)0x38
                };
                charsetName = new String(charsetBytes);
            }
            // Checked exceptions from the charset lookup escape unchecked through rethrow.
            try {
                ret = new String(encoded, charsetName);
                try {
                    // A failure to cache is ignored and only costs a repeat decode.
                    stringCache.put(stringID, ret);
                } catch(Exception e) {}
            } catch(Exception e) {
                throw rethrow(e);
            }
            return ret;
        }

        // Rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast lets a checked Throwable leave a method that declares none; the
            // RuntimeException return type lets callers write "throw rethrow(e)" so the compiler
            // sees the path end.
            throw (T) thrown;
        }
    }

//** Initializes the library */
    public int initialize(int ncrOptions) throws RemoteException;

//** Loads virus database */
    public int loadDatabase(String dbPath) throws RemoteException;

//** Unloads virus database */
    public void unloadDatabase() throws RemoteException;

//** Provides a list of loaded virus databases */
    public DatabaseInfo[] getDatabaseInfo() throws RemoteException;

//** Provides a list of loaded virus databases as a string */
    public String getDatabaseInfoString() throws RemoteException;

//** Returns current scan options */
    public ScanOptions getScanOptions() throws RemoteException;

//** Sets current scan options */
    public void setScanOptions(ScanOptions options) throws RemoteException;

//** Prepares to scan */
    public void prepareScan() throws RemoteException;

//** Synchronous scan of a single file */
    public ScanResult scanFile(String filePath) throws RemoteException;

//** Asynchronous file scan */
    /** The result can be polled by @ref getAsyncScanStatus. */
    public void scanFileAsync(String filePath) throws RemoteException;


//** Asynchronous directory scan */
    /** Status checks should be polled by the @ref getAsyncScanStatus method. */
    /** The @ref readPendingScanResults returns a scan result. */
    public void scanDirectoryAsync(String directory) throws RemoteException;

//** Obtains status of file scan */
    public AsyncScanStatus getAsyncScanStatus() throws RemoteException;

//** Clears pending scan results */
    public void clearPendingScanResults() throws RemoteException;

//** Get results of file scan */
    public AsyncScanResults readPendingScanResults() throws RemoteException;

//** Attempt to cure an infected file */
    public boolean cureFile(String filePath) throws RemoteException;

//** Interrupt a scan */
    public void interruptScan() throws RemoteException;

//** Obtains version of the Engine library */
    public String getVersion() throws RemoteException;

//** Send stop request to the service */
    public void stopService() throws RemoteException;
}
