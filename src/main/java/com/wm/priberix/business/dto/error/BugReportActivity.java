/*
 * Shows a crash report started by CrashHandler. It reads the report text and the saved file path
 * from intent extras and paints every occurrence of the app's own package name red. It then says
 * whether the report was saved, and the close button finishes the activity.
 */
package com.wm.priberix.business.dto.error;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BugReportActivity extends Activity {

    /**
     * 高亮显示应用包名
     */
    private SpannableString highlightPackageName(String sp) {

        // If the package lookup fails, the exception is only printed and info stays null, so the
        // text is shown without highlighting.
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SpannableString spannableString = new SpannableString(sp);
        if (info != null && !TextUtils.isEmpty(info.packageName)) {
            Pattern pattern = Pattern.compile(info.packageName);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Each match gets its own red span, exclusive at both ends, so text later inserted
                // at a boundary is not colored. For example, in "at P.Foo.run", where P is the
                // package name, only P turns red.
                spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_bug_report);

        // The extra keys crash_info and path must match the ones CrashHandler puts on the intent.
        String crashInfo = getIntent().getStringExtra("crash_info");
        ((TextView) findViewById(R.id.info)).setText(highlightPackageName(crashInfo));

        String path = getIntent().getStringExtra("path");
        // A null or empty path is shown as a failed save, which switches the tip text.
        if (TextUtils.isEmpty(path)) {
            ((TextView) findViewById(com.priberix.module.msgcenter.R.id.tips))
                    .setText("Can not save crash info to SD card!");
        } else {
            ((TextView) findViewById(com.priberix.module.msgcenter.R.id.tips))
                    .setText("Crash info already saved to:\n" + path);
        }

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
