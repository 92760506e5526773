package app.config;

import app.common.ui.SimpleDialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.Toast;

public final class DownloadButtonAction extends g.m.b.f_2 implements g.m.a.a_2 {

    public final SimpleDialog binding;
    public final Activity activity;

    @Override
    public Object a() {
        Button button;
        if ((button = binding.confirmButton) != null)
            button.setText("下载中");
        if ((button = binding.confirmButton) != null)
            button.setClickable(false);
        if ((button = binding.confirmButton) != null)
            button.setEnabled(false);
        Toast.makeText(activity, "下载中", Toast.LENGTH_LONG).show();
        ConfigManager.INSTANCE.downloadApk(activity);
        return g.h_2.a;
    }

    public DownloadButtonAction(SimpleDialog binding, Activity activity) {
        super(0);
        this.binding = binding;
        this.activity = activity;
    }
}
