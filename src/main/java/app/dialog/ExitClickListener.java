/*
 * Click handler that reports an event carrying the stored code and passes the item's URL to the
 * service callback if one is set. It then finishes the activity and ends the process. The event
 * name and parameter key depend on whether the item is local.
 */
package app.dialog;

import android.view.View;

import com.talmetec.StatsReporter;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class ExitClickListener implements View.OnClickListener {
    public final NoticeDialogBuilder notice;
    public final int code;

    public ExitClickListener(NoticeDialogBuilder notice, int code) {
        this.notice = notice;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params;
        String event;
        // Both branches put the same code value; only the key and event name differ.
        if (this.notice.item.isLocal()) {
            params = new HashMap<String, Object>();
            params.put(StringDecoder2.decode(new byte[0], 164), this.code);
            event = StringDecoder2.decode(new byte[0], 123);
        } else {
            params = new HashMap<String, Object>();
            params.put(StringDecoder2.decode(new byte[0], 187), this.code);
            event = StringDecoder.decode(new byte[0], 158);
        }

        StatsReporter.report(event, params);
        // A null callback is skipped, so the exit still happens without it.
        if (this.notice.service.callback != null) {
            this.notice.service.callback.onUrlSelected(this.notice.item.getUrl());
        }

        this.notice.activity.finish();
        // This runs after finish(), so the report and callback calls have already been made when
        // the process ends.
        System.exit(0);
    }
}
