package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.kjzy.mi.R;

/**
 * Builds a notice into its dialog on the main thread (NoticeDialogTask.showNotice) and gives the buttons their
 * listeners, which reach the notice through this object.
 */
public class NoticeDialogBuilder implements Runnable {
    public final NoticeDialogTask.Service service;
    public final Activity activity;
    public final NoticeDialogTask.Item item;
    public final Dialog dialog;

    public NoticeDialogBuilder(NoticeDialogTask.Service service, Activity activity, NoticeDialogTask.Item item, Dialog dialog) {
        this.service = service;
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.setContentView(R.layout.notice_dialog);
        TextView titleView = (TextView) dialog.findViewById(R.id.notice_title);
        TextView messageView = (TextView) dialog.findViewById(R.id.notice_message);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.notice_progress);
        Button closeButton = (Button) dialog.findViewById(R.id.notice_close);
        Button okButton = (Button) dialog.findViewById(R.id.notice_ok);
        titleView.setText(item.title);
        messageView.setText(item.message);
        if (item.force) {
            closeButton.setText(R.string.notice_exit);
            closeButton.setOnClickListener(new ExitClickListener(this, item.code));
        } else {
            closeButton.setText(R.string.notice_close);
            closeButton.setOnClickListener(new ReportClickListener(this, item.code, dialog));
        }
        if (item.isLocal()) {
            okButton.setText(R.string.notice_install);
            okButton.setOnClickListener(new InstallClickListener(this, dialog, messageView, progressBar, item.code));
        } else {
            okButton.setText(R.string.notice_update);
            okButton.setOnClickListener(new UpdateClickListener(this, titleView, messageView, progressBar, item.code));
        }
        dialog.setCancelable(!item.force);
        dialog.show();
    }
}
