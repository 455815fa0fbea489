package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.security.cert.X509Certificate;
import java.text.DateFormat;

/**
 * The certificate of a server that the system does not trust: whom it was issued to and by whom,
 * and until when. Trust lets the program's connections accept it; Reject refuses it.
 */
public class CertCheckFragments extends Fragment
{
	private X509Certificate[] chain;

	public static Fragment newInstance(X509Certificate[] chain)
	{
		Bundle args = new Bundle();
		args.putSerializable("certParams", chain);
		CertCheckFragments fragment = new CertCheckFragments();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		chain = (X509Certificate[]) requireArguments().getSerializable("certParams");
		if (chain == null || chain.length == 0)
		{
			requireActivity().finish();
			return null;
		}
		View view = inflater.inflate(R.layout.es_cert_check, container, false);
		X509Certificate certificate = chain[0];
		((TextView) view.findViewById(R.id.es_cert_text)).setText(getString(R.string.es_cert_details, certificate.getSubjectX500Principal().getName(),
				certificate.getIssuerX500Principal().getName(), DateFormat.getDateInstance().format(certificate.getNotAfter())));
		view.findViewById(R.id.es_cert_trust).setOnClickListener(v -> decide(true));
		view.findViewById(R.id.es_cert_reject).setOnClickListener(v -> decide(false));
		return view;
	}

	private void decide(boolean trust)
	{
		AppComponent.getInstance().getTrustManager().setCertificatesTrusted(chain, trust);
		requireActivity().finish();
	}
}
