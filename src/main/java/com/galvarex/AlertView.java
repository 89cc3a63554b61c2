/*
 * Shows a native Android alert dialog for Unity code and reports button presses back through
 * UnitySendMessage to the GameObject and method set by Initialise. Show builds and displays the
 * dialog on the UI thread and stores it in alert, which Hide and IsVisible then read from any
 * thread. Each button sends its index as a string: "0" for the positive button, "1" for the
 * alternate button and "2" for the negative button. Initialise must run before any button is
 * pressed, or the message target names are null.
 */
package com.galvarex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class AlertView
{
    /**
     * Name of the Unity GameObject that receives button messages; it is read when a button is
     * clicked, not when Show runs.
     */
    public String messageObject;
    public String responseMessage;
    /**
     * Latest dialog built by Show; it is assigned only on the UI thread, replaced on each Show and
     * never set back to null.
     */
    public AlertDialog alert;

    public void Initialise(String objectName, String methodName)
    {
        messageObject = objectName;
        responseMessage = methodName;
    }

    public void Hide()
    {
        // The null check runs on the calling thread, while the dismiss is posted to the UI thread,
        // where the dialog was created.
        if(alert != null)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    alert.dismiss();
                }
            });
        }
    }

    public boolean IsVisible()
    {
        // Reads the field once so the null check and isShowing act on the same dialog even if Show
        // swaps it at the same time.
        AlertDialog dialog = alert;
        return dialog != null && dialog.isShowing();
    }

    /**
     * A null altButton and negativeButton give a single-button dialog, a non-null altButton alone
     * becomes the negative button, and both together give alternate as neutral and negative as
     * negative. With keepAlive true the click listeners skip their own dismiss call.
     */
    public void Show(final String title, final String message, final String positiveButton, final String altButton, final String negativeButton, final boolean keepAlive)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The previous dialog is dismissed before the field is overwritten.
                if(alert != null)
                {
                    alert.dismiss();
                }
                // The dialog is not cancelable, so a back press or an outside touch doesn't close
                // it; it closes only through a button or Hide.
                AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                UnityPlayer.UnitySendMessage(messageObject, responseMessage, Integer.toString(0));
                                if(!keepAlive)
                                {
                                    alert.dismiss();
                                }
                            }
                        });

                // Example: Show("Quit?", msg, "Yes", "No", null, false) lands here and shows Yes
                // and No, where No sends "1", not "2", because the alternate index is kept for the
                // second button.
                if(negativeButton == null)
                {
                    if(altButton != null)
                    {
                        builder.setNegativeButton(altButton, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                UnityPlayer.UnitySendMessage(messageObject, responseMessage, Integer.toString(1));
                                if(!keepAlive)
                                {
                                    alert.dismiss();
                                }
                            }
                        });
                    }
                }
                else
                {
                    builder.setNeutralButton(altButton, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            UnityPlayer.UnitySendMessage(messageObject, responseMessage, Integer.toString(1));
                            if(!keepAlive)
                            {
                                alert.dismiss();
                            }
                        }
                    }).setNegativeButton(negativeButton, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            UnityPlayer.UnitySendMessage(messageObject, responseMessage, Integer.toString(2));
                            if(!keepAlive)
                            {
                                alert.dismiss();
                            }
                        }
                    });
                }

                alert = builder.create();
                Window window = alert.getWindow();
                // The window is shown non-focusable, then the immersive flags are applied, then
                // the flag is cleared so the buttons can take input; this order lets the dialog's
                // focus change happen without bringing back the system bars that HideSystemUI
                // hides.
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                alert.show();
                Utilities.HideSystemUI(window, window.getDecorView());
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }
}
