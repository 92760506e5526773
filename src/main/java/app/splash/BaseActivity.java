/*
 * Supplies shared activity helpers: a reusable toast, a progress dialog with a flag that tracks
 * whether it is showing, and status-bar setup through ImmersionBar. The status bar is set up in
 * onCreate and released in onDestroy. Subclasses call showToast, or showProgressDialog followed by
 * dismissProgressDialog, from their own code.
 */
package app.splash;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.priroto.songmoney.R;

@SuppressLint({"Registered"})
public class BaseActivity extends AppCompatActivity {

    public Toast toast;
    public ProgressDialog progressDialog;
    // Set by showProgressDialog and cleared by dismissProgressDialog, so dismissing twice, or
    // before any show, does nothing.
    public boolean progressShowing;

    public void showToast(Context context, String msg) {
        showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    // Each call with a non-null context builds a fresh toast from the application context. With a
    // null context the toast from an earlier call is reused, and if there is none the message only
    // goes to the log under tag TToast.
    public void showToastWithDuration(Context context, String msg, int duration) {
        if (context != null) {
            // The toast is created with empty text and a short duration; both are overwritten
            // below before it is shown.
            this.toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        if (this.toast != null) {
            this.toast.setDuration(duration);
            this.toast.setText(msg);
            this.toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    // The dialog is built once per activity as a spinner and then reused; later calls only replace
    // its message, keep it cancelable and show it again.
    public void showProgressDialog(String msg) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            ProgressDialog progressDialog = this.progressDialog;

            if (progressDialog != null) {
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
        }

        ProgressDialog progressDialog2 = this.progressDialog;

        if (progressDialog2 != null) {
            progressDialog2.setMessage(msg);
        }

        if (progressDialog2 != null) {
            progressDialog2.setCancelable(true);
        }

        if (progressDialog2 != null) {
            progressDialog2.show();
        }

        this.progressShowing = true;
    }

    public void dismissProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;

        if (progressDialog != null && this.progressShowing) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            this.progressShowing = false;
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
