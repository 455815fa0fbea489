package com.cyrovik.ui.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyrovik.activities.es.EsDialogSelectorActivity;
import com.cyrovik.es.WorkingComponents;
import com.cyrovik.settings.LockAppInfo;
import com.cyrovik.settings.SettingsStore;
import com.cyrovik.ui.es.esadmin.ESAdminAppListActivity;
import com.cyrovik.ui.es.esconnect.CertCheckActivity;
import com.cyrovik.ui.es.esconnect.EsConnectSettingsActivity;
import com.cyrovik.ui.es.nolicense.NoLicenseEsDialogActivity;
import com.cyrovik.ui.es.service.LockAppWarningOvelayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import unnamed.AppComponent;
import unnamed.AppSettings;
import unnamed.R;

/** The enterprise (ES) screens, with the agent stand-in that has no server. */
@RunWith(RobolectricTestRunner.class)
public class EsScreensTest
{
	private static final String CERTIFICATE = "MIIBiDCCAS2gAwIBAgIUM9j5i+xGxcinyXGDBYlnWoHJk0wwCgYIKoZIzj0EAwIwGTEXMBUGA1UEAwwOZXMuZXhhbXBsZS5jb20wHhcNMjYxMjEyMjE0NzEyWhcNMzYxMjA5MjE0NzEyWjAZMRcwFQYDVQQDDA5lcy5leGFtcGxlLmNvbTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABOdIwgyC26MqERJO1pLeH7yqVZ30jZaT6N2Cb/zGIw7u3rQqMntHYwdMo6qwIh4zL1x3OEWCOnbIgn/jJ0i41/ajUzBRMB0GA1UdDgQWBBTqYVk71WJjmyw2GzUjo90wk0AyDjAfBgNVHSMEGDAWgBTqYVk71WJjmyw2GzUjo90wk0AyDjAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0kAMEYCIQDiFO0HollvWvg30CdklJf7H3rjS1C1qdfw9cMuT25fSAIhAMj4Q0zFL1Cr6erb0A26m4TYZCFwNSCNfnYFoGCcoGSg";

	@Test
	public void connectingNeedsAnAddressAndLeavingWithoutAStartedAgentTurnsTheModeOff()
	{
		EsConnectSettingsActivity screen = Robolectric.buildActivity(EsConnectSettingsActivity.class).setup().get();
		EditText server = screen.findViewById(R.id.es_server);
		screen.findViewById(R.id.es_connect).performClick();
		assertEquals(screen.getString(R.string.es_server_empty), server.getError().toString());
		assertFalse(AppSettings.getInstance().isEsEnabled());

		server.setText("es.example.com");
		screen.findViewById(R.id.es_connect).performClick();
		assertTrue(AppSettings.getInstance().isEsEnabled());
		assertEquals(screen.getString(R.string.es_agent_not_started, "es.example.com"), ((TextView) screen.findViewById(R.id.es_state)).getText().toString());

		screen.onBackPressed();
		assertFalse(AppSettings.getInstance().isEsEnabled());
	}

	@Test
	public void aTrustedCertificateIsAcceptedByTheProgramsConnections() throws Exception
	{
		X509Certificate[] chain = {(X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERTIFICATE)))};
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertCheckActivity.class).putExtra("certParams", chain);
		CertCheckActivity screen = Robolectric.buildActivity(CertCheckActivity.class, intent).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.es_cert_text)).getText().toString().contains("CN=es.example.com"));
		screen.findViewById(R.id.es_cert_trust).performClick();
		assertTrue(AppComponent.getInstance().getTrustManager().isChainTrusted(chain));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theAdminListShowsTheBlockedApps()
	{
		SettingsStore.getInstance().getSettings().listBlockAppFromES.add(new LockAppInfo("com.example.game", "Game", ""));
		ESAdminAppListActivity screen = Robolectric.buildActivity(ESAdminAppListActivity.class).setup().get();
		ListView list = (ListView) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
		assertEquals("Game\ncom.example.game", list.getItemAtPosition(0));
	}

	@Test
	public void theMessageScreensCloseWhenTheUserAcknowledges()
	{
		NoLicenseEsDialogActivity noLicense = Robolectric.buildActivity(NoLicenseEsDialogActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		clickOk((DialogFragment) noLicense.getSupportFragmentManager().findFragmentByTag("ESLicenseNotFoundDialog"));
		assertTrue(noLicense.isFinishing());

		// Another dialog id than 1 (an admin message) leaves the message empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsDialogSelectorActivity.class).putExtra("DialogId", 2);
		EsDialogSelectorActivity message = Robolectric.buildActivity(EsDialogSelectorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		clickOk((DialogFragment) message.getSupportFragmentManager().findFragmentByTag("confirm_dialog_statistic"));
		assertTrue(message.isFinishing());
	}

	private static void clickOk(DialogFragment dialog)
	{
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void stoppingTheComponentsWithoutAConnectedAgentReportsWithoutFailing()
	{
		AppSettings.getInstance().setAgentModeEnabled(true);
		WorkingComponents.updateComponents(WorkingComponents.Initiator.USER);
		WorkingComponents.stopAll();
		assertEquals(null, WorkingComponents.componentStates);
	}

	@Test
	public void theLockWarningCoversTheScreenWhileItsServiceRuns()
	{
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<LockAppWarningOvelayService> service = Robolectric.buildService(LockAppWarningOvelayService.class).create();
		assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews().size());
		LockAppWarningOvelayService.showLockWarning("Game");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Game " + app.getString(R.string.es_lock_warning_suffix), ShadowToast.getTextOfLatestToast());
		service.destroy();
		assertEquals(View.GONE, service.get().overlayView.getVisibility());
	}
}
