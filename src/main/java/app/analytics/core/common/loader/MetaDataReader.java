package app.analytics.core.common.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from the manifest.
 */
public class MetaDataReader
{
	// The value under the key as text, or null when the manifest has none
	public static String readMetaData(Context context, String key)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null || info.metaData.get(key) == null)
			{
				return null;
			}
			return String.valueOf(info.metaData.get(key));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}
}
