/*
 * Click handler following the same type dispatch as the install handler but ending in the
 * service's update routine, and also passing a title view. Type 0 updates directly. Type 1 tries
 * openUrlInAnyApp with the package name, and type 2 tries openUrl with the item's URL. Each falls
 * back to update only when that call returns false, and any other type stops. No dialog is
 * dismissed here.
 */
package app.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.info.DeviceInfo;

import app.asset.loader.FileRegistry;
import app.asset.loader.LogHelper;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class UpdateClickListener implements View.OnClickListener {
    public final NoticeDialogBuilder notice;
    public final TextView titleView;
    public final TextView messageView;
    public final ProgressBar progressBar;
    public final int position;

    public UpdateClickListener(NoticeDialogBuilder notice, TextView titleView, TextView messageView, ProgressBar progressBar, int position) {
        this.notice = notice;
        this.titleView = titleView;
        this.messageView = messageView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = this.notice.item.getUrl();
        // The resolved value is computed up front but used only if control reaches the update
        // call.
        String resolved = FileRegistry.resolveValue(StringDecoder2.decode(new byte[0], 105), url, "");
        if (this.notice.item.getType() != 0) {
            if (this.notice.item.getType() == 1) {
                LogHelper.logDebugPair(StringDecoder2.decode(new byte[0], 49), StringDecoder.decode(new byte[0], 249));
                // The package name is read before DeviceInfo is initialised with the same
                // activity.
                String packageName = this.notice.activity.getPackageName();
                DeviceInfo.init(this.notice.activity);
                if (DeviceInfo.openUrlInAnyApp(packageName)) {
                    return;
                }
            } else if (this.notice.item.getType() == 2) {
                LogHelper.logDebugPair(StringDecoder2.decode(new byte[0], 205), StringDecoder2.decode(new byte[0], 165));
                if (DeviceInfo.openUrl(this.notice.item.getUrl())) {
                    return;
                }
            } else {
                // Types other than 0, 1 and 2 return without updating.
                return;
            }
        }

        // Reached for type 0, or for types 1 and 2 when opening failed; the views and position go
        // unchanged to the service.
        this.notice.service.startUpdate(this.notice.activity, resolved, this.notice.item, this.titleView, this.messageView, this.progressBar, this.position);
    }
}
