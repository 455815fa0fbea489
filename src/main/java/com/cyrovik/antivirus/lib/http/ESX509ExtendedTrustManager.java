/*
 * Wraps the platform's default X.509 trust manager and adds a per-certificate trust map on top. A
 * server chain is first checked for expiry and then checked by the system manager. A chain that
 * fails either check is still accepted when every certificate in it has been marked trusted
 * through setCertificatesTrusted. A rejected chain is stored as lastCertificates, and a
 * TrustNotifier built on this manager is handed to BackgroundExecutor. TrustChangeListeners are
 * held by weak reference and are called through notifyListenersOf. Client checks go straight to
 * the system manager. CertParams turns a chain into serializable snapshots of certificate fields.
 */
package com.cyrovik.antivirus.lib.http;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import unnamed.BackgroundExecutor;
import unnamed.DebugLogger;
import unnamed.TrustNotifier;

public class ESX509ExtendedTrustManager implements javax.net.ssl.X509TrustManager {

    //data
    public X509TrustManager defaultTrustManager;
    /**
     * Holds the chain from the most recent rejection in checkServerTrusted. setCertificatesTrusted
     * resets it to null.
     */
    public X509Certificate[] lastCertificates = null;
    /**
     * Holds per-certificate decisions: true means trusted, false means explicitly distrusted, and
     * a missing key means no decision. Both false and missing count as untrusted in
     * isChainTrusted. Keys match by X509Certificate.equals, which compares encoded forms.
     */
    public final java.util.concurrent.ConcurrentHashMap<X509Certificate, Boolean> trustedCertificates = new java.util.concurrent.ConcurrentHashMap<X509Certificate, Boolean>();
    /**
     * Listeners are held weakly so that a registrant can be garbage-collected without
     * unregistering. Cleared entries are purged in removeListener.
     */
    public final ArrayList<WeakReference<TrustChangeListener>> listeners = new ArrayList<WeakReference<TrustChangeListener>>();

    public static interface TrustChangeListener {
        public void onTrustChanged();
    }

    /**
     * If loading the system trust manager throws, the exception is only logged and
     * defaultTrustManager stays null.
     */
    public ESX509ExtendedTrustManager() {
        //instantiate default trust manager
        try {
            loadSystemTrustManager();
        } catch (Exception ex) {
            DebugLogger.logFixme("fixme");
            //TODO handle exception
        }
    }

    /**
     * @return true when chain contains only trusted certificates, false otherwise
     */
    public final boolean isChainTrusted(X509Certificate[] certificates) {
        // A null or empty chain gives false, so no chain is accepted on user trust alone unless it
        // has at least one certificate.
        if (null == certificates || 0 == certificates.length)
            return false;
        // One certificate without a true entry is enough to reject. For example, a
        // three-certificate chain where only the leaf was marked trusted returns false.
        for (X509Certificate x : certificates)//for each certificate in chain
            if (!(trustedCertificates.containsKey(x) && trustedCertificates.get(x))) //if not trusted
                return false; //return false
        return true;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String arg1) throws CertificateException {
        defaultTrustManager.checkClientTrusted(certificates, arg1);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String arg1) throws CertificateException {
        // One notifier is built on each call, but it is only scheduled when the chain is rejected.
        final TrustNotifier notifier = new TrustNotifier(this);

        //check expiration status
        for (X509Certificate x : certificates)//check whether a certificate in chain expired
        {
            try {
                x.checkValidity(); // if not then no exception
            } catch (CertificateExpiredException ex) // if so then handle exception
            {
                // An expired certificate is tolerated only if the whole chain is user-trusted. In
                // that case the loop continues with the remaining certificates and then the system
                // check below.
                if (!isChainTrusted(certificates)) // if not trusted
                {
                    // lastCertificates is assigned before the notifier is scheduled, so code
                    // reacting to the rejection can fetch the chain with getLastCertificates.
                    lastCertificates = certificates;
                    //notify listeners
                    BackgroundExecutor.execute(notifier);
                    throw ex; // throw exception
                }
            }
        }
        try {
            // The system manager decides next. Its rejection is swallowed when the chain is
            // user-trusted, so a chain the user accepted completes without an exception.
            defaultTrustManager.checkServerTrusted(certificates, arg1);
        } catch (CertificateException ex) {
            if (!isChainTrusted(certificates)) {
                lastCertificates = certificates;
                //notify listeners
                BackgroundExecutor.execute(notifier);
                throw ex;
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // User-trusted certificates come first, followed by the system's accepted issuers. A
        // certificate that appears in both lists is returned twice.
        ArrayList<X509Certificate> arr = getTrustedCertificates();
        arr.addAll(Arrays.asList(defaultTrustManager.getAcceptedIssuers()));
        return arr.toArray(new X509Certificate[0]);
    }

    public void setCertificatesTrusted(X509Certificate[] certificates, boolean trust) {
        if (null == certificates)
            return;

        // Clearing lastCertificates marks the pending rejection as handled. A null array returns
        // before this line and leaves it unchanged.
        lastCertificates = null;

        for (X509Certificate x : certificates) {
            // Passing trust=false keeps the certificate in the map with the value false, which
            // records an explicit refusal instead of removing the entry.
            trustedCertificates.put(x, trust);
        }
    }

    /**
     * used for internal shared access of listeners
     */
    public static void notifyListenersOf(ESX509ExtendedTrustManager manager) {
        // Public static bridge to the private notifyListeners.
        manager.notifyListeners();
    }

    public final void removeListener(TrustChangeListener listener) {
        // Iterating backwards means that removing index i does not shift the entries still to be
        // visited. Dead references are dropped along with any match.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            //if dead reference or this is the listener
            if (listeners.get(i) == null || listeners.get(i).get() == null
                    || listeners.get(i).get() == listener) {
                listeners.remove(i);
            }
        }
    }

    public final ArrayList<X509Certificate> getTrustedCertificates() {
        ArrayList<X509Certificate> arr = new ArrayList<X509Certificate>(trustedCertificates.size());
        // Collections.list copies the keys first, and each key is then kept only if it is mapped
        // to true.
        for (X509Certificate x : Collections.list(trustedCertificates.keys())) {
            if (trustedCertificates.get(x))
                arr.add(x);
        }
        return arr;
    }

    public void addListener(TrustChangeListener listener) {
        listeners.add(new WeakReference<TrustChangeListener>(listener));
        // Calling removeListener(null) after adding purges references whose listener was
        // collected, which keeps the list from filling with dead entries.
        removeListener(null);
    }

    public X509Certificate[] getLastCertificates() {
        return this.lastCertificates;
    }

    /**
     * @param listener listener to be unregistered
     */
    public void unregisterListener(TrustChangeListener listener) {
        removeListener(listener);
    }

    /**
     * Instantiate system default TrustManager
     */
    public final void loadSystemTrustManager()
            throws java.io.IOException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        // "AndroidCAStore" is Android's key store of system and user-installed CA certificates. It
        // loads with a null parameter.
        final KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
        keyStore.load(null);

        final TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(keyStore);

        // The first X509TrustManager from the PKIX factory becomes the delegate. If there is none,
        // defaultTrustManager keeps its previous value.
        for (int i = 0; i < tmf.getTrustManagers().length; i++) {
            if (tmf.getTrustManagers()[i] instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[i];
                return;
            }
        }

    }

    private void notifyListeners() {
        for (WeakReference<TrustChangeListener> r : listeners) {
            // Cleared references are skipped here and are only removed by removeListener.
            if (r != null && r.get() != null) {
                r.get().onTrustChanged();
            }
        }
    }

    /**
     * Serializable snapshot of one certificate's fields. date1 and date2 hold notBefore and
     * notAfter in milliseconds since the epoch, and arr holds the DER-encoded to-be-signed part.
     */
    public static class CertParams implements java.io.Serializable {
        public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        public final byte[] arr;
        public final BigInteger publicKey;
        public final String IssuerDN;
        public String IssuerX500Principal;
        public String SubjectDN;
        public String SigAlgName;
        public int Version;
        public long date1;
        public long date2;
        public String publicKeyAlgorithm;

        public static CertParams[] getCertParam(X509Certificate[] certificates) throws CertificateEncodingException {
            // The result has one entry per certificate, in chain order.
            CertParams[] res = new CertParams[certificates.length];
            for (int i = 0; i < certificates.length; i++) {
                java.security.Principal sIssuerDN = certificates[i].getIssuerDN();
                X500Principal sIssuerX500Principal = certificates[i].getIssuerX500Principal();
                String sPublicKeyAlgorithm = certificates[i].getPublicKey().getAlgorithm();
                Date sNotBefore = certificates[i].getNotBefore();
                Date sNotAfter = certificates[i].getNotAfter();
                byte[] bytes = certificates[i].getTBSCertificate();
                final BigInteger sPublicKeyData;
                // publicKey holds the number chosen by extractKeyValue, not the full encoded key.
                sPublicKeyData = extractKeyValue(certificates[i].getPublicKey());

                res[i] = new CertParams(sPublicKeyData, bytes, sIssuerDN.getName(),
                        sIssuerX500Principal.getName(),
                        certificates[i].getSubjectDN().getName(),
                        certificates[i].getSigAlgName(),
                        sPublicKeyAlgorithm,
                        certificates[i].getVersion(),
                        sNotBefore.getTime(),
                        sNotAfter.getTime());
                // Writes the TBS bytes to the debug log as lowercase hex, 20 bytes per line, with
                // each byte preceded by a space. For example, 45 bytes give lines of 20, 20 and 5
                // bytes, and a byte of -1 becomes 255 and prints as "ff".
                int n = 0;
                while (n < bytes.length) {
                    String s = "";
                    for (int j = 0; j < 20; j++) {
                        int b = (int) bytes[n];
                        if (b < 0)
                            b = 256 + b;
                        String t = Integer.toHexString(b);
                        if (t.length() == 1)
                            t = "0" + t;
                        s = s + " " + t;
                        n++;
                        if (n >= bytes.length)
                            break;
                    }
                    DebugLogger.log(s);
                }
            }
            return res;
        }

        public CertParams(BigInteger publicKey, byte[] arr, String IssuerDN, String IssuerX500Principal, String SubjectDN,
                          String SigAlgName, String publicKeyAlgorithm, int Version, long date1, long date2) {
            this.publicKey = publicKey;
            this.arr = arr;
            this.IssuerDN = IssuerDN;
            this.IssuerX500Principal = IssuerX500Principal;
            this.SubjectDN = SubjectDN;
            this.SigAlgName = SigAlgName;
            this.Version = Version;
            this.publicKeyAlgorithm = publicKeyAlgorithm;
            this.date1 = date1;
            this.date2 = date2;
        }

        public String publicKeyHex() {
            // toByteArray gives the two's-complement form, which can carry a leading zero sign
            // byte. For example, 255 yields {0x00, 0xFF} and prints as "00 FF ".
            byte[] bytes = publicKey.toByteArray();
            // Each byte takes three characters, two uppercase hex digits and a space, so the
            // string ends with a space.
            char[] hexChars = new char[bytes.length * 3];
            for (int j = 0; j < bytes.length; j++) {
                int v = bytes[j] & 0xFF;
                hexChars[j * 3] = HEX_DIGITS[v >>> 4];
                hexChars[j * 3 + 1] = HEX_DIGITS[v & 0x0F];
                hexChars[j * 3 + 2] = ' ';
            }
            return new String(hexChars);
        }

        /**
         * @param key public key
         * @return RSA modulus, EC curve order, DSA prime or public value, otherwise the encoded key as a number
         */
        public static BigInteger extractKeyValue(PublicKey key) {
            if (key instanceof RSAPublicKey)
                return ((RSAPublicKey) key).getModulus();
            else if (key instanceof ECPublicKey) {
                // EC keys with null parameters fall through to the encoded-key fallback.
                ECParameterSpec ps = ((ECPublicKey) key).getParams();
                if (ps != null) {
                    return ps.getOrder();
                }
            } else if (key instanceof DSAPublicKey) {
                DSAPublicKey dsa = (DSAPublicKey) key;
                if (dsa.getParams() != null) {
                    return dsa.getParams().getP();
                }
                // The public value Y is used only when the DSA parameters are absent.
                return dsa.getY();
            }
            // The encoded key bytes are read as a big-endian two's-complement number.
            return new BigInteger(key.getEncoded());
        }
    }


}
