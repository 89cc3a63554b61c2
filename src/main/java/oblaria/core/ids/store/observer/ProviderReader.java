package oblaria.core.ids.store.observer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.strings.decoder.runtime.internal.PrefixDecoder;
import app.strings.decoder.runtime.internal.StringDecoder;

public class ProviderReader {

    public Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    public String query(int targetID, String appID) {
        Uri uri = null;

        switch (targetID) {
            case 0: {
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 49));
            }
            break;

            case 1: {
                uri = Uri.parse(PrefixDecoder.decode(new byte[]{}, 89) + appID);
            }
            break;

            case 2: {
                uri = Uri.parse(PrefixDecoder.decode(new byte[]{}, 176) + appID);
            }
            break;

            case 4: {
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 151));
            }
            break;

            default: {
                // Unknown target: uri stays null
            }
            break;
        }

        String value = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                value = cursor.getString(
                            cursor.getColumnIndex(
                                StringDecoder.decode(new byte[]{}, 118)
                            )
                        );
            }

            cursor.close();
        } else {
            Log.d(
                StringDecoder.decode(new byte[]{}, 77),
                StringDecoder.decode(new byte[]{}, 246)
            );
        }

        return value;
    }
}
