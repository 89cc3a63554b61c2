package app.dialog;

public class CallbackRunnable implements Runnable {
    public final NoticeDialogTask$4 outer;

    public CallbackRunnable(NoticeDialogTask$4 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        NoticeDialogTask.showNotice((this.outer.service), this.outer.activity, this.outer.item, this.outer.dialog);
    }
}
