/*
 * Shows a prompt dialog built from a layout resource that is looked up by name at runtime. The
 * layout has a card, an icon above the card, positive and negative buttons and a close button. The
 * constructor calls initViews, which finds the views and puts the two content sections in an order
 * chosen by a stored integer. It then sizes the card and icon for landscape or portrait and turns
 * the window into a transparent full-screen surface. The click handlers read the listener fields
 * through the static getters only when a click happens, so listeners set after construction still
 * take effect.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.startup.dispatch.DimensionUtil;
import app.asset.loader.FileRegistry;
import app.asset.loader.LogHelper;

public class PromptDialog extends Dialog {

    /**
     * Read from FileRegistry with a default of 0. A value of 0 puts section A below the header, 1
     * puts section B below the body, and any other value keeps the order from the inflated layout.
     */
    public int layoutMode;
    public LinearLayout rootLayout;
    public ImageView iconView;
    public LinearLayout contentLayoutA;
    public LinearLayout contentLayoutB;
    public View positiveButton;
    public View negativeButton;
    public ImageView closeButton;

    public int headerLayoutId;
    public int bodyLayoutId;

    /**
     * A null listener means a positive or negative click does nothing, and a close click only
     * dismisses the dialog.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public View.OnClickListener closeListener = null;


    public PromptDialog(Context context) {
        super(context);
        // The listener setters dereference the button fields, so they rely on initViews having got
        // past its layout lookup.
        initViews(context);
    }


    /**
     * Unlike the other two setters, this one leaves the close button's visibility unchanged.
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        // Hiding the button whose listener is null lets the dialog show a single action.
        positiveButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        negativeListener = listener;
    }

    public void initViews(Context context) {
        // getIdentifier returns 0 when the package has no resource with that name and type.
        int ler = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 1), context.getPackageName());
        // This runs before the early return, so layoutMode is set even when the layout is missing.
        layoutMode = FileRegistry.getInt(StringDecoder2.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 124), 0);
        // With no layout, nothing is inflated, no content view is set and the window keeps its
        // default look.
        if (ler == 0) return;
        // Because the parent is null, the root's XML layout params are dropped, and setContentView
        // below supplies MATCH_PARENT params instead.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(ler, null);
        int rootLayoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 226), context.getPackageName());
        int iv = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 83), context.getPackageName());
        rootLayout = relativeLayout.findViewById(rootLayoutId);
        iconView = relativeLayout.findViewById(iv);
        int ok = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 94), context.getPackageName());
        positiveButton = relativeLayout.findViewById(ok);
        int cancel = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 52), context.getPackageName());
        negativeButton = relativeLayout.findViewById(cancel);
        int iviv = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 229), context.getPackageName());
        closeButton = relativeLayout.findViewById(iviv);

        headerLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 44), getContext().getPackageName());
        bodyLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 78), getContext().getPackageName());
        // contentLayoutB is the view for headerLayoutId and contentLayoutA is the view for
        // bodyLayoutId. The mode branches below depend on this pairing.
        contentLayoutB = relativeLayout.findViewById(headerLayoutId);
        contentLayoutA = relativeLayout.findViewById(bodyLayoutId);

        // The new params replace all rules from the XML, so only the BELOW rule and the 20dp top
        // margin apply.
        if (layoutMode == 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.addRule(RelativeLayout.BELOW, headerLayoutId);
            lp.topMargin = DimensionUtil.dp(context, 20);
            contentLayoutA.setLayoutParams(lp);
        } else if (layoutMode == 1) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.addRule(RelativeLayout.BELOW, bodyLayoutId);
            lp.topMargin = DimensionUtil.dp(context, 20);
            contentLayoutB.setLayoutParams(lp);
        }


        // The fade starts, then the close listener runs if one is set, and dismiss is always
        // called after it.
        closeButton.setOnClickListener(view -> {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
            anim.setDuration(300);
            anim.start();
            if (getCloseListener(PromptDialog.this) != null) {
                getCloseListener(PromptDialog.this).onClick(view);
            }
            dismiss();
        });

        // Positive and negative clicks never dismiss the dialog, so their listeners must call
        // dismiss themselves if they want it closed.
        positiveButton.setOnClickListener(view -> {
            if (getPositiveListener(PromptDialog.this) != null) {
                getPositiveListener(PromptDialog.this).onClick(view);
            }
        });

        negativeButton.setOnClickListener(view -> {
            if (getNegativeListener(PromptDialog.this) != null) {
                getNegativeListener(PromptDialog.this).onClick(view);
            }
        });

        // The metrics give the default display's pixel size in its current orientation, and
        // comparing width with height picks the branch below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int iconSize = DimensionUtil.dp(context, 60);
        // For example, at density 2.0 this is 680px and iconSize is 120px.
        int dialogHeight = DimensionUtil.dp(context, 340);
        LogHelper.logDebugPair(
                StringDecoder2.decode(new byte[]{}, 47),
                StringDecoder2.decode(new byte[]{}, 87) + dialogHeight + StringDecoder.decode(new byte[]{}, 254) + screenWidth + StringDecoder.decode(new byte[]{}, 79) + screenHeight
        );
        ViewGroup.LayoutParams lp2;
        ViewGroup.LayoutParams lp3;
        if (screenWidth > screenHeight) {
            // Landscape: the dialog is sized from the (capped) screen height
            if (dialogHeight > screenHeight) {
                // The cap keeps the card from being taller than a short landscape screen.
                dialogHeight = screenHeight;
            }
            // On a 1920x1080 screen at density 2.0, the card is 560px wide (680 - 120) and 540px
            // tall (680 - 120 - 20). Its bottom margin of -120 pulls it down by the icon height.
            lp2 = new RelativeLayout.LayoutParams(dialogHeight - iconSize, dialogHeight - iconSize - DimensionUtil.dp(context, 10));
            ((RelativeLayout.LayoutParams) lp2).bottomMargin = -1 * iconSize;
            ((RelativeLayout.LayoutParams) lp2).addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.setLayoutParams(lp2);
            LogHelper.logDebugPair(StringDecoder2.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 38) + (dialogHeight));
            LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 64) + (iconSize));
            int margins = DimensionUtil.dp(context, 70);
            // With a 70dp margin of 140px, the icon is 680 - 280 = 400px wide and 120px tall. It
            // sits above the card and overlaps it by 34dp.
            lp3 = new RelativeLayout.LayoutParams(dialogHeight - margins * 2, iconSize);
            ((RelativeLayout.LayoutParams) lp3).addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout.LayoutParams) lp3).addRule(RelativeLayout.ABOVE, rootLayoutId);
            ((RelativeLayout.LayoutParams) lp3).topMargin = DimensionUtil.dp(context, 10);
            ((RelativeLayout.LayoutParams) lp3).bottomMargin = DimensionUtil.dp(context, -34);
            iconView.setLayoutParams(lp3);

            // The close button is a 40dp square placed to the right of the icon view, 18dp down
            // and 10dp away from it. This placement applies only in landscape.
            int ivsize = DimensionUtil.dp(context, 40);
            lp3 = new RelativeLayout.LayoutParams(ivsize, ivsize);
            ((RelativeLayout.LayoutParams) lp3).addRule(RelativeLayout.RIGHT_OF, iv);
            ((RelativeLayout.LayoutParams) lp3).topMargin = DimensionUtil.dp(context, 18);
            ((RelativeLayout.LayoutParams) lp3).leftMargin = DimensionUtil.dp(context, 10);
            closeButton.setLayoutParams(lp3);


        } else {
            // In portrait, the card fills the width less 30dp on each side and keeps the fixed
            // 340dp height. Here the screen height is not used to cap it.
            int margins = DimensionUtil.dp(context, 30);
            lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
            ((RelativeLayout.LayoutParams) lp2).rightMargin = margins;
            ((RelativeLayout.LayoutParams) lp2).leftMargin = margins;
            ((RelativeLayout.LayoutParams) lp2).addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.setLayoutParams(lp2);
            margins = DimensionUtil.dp(context, 70);
            // The icon spans the width less 70dp on each side and overlaps the card by 22dp
            // through its negative bottom margin.
            lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
            ((RelativeLayout.LayoutParams) lp3).addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout.LayoutParams) lp3).addRule(RelativeLayout.ABOVE, rootLayoutId);
            ((RelativeLayout.LayoutParams) lp3).rightMargin = margins;
            ((RelativeLayout.LayoutParams) lp3).leftMargin = margins;
            ((RelativeLayout.LayoutParams) lp3).bottomMargin = DimensionUtil.dp(context, -22);
            iconView.setLayoutParams(lp3);
        }

        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(relativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Removing the dim, the decor padding and the background, and making the window full
            // screen, leaves the RelativeLayout rules as the only thing placing the card.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogWindow.setDimAmount(0);
        }
    }

    /**
     * The click handlers call these getters rather than reading the fields once, so they always
     * see the current listener.
     */
    public static View.OnClickListener getPositiveListener(PromptDialog d) {
        return d.positiveListener;
    }

    public static View.OnClickListener getCloseListener(PromptDialog d) {
        return d.closeListener;
    }

    public static View.OnClickListener getNegativeListener(PromptDialog d) {
        return d.negativeListener;
    }

}
