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
    public final NoticeDialogTask$4 outer;
    public final Dialog dialog;
    public final TextView messageView;
    public final ProgressBar progressBar;
    public final int position;

    public InstallClickListener(NoticeDialogTask$4 outer, Dialog dialog, TextView messageView, ProgressBar progressBar, int position) {
        this.outer = outer;
        this.dialog = dialog;
        this.messageView = messageView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        String url = this.outer.item.getUrl();
        String resolved = FileRegistry.resolveValue(StringDecoder.decode(new byte[0], 66), url, "");
        if (this.outer.item.getType() != 0) {
            if (this.outer.item.getType() == 1) {
                LogHelper.logDebugPair(StringDecoder2.decode(new byte[0], 27), StringDecoder.decode(new byte[0], 150));
                DeviceInfo.init(this.outer.activity);
                if (DeviceInfo.openUrlInAnyApp(this.outer.activity.getPackageName())) {
                    return;
                }
            } else if (this.outer.item.getType() == 2) {
                LogHelper.logDebugPair(StringDecoder.decode(new byte[0], 228), StringDecoder2.decode(new byte[0], 254));
                if (DeviceInfo.openUrl(this.outer.item.getUrl())) {
                    return;
                }
            } else {
                return;
            }
        }

        (this.outer.service).startInstall(this.outer.activity, resolved, this.outer.item, this.messageView, this.progressBar, this.position);
    }
}
