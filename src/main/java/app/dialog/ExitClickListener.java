package app.dialog;

import android.view.View;

import com.talmetec.StatsReporter;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class ExitClickListener implements View.OnClickListener {
    public final NoticeDialogTask$4 outer;
    public final int code;

    public ExitClickListener(NoticeDialogTask$4 outer, int code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params;
        String event;
        if (this.outer.item.isLocal()) {
            params = new HashMap<String, Object>();
            params.put(StringDecoder2.decode(new byte[0], 164), this.code);
            event = StringDecoder2.decode(new byte[0], 123);
        } else {
            params = new HashMap<String, Object>();
            params.put(StringDecoder2.decode(new byte[0], 187), this.code);
            event = StringDecoder.decode(new byte[0], 158);
        }

        StatsReporter.report(event, params);
        if ((this.outer.service).callback != null) {
            (this.outer.service).callback.onUrlSelected(this.outer.item.getUrl());
        }

        this.outer.activity.finish();
        System.exit(0);
    }
}
