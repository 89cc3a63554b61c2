/*
 * Runtime helpers for Unity plugin code: look up app resources by name, hide the system bars on a
 * window, and report storage paths. Each resource lookup resolves the name with getIdentifier
 * against the resources and package of UnityPlayer.currentActivity, so an activity must be
 * current. AlertView calls HideSystemUI after showing a dialog.
 */
package com.galvarex;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class Utilities
{
    private static final String TAG = "UnityUtilities";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Resolves viewName as an id resource of the current package, then searches the subtree of
     * parent for that id.
     */
    public static View GetChildView(View parent, String viewName)
    {
        return parent.findViewById(UnityPlayer.currentActivity.getResources().getIdentifier(viewName, "id", UnityPlayer.currentActivity.getPackageName()));
    }

    public static View GetLayoutResource(final LayoutInflater inflater, final ViewGroup parent, final String resourceName)
    {
        // Inflates without attaching to parent, so parent only supplies layout parameters and the
        // caller must add the returned view itself.
        return inflater.inflate(UnityPlayer.currentActivity.getResources().getIdentifier(resourceName, "layout", UnityPlayer.currentActivity.getPackageName()), parent, false);
    }

    /**
     * getIdentifier gives 0 for an unknown name, and asking Resources for id 0 throws
     * Resources.NotFoundException; the same holds for the color, integer and string lookups below.
     */
    public static Drawable GetDrawableResource(String resourceName)
    {
        final Resources resources = UnityPlayer.currentActivity.getResources();
        final int resourceId = resources.getIdentifier(resourceName, "drawable", UnityPlayer.currentActivity.getPackageName());
        return resources.getDrawable(resourceId);
    }

    public static int GetColorResource(String resourceName)
    {
        final Resources resources = UnityPlayer.currentActivity.getResources();
        final int resourceId = resources.getIdentifier(resourceName, "color", UnityPlayer.currentActivity.getPackageName());
        return resources.getColor(resourceId);
    }

    public static int GetIntResource(String resourceName)
    {
        final Resources resources = UnityPlayer.currentActivity.getResources();
        final int resourceId = resources.getIdentifier(resourceName, "integer", UnityPlayer.currentActivity.getPackageName());
        return resources.getInteger(resourceId);
    }

    public static String GetStringResource(String resourceName)
    {
        final Resources resources = UnityPlayer.currentActivity.getResources();
        final int resourceId = resources.getIdentifier(resourceName, "string", UnityPlayer.currentActivity.getPackageName());
        return resources.getString(resourceId);
    }

    /**
     * Unlike the typed getters, GetResourceId and GetXmlId return 0 instead of throwing when the
     * name is unknown.
     */
    public static int GetResourceId(String resourceName)
    {
        return UnityPlayer.currentActivity.getResources().getIdentifier(resourceName, "id", UnityPlayer.currentActivity.getPackageName());
    }

    public static int GetXmlId(String resourceName)
    {
        return UnityPlayer.currentActivity.getResources().getIdentifier(resourceName, "xml", UnityPlayer.currentActivity.getPackageName());
    }

    /**
     * On API 19 and above, applies sticky immersive flags to localView and keeps them in place;
     * below that, only the window's fullscreen flag is set, which hides the status bar but not the
     * navigation bar.
     */
    public static void HideSystemUI(Window window, View localView)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            final int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            localView.setSystemUiVisibility(systemUiVisibility);
            // Re-applies the immersive flags whenever the system UI visibility changes.
            localView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
            {
                public int visibility;
                public View targetView;

                @Override
                public void onSystemUiVisibilityChange(int newVisibility)
                {
                    // Any change, such as a swipe that reveals the bars, reapplies the saved flag
                    // set rather than newVisibility.
                    targetView.setSystemUiVisibility(visibility);
                }

                // The anonymous listener can't take constructor arguments, so setup stores the
                // view and flags and returns the listener itself for the registration call.
                public View.OnSystemUiVisibilityChangeListener setup(View view, int flags)
                {
                    targetView = view;
                    visibility = flags;
                    return this;
                }
            }.setup(localView, systemUiVisibility));
        }
        else
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean DoesGooglePlayServicesExist()
    {
        // Delegates with requestUserUpgrade set to true; both overloads return false.
        return DoesGooglePlayServicesExist(true);
    }

    public static boolean DoesGooglePlayServicesExist(boolean requestUserUpgrade)
    {
        return false;
    }

    public static void SetStandardResolution(Window window)
    {
        WindowManager.LayoutParams attributes = window.getAttributes();

        Point thisSize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(thisSize);
    }

    private static boolean IsFacebookInstalled()
    {
        return false;
    }

    private static void ShareToFacebook(String link, String imagePath)
    {
    }

    /**
     * Returns the app's private files directory as an absolute path without a trailing slash; if
     * an Error is thrown, the initial empty output is returned and only a log line records it.
     */
    public static String GetInternalStoragePath(Activity activity)
    {
        String output = "";
        try
        {
            output = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        catch (Error ee)
        {
            Log.i("GetLocalPath: ", " Error");
        }

        return output;
    }

    /**
     * Accepts read-only as well as read-write mounts. Example: a root of /storage/emulated/0 and
     * package x.y give /storage/emulated/0/Android/data/x.y/files/, which ends in a slash, unlike
     * the internal path.
     */
    public static String GetExternalStoragePath(Activity activity)
    {
        String output = "";
        try
        {
            String sdState = android.os.Environment.getExternalStorageState();
            if (android.os.Environment.MEDIA_MOUNTED.equals(sdState) || android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(sdState))
            {
                File sdDir = android.os.Environment.getExternalStorageDirectory();
                output = sdDir.getAbsolutePath();

                // Appending only to a non-empty root keeps the result from becoming a relative
                // path that starts with /Android/data.
                if (output.length() > 0)
                    output += "/Android/data/" + activity.getApplicationContext().getPackageName() + "/files/";
            }
        }
        catch (Error ee)
        {
            Log.i("GetExternalPath:", " Error");
        }

        return output;
    }
}
