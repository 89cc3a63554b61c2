/*
 * Click handler that dismisses the dialog, then decides how to handle the item by its type. Type 0
 * goes straight to the service's install. Type 1 first tries DeviceInfo.openUrlInAnyApp with the
 * activity's package name, and type 2 first tries DeviceInfo.openUrl with the item's URL. Each of
 * these falls back to install only when that call returns false. Any other type stops after the
 * dismissal.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.info.DeviceInfo;

import app.asset.loader.FileRegistry;
import app.asset.loader.LogHelper;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class InstallClickListener implements View.OnClickListener {
    public final NoticeDialogBuilder notice;
    public final Dialog dialog;
    public final TextView messageView;
    public final ProgressBar progressBar;
    public final int position;

    public InstallClickListener(NoticeDialogBuilder notice, Dialog dialog, TextView messageView, ProgressBar progressBar, int position) {
        this.notice = notice;
        this.dialog = dialog;
        this.messageView = messageView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens first, so the dialog closes whichever branch follows.
        this.dialog.dismiss();
        String url = this.notice.item.getUrl();
        // This is computed before the type check and passes the item's URL with an empty-string
        // default. The result is used only by the install fallback.
        String resolved = FileRegistry.resolveValue(StringDecoder.decode(new byte[0], 66), url, "");
        if (this.notice.item.getType() != 0) {
            if (this.notice.item.getType() == 1) {
                LogHelper.logDebugPair(StringDecoder2.decode(new byte[0], 27), StringDecoder.decode(new byte[0], 150));
                // DeviceInfo is initialised with the activity before openUrlInAnyApp is called.
                DeviceInfo.init(this.notice.activity);
                if (DeviceInfo.openUrlInAnyApp(this.notice.activity.getPackageName())) {
                    return;
                }
            } else if (this.notice.item.getType() == 2) {
                LogHelper.logDebugPair(StringDecoder.decode(new byte[0], 228), StringDecoder2.decode(new byte[0], 254));
                if (DeviceInfo.openUrl(this.notice.item.getUrl())) {
                    return;
                }
            } else {
                // An unknown type, for example 3, returns here without installing.
                return;
            }
        }

        // Reached for type 0, or for types 1 and 2 when the open call returned false.
        this.notice.service.startInstall(this.notice.activity, resolved, this.notice.item, this.messageView, this.progressBar, this.position);
    }
}
