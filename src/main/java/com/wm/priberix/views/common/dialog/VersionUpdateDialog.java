/*
 * Shows a titleless version-update prompt whose OK button opens versionInfo's download path in
 * whichever app handles it. A Cancel button is added only when the update is not forced. For a
 * forced update OK never dismisses, so the prompt stays up after the link opens. On dismissal, the
 * dialogShowing flag on VersionManager's singleton is set back to false.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.VersionInfo;
import com.wm.priberix.pages.sys.VersionManager;

/**
 * Tells of a new version. "Update" opens the download path; "Later" closes the dialog and is not
 * offered for a forced update. Closing clears VersionManager's showing flag.
 */
public class VersionUpdateDialog extends Dialog {

    /**
     * versionInfo is read here and again at tap time, so it must not be null.
     */
    public VersionUpdateDialog(final Context context, int versionCode, final VersionInfo versionInfo) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView version = new TextView(context);
        version.setText(R.string.version_update_ready);
        version.setGravity(Gravity.CENTER);
        root.addView(version);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        // A forced update gets only the OK button, which then fills the whole row by its weight.
        if (!versionInfo.getForcedUpdate()) {
            TextView later = new TextView(context);
            later.setText(android.R.string.cancel);
            later.setGravity(Gravity.CENTER);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            buttons.addView(later, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        TextView update = new TextView(context);
        update.setText(android.R.string.ok);
        update.setTextColor(0xFFD50032);
        update.setGravity(Gravity.CENTER);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = versionInfo.getDownloadPath();
                // An empty or null path skips the launch, but a non-forced dialog still closes.
                if (!TextUtils.isEmpty(path)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                    // NEW_TASK is needed when context is not an Activity, because starting an
                    // activity from such a context without it throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A failed launch, such as no app handling the URI, is only logged, so the tap
                    // cannot crash the screen.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!versionInfo.getForcedUpdate()) {
                    dismiss();
                }
            }
        });
        buttons.addView(update, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        // Registered on the dialog itself, so the flag is cleared whether Cancel, OK or any other
        // dismissal closes it.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VersionManager.getInstance().dialogShowing = false;
            }
        });
    }
}
