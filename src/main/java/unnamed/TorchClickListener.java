package unnamed;

import android.view.View;

import com.cyrovik.ui.antitheft.block.QrCodeScanActivity;

public class TorchClickListener implements View.OnClickListener
{
    private final QrCodeScanActivity activity;

    public TorchClickListener(QrCodeScanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        QrCodeScanActivity.invokeTorchClick(activity, view);
    }
}
