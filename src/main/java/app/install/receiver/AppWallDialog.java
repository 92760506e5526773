package app.install.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app wall's message dialog: a title, a message and an OK button in the wall's colour.
 */
public class AppWallDialog extends Dialog {
    public final TextView titleView;
    public final TextView messageView;

    public AppWallDialog(Activity activity, int theme, String title, String message, int color) {
        super(activity, theme);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextColor(Color.DKGRAY);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(color);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(ok);
        setContentView(layout);
    }
}
