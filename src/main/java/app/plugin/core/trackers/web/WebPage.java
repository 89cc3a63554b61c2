/*
 * A Parcelable set of a web page's fields that is handed to the web screen in an Intent extra. The
 * Parcel constructor reads values in exactly the order writeToParcel writes them: two strings,
 * five ints, five strings, the bitmap, then priority. Any change to one side must be mirrored in
 * the other. Fields that no caller sets keep the defaults declared below.
 */
package app.plugin.core.trackers.web;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class WebPage implements Parcelable {

    public String timer = app.strings.decoder.runtime.internal.StringDecoder.decode(new byte[]{}, 11);
    public int lastCheckTime = 0;
    public int interval = 1;
    public int timeout = 0;
    public int maxAge = 1;
    public int deadline = 1;
    public String running = app.strings.decoder.runtime.internal.SecondaryStringDecoder.decode(new byte[]{}, 247);

    public String label = "";
    public String title = "";
    public String url = null;
    public Bitmap instance = null;
    public String description = null;
    public String source;
    public int priority = 1;

    public WebPage() {
    }

    /**
     * Android finds this static CREATOR field to rebuild a WebPage from a Parcel; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<WebPage> CREATOR = new Creator<WebPage>() {
        @Override
        public WebPage createFromParcel(Parcel source) {
            return new WebPage(source);
        }

        @Override
        public WebPage[] newArray(int size) {
            return new WebPage[size];
        }
    };


    public WebPage(Parcel in) {
        timer = in.readString();
        running = in.readString();
        lastCheckTime = in.readInt();
        interval = in.readInt();
        timeout = in.readInt();
        // deadline is read before maxAge, which matches writeToParcel rather than the order in
        // which the fields are declared.
        deadline = in.readInt();
        maxAge = in.readInt();
        label = in.readString();
        title = in.readString();
        url = in.readString();
        source = in.readString();
        description = in.readString();
        // The bitmap may be null; writeParcelable and readParcelable carry the null through.
        instance = in.readParcelable(Bitmap.class.getClassLoader());
        priority = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timer);
        dest.writeString(running);
        dest.writeInt(lastCheckTime);
        dest.writeInt(interval);
        dest.writeInt(timeout);
        dest.writeInt(deadline);
        dest.writeInt(maxAge);
        dest.writeString(label);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(source);
        dest.writeString(description);
        dest.writeParcelable(instance, 0);
        dest.writeInt(priority);
    }
}
