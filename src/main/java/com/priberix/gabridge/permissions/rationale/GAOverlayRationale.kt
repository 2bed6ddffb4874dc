/*
 * Shows a dialog asking the user to allow drawing over other apps. The positive button continues
 * the pending permission request through the executor, and the negative button cancels it.
 */
package com.priberix.gabridge.permissions.rationale

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor

class GAOverlayRationale : Rationale<Void> {
    override fun showRationale(context: Context, data: Void?, executor: RequestExecutor?) {
        // Not cancelable, so the dialog closes only through a button; a null executor makes both
        // buttons merely dismiss it.
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限提示")
                .setMessage("请允许应用可以覆盖在其他应用上")
                .setPositiveButton("设置"){ _, _ ->
                    executor?.execute()

                }
                .setNegativeButton("取消"){ _, _ ->
                    executor?.cancel()

                }.show()
    }


}
