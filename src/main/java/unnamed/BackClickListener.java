package unnamed;

import android.view.View;

import com.cyrovik.ui.antitheft.block.QrCodeScanActivity;

public class BackClickListener implements View.OnClickListener
{
    private final QrCodeScanActivity activity;

    public BackClickListener(QrCodeScanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        QrCodeScanActivity.invokeBackClick(activity, view);
    }
}
