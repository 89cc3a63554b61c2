/*
 * Click handler that reports an event with the stored code and passes the item's URL to the
 * service callback when one is set. It then dismisses the given dialog. Local and non-local items
 * use different event names and parameter keys.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.talmetec.StatsReporter;

import app.strings.decoder.runtime.internal.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class ReportClickListener implements View.OnClickListener {
    public final NoticeDialogBuilder notice;
    public final int code;
    public final Dialog dialog;

    public ReportClickListener(NoticeDialogBuilder notice, int code, Dialog dialog) {
        this.notice = notice;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params;
        String event;
        // The code value is the same in both branches; only the key and event name change.
        if (this.notice.item.isLocal()) {
            params = new HashMap<String, Object>();
            params.put(StringDecoder2.decode(new byte[0], 253), this.code);
            event = StringDecoder2.decode(new byte[0], 61);
        } else {
            params = new HashMap<String, Object>();
            params.put(StringDecoder2.decode(new byte[0], 164), this.code);
            event = StringDecoder2.decode(new byte[0], 28);
        }

        StatsReporter.report(event, params);
        if (this.notice.service.callback != null) {
            this.notice.service.callback.onUrlSelected(this.notice.item.getUrl());
        }

        // Only the dialog closes here; unlike the exit handler, the activity and process keep
        // running.
        this.dialog.dismiss();
    }
}
