/*
 * Runnable that, when run, hands the builder's service, activity, item and dialog to
 * NoticeDialogTask.showNotice.
 */
package app.dialog;

public class CallbackRunnable implements Runnable {
    public final NoticeDialogBuilder notice;

    public CallbackRunnable(NoticeDialogBuilder notice) {
        this.notice = notice;
    }

    @Override
    public void run() {
        NoticeDialogTask.showNotice(this.notice.service, this.notice.activity, this.notice.item, this.notice.dialog);
    }
}
