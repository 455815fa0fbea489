package com.cyrovik.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cyrovik.antivirus.lib.http.ESX509ExtendedTrustManager;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.AppComponent;

/** The user may trust a server's certificate chain that the system rejects; the program's secure connections follow it. */
@RunWith(RobolectricTestRunner.class)
public class TrustTest
{
	/** A server key with a self-signed certificate for 127.0.0.1 (PKCS12, password "secret"), which no system trusts. */
	private static final String SERVER_KEY = ""
			+ "MIID5gIBAzCCA5AGCSqGSIb3DQEHAaCCA4EEggN9MIIDeTCCASAGCSqGSIb3DQEHAaCCAREEggENMIIBCTCCAQUGCyqGSIb3"
			+ "DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBT9AxtvSOyHkrTUYbS3tfty8Z+X4wICJxACASAw"
			+ "DAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEGCR2w5JO2emYLlOrzmCmVYEUPNYeKHqHtk+mwr7iM//pRBhK+12Q49fF1Pe"
			+ "gc9jSQ38RFPNfZ5NmiMDYnMjs7uUfLUtpd3WZjnwEq0DjAAq5ODL2eYBrz9krT500frZmRiNMTYwEQYJKoZIhvcNAQkUMQQe"
			+ "AgBzMCEGCSqGSIb3DQEJFTEUBBJUaW1lIDE3OTcxMTAxMDE0NTYwggJRBgkqhkiG9w0BBwagggJCMIICPgIBADCCAjcGCSqG"
			+ "SIb3DQEHATBmBgkqhkiG9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQUyezr9lKFH36l9ZP4d8Q0sDMxJTQCAicQAgEgMAwGCCqG"
			+ "SIb3DQIJBQAwHQYJYIZIAWUDBAEqBBCnFOumLfI2S+iG8O24PxvlgIIBwGZUQVFQoRMoMktxMO6B4aSm1/P14UB027OjKgtX"
			+ "e+DZ8QKWlJLZygaM9VVMVSjg4cAUqQfyXm2hyu0zSl4z9rRNp+BjTSeKGGdGQWItAoGceEJLnJtFXKq8oJAZ6DDx/to75dae"
			+ "xZZLJRAPg+5o/dAkApj0xt7CNZ3mAr5tolOrCVzH9k+/NCZ37wPahxrBLgnah7TO8zV0R3sYb+ZuT8iJUz//tDG19NmOVIAD"
			+ "hAeIuXnqj7MtdCRCNYt4vQd1oE7EmntMgyNR1QxdOXqc1VxqVCFtG114g787MFK17X3/7BTkmdAL0qQIKRHPqQQ+XbC/9zG+"
			+ "6CvMZfFEYOmF3KMHaRRq1SHMcHPH7TubXRF/Ey5hA9VHp0KYZC3j45fZ+g+046ll4rq5lOnArp5qsY3MgnYaSOmwz9upoLsJ"
			+ "Lr/86e+koi8I4/8RLN/jubcd7ZxFOyyZJSrM8r+YnbGxwFs1oXRtd74OMppGs24LwJvsM2mDKzeKf1OOwZDtW9HyFlBJPV9V"
			+ "dParroHQl4x68CO2z/2OzP3Jwrm6f5KKW9WzvlUG06m4erGM87ESr09/kSeyjDOtoXmflRbFficA5DcwTTAxMA0GCWCGSAFl"
			+ "AwQCAQUABCAyYAk//3WZk/GDELD/KraYpSE2YepgSArJG9gSSwhmlAQUAL5zvNumGouhrogZWLi2NsSu0Q8CAicQ";

	@Test
	public void aRejectedServerIsReportedAndReachedOnceTheUserTrustsIt() throws Exception
	{
		ESX509ExtendedTrustManager manager = AppComponent.getInstance().getTrustManager();
		// the JVM's certificate store stands in for the device's (AndroidCAStore)
		TrustManagerFactory system = TrustManagerFactory.getInstance("PKIX");
		system.init((KeyStore) null);
		manager.defaultTrustManager = (X509TrustManager) system.getTrustManagers()[0];
		CountDownLatch told = new CountDownLatch(1);
		ESX509ExtendedTrustManager.TrustChangeListener listener = told::countDown;
		manager.addListener(listener);

		char[] password = "secret".toCharArray();
		KeyStore key = KeyStore.getInstance("PKCS12");
		key.load(new ByteArrayInputStream(Base64.getDecoder().decode(SERVER_KEY)), password);
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(key, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		server.start();
		URL url = new URL("https://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/");
		try
		{
			try (InputStream in = url.openStream())
			{
				fail("a self-signed server was reached");
			}
			catch (IOException expected)
			{
			}
			told.await(10, TimeUnit.SECONDS);
			assertEquals(0, told.getCount());

			manager.setCertificatesTrusted(manager.getLastCertificates(), true);
			try (InputStream in = url.openStream())
			{
				assertEquals("ok", new String(in.readAllBytes()));
			}
			assertNull(manager.getLastCertificates());
		}
		finally
		{
			server.stop(0);
			manager.removeListener(listener);
		}
	}
}
