/*
 * Builds a full-screen popup dialog from layouts that are looked up by resource name at run time,
 * filled with a percentage and a message text. The constructor runs init at once. When the main
 * layout exists, a stored layout type orders its two blocks, and the screen's orientation decides
 * how content, icon and close button are sized. Otherwise a centred fallback layout is used, and
 * only that layout supplies the title and progress views. The two action buttons are wired in init
 * but read their listeners at click time, so setFirstAction and setSecondAction work after
 * construction.
 */
package app.ui.dialog.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.kjzy.mi.R;

import java.text.DecimalFormat;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.startup.dispatch.DimensionUtil;
import app.asset.loader.FileRegistry;
import app.asset.loader.LogHelper;

public class ProgressPopup extends Dialog {
    public TextView contentView;
    public ImageView progressIcon;
    public TextView progressText;
    public ImageView iconImage;
    public TextView percentText;
    /**
     * Read at click time through the static getters, so a listener set after init still takes
     * effect; while null, a click does nothing.
     */
    public View.OnClickListener firstListener = null;
    public View.OnClickListener secondListener = null;
    public View firstButton ;
    public View secondButton ;
    public TextView titleView;
    public ImageView closeButton;
    public LinearLayout contentLayout;
    public LinearLayout layoutA;
    public LinearLayout layoutB;

    /**
     * Read from FileRegistry in init: 0 stacks layoutB under layoutA, 1 stacks layoutA under
     * layoutB, and any other value leaves the inflated order.
     */
    public int layoutType;
    public int idLayoutA;
    public int idLayoutB;
    // 添加int参数的构造函数
    public ProgressPopup(Context context, int i, String message) {
        super(context);
        init(context, i, message);
    }

    /**
     * These static accessors are what the click handlers built in init call, so each click reads
     * the field as it is at that moment rather than a value captured at construction.
     */
    public static View.OnClickListener getSecondListener(ProgressPopup dialog) {
        return dialog.secondListener;
    }

    public static TextView getContentView(ProgressPopup dialog) {
        return dialog.contentView;
    }

    public static View.OnClickListener getFirstListener(ProgressPopup dialog) {
        return dialog.firstListener;
    }

    @Override
    public void setTitle(CharSequence text) {
        // Empty text is ignored, and titleView is only found in the fallback layout, so on the
        // main layout setTitle changes nothing.
        if (text.length() > 0) {
            if (titleView == null) {
                return;
            }
            titleView.setText(text);
        }
    }
    public void setProgress(float progress) {
        // the main layout has no progress views: only the fallback layout shows progress
        if (progress > 0 && progressText != null && progressIcon != null) {
            // progress is a fraction: 0.5 shows 50, and the int cast truncates, so 0.999 shows 99;
            // zero or negative values leave both views as they are.
            progressText.setText(StringDecoder.decode(new byte[]{}, 84) + ((int) (progress * 100))  +  StringDecoder2.decode(new byte[]{}, 35)  );
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }
    public void setSecondAction(View.OnClickListener onClickListener) {
        // A null listener hides the button and any other shows it; the button must already have
        // been found by init.
        secondButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        secondListener = onClickListener ;
    }
    public void setFirstAction(View.OnClickListener onClickListener) {

        firstButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        firstListener = onClickListener ;
    }
    public void init(Context context, int percent, String contentVal) {
        Resources resources;
        String packageName;
        // A positive id means the main layout exists and the custom RelativeLayout path below
        // runs; zero selects the fallback layout.
        int iR = 0;
        resources = getContext().getResources();
        packageName = getContext().getPackageName();
        iR = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 39), packageName);
        // With nothing stored the default 0 applies, which places layoutB below layoutA.
        layoutType = FileRegistry.getInt(StringDecoder.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 179), 0);
        String layoutLogVal = StringDecoder.decode(new byte[]{}, 85) + layoutType + StringDecoder2.decode(new byte[]{}, 113) + percent;
        LogHelper.logDebugPair(StringDecoder2.decode(new byte[]{}, 168),layoutLogVal);
        if (iR > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent, so it is attached later by setContentView with
            // match-parent frame parameters.
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(iR, null);
            int iRC = 0;
            int iRI = 0;
            int iRProgressText = 0;
            int iRPercentText = 0;
            int iRBtn1 = 0;
            int iRBtn2 = 0;
            int iRCLose = 0;



            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            iRC = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 120), packageName);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            iRI = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 98), packageName);
            // Views are found in the inflated tree itself because it is not yet the dialog's
            // content, so Dialog.findViewById would not see them.
            contentLayout = relativeLayout.findViewById(iRC);
            iconImage = relativeLayout.findViewById(iRI);

            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            iRProgressText = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 3), packageName);
            contentView = relativeLayout.findViewById(iRProgressText);

            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            iRPercentText = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 100), packageName);
            percentText = relativeLayout.findViewById(iRPercentText);

            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            iRBtn1 = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 227), packageName);
            firstButton = relativeLayout.findViewById(iRBtn1);

            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            iRBtn2 = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 87), packageName);
            secondButton = relativeLayout.findViewById(iRBtn2);

            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            iRCLose = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 38), packageName);
            closeButton = relativeLayout.findViewById(iRCLose);

            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            // The two block ids are kept in fields because they serve as anchors for the BELOW
            // rules set just after.
            idLayoutA = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 163), packageName);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            idLayoutB = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 173), packageName);
            layoutA = relativeLayout.findViewById(idLayoutA);
            layoutB = relativeLayout.findViewById(idLayoutB);
            // Only the block that moves gets new parameters: full width, wrapped height, anchored
            // below the other block with a 10dp gap.
            if (layoutType == 0) {
                // 设置布局参数
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, idLayoutA);
                params.topMargin = DimensionUtil.dpToPx(context, 10f); // 设置顶部边距
                layoutB.setLayoutParams(params);
            } else if(layoutType == 1){
                // 设置布局参数
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, idLayoutB);
                params.topMargin = DimensionUtil.dpToPx(context, 10f); // 设置顶部边距
                layoutA.setLayoutParams(params);
            }
            // percent is scaled to a fraction before formatting, so 75 is passed as 0.75; zero or
            // negative keeps whatever text the layout defines.
            if (percent > 0) {
                DecimalFormat format;
                format = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 29));
                if (percentText != null) {
                    String s = format.format((double)percent/100.0) + StringDecoder2.decode(new byte[]{}, 56);
                    percentText.setText(s);
                }
            }
            if (contentVal.length() > 0) {
                if (contentView != null) {
                    contentView.setText(contentVal);
                    //  滚动启用的核心配置
                    contentView.setHorizontallyScrolling(true);     // 水平滚动
                    // 2. 启用跑马灯动画
                    contentView.setMarqueeRepeatLimit(-1);    // 无限循环
                    contentView.setClickable(true);                     // 确保可以点击
                    contentView.setFocusableInTouchMode(true);         // 获取焦点
                    contentView.requestFocus();                        // 请求焦点
                    // 点击事件监听
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContentView(ProgressPopup.this).setClickable(true);
                            getContentView(ProgressPopup.this).setFocusableInTouchMode(true);
                            getContentView(ProgressPopup.this).requestFocus();
                        }
                    });
                }
            }
            // The close button only dismisses; neither action listener is told.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Both button handlers delegate to whatever listener the field holds when clicked, so
            // setFirstAction and setSecondAction can change behaviour later.
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getFirstListener(ProgressPopup.this) != null){
                        getFirstListener(ProgressPopup.this).onClick(view);
                    }
                }
            });
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getSecondListener(ProgressPopup.this) != null){
                        getSecondListener(ProgressPopup.this).onClick(view);
                    }
                }
            });
            // 获取屏幕宽高
            DisplayMetrics metrics = new DisplayMetrics();
            // Raw display metrics decide the branch: a screen wider than tall takes the landscape
            // sizing, anything else the portrait sizing.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int iconImageHeight = DimensionUtil.dpToPx(getContext(), 60f);
            int contentLayoutHeight = DimensionUtil.dpToPx(getContext(), 350f);

            LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 76) + contentLayoutHeight + StringDecoder2.decode(new byte[]{}, 95) + screenWidth + StringDecoder.decode(new byte[]{}, 238)+ screenHeight);
            if (screenWidth > screenHeight) {
                // The content box is capped by screen height. Example, with 350dp at 1050px, 60dp
                // at 180px and 10dp at 30px on a 1080px-high screen: actual is 1050, so the
                // content box is 870 wide and 840 high; on a 900px-high screen it would be 720 by
                // 690.
                int actualLayoutHeight = contentLayoutHeight <= screenHeight ? contentLayoutHeight : screenHeight;
                // 布局高度取350dp与屏幕高度中的较小值
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(actualLayoutHeight-iconImageHeight, actualLayoutHeight - iconImageHeight - DimensionUtil.dpToPx(getContext(), 10f));
                params.bottomMargin = -1 * iconImageHeight; // 负边距制造重叠效果（单位：像素）
                //ContentLayout居中
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(params);
                LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 91) , StringDecoder2.decode(new byte[]{}, 4)+actualLayoutHeight);
                LogHelper.logDebugPair(StringDecoder2.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 106) + iconImageHeight);
                int dpVal = DimensionUtil.dpToPx(getContext(), 70f);
                // The icon is 140dp narrower than the capped height; with 70dp at 210px and an
                // actual height of 1050 it is 630 wide and 180 high, and the negative bottom
                // margin pulls it down into the content box.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(actualLayoutHeight - 2 * dpVal, iconImageHeight);
                int marginVal = DimensionUtil.dpToPx(getContext(), -34f);
                params2.bottomMargin = marginVal;
                params2.topMargin = DimensionUtil.dpToPx(getContext(), 10f);
                params2.addRule(RelativeLayout.ABOVE, iRC); // 显示在ContentLayout之上
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中
                iconImage.setLayoutParams(params2);
                int wh = DimensionUtil.dpToPx(getContext(), 40f);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(wh, wh);
                // The close button is anchored to the right of the icon image, so any change to
                // the icon's size or position moves it too.
                closeParams.addRule(RelativeLayout.RIGHT_OF, iRI);
                closeParams.leftMargin = DimensionUtil.dpToPx(getContext(), 10f);
                closeParams.topMargin = DimensionUtil.dpToPx(getContext(), 18f);
                closeButton.setLayoutParams(closeParams);

            } else {
                // Portrait keeps the content box at a fixed 350dp height, full width less 30dp on
                // each side.
                int marginVal = DimensionUtil.dpToPx(getContext(), 30f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        contentLayoutHeight) ;
                params.rightMargin =  marginVal;
                params.leftMargin = params.rightMargin;
                //ContentLayout居中
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(params);
                int defValue = DimensionUtil.dpToPx(getContext(), 70f);
                // 2. 调整ImageView布局参数
                RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        iconImageHeight
                );
                // The icon spans the width less 70dp on each side, is 60dp high, and sits above
                // the content box, overlapping it by 22dp through the negative bottom margin.
                iv_params.rightMargin =  defValue;
                iv_params.leftMargin = iv_params.rightMargin;
                int fvalue = DimensionUtil.dpToPx(getContext(), -22f);
                iv_params.bottomMargin = fvalue;
                // 显示在ContentLayout之上
                iv_params.addRule(RelativeLayout.ABOVE, iRC);
                iv_params.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中
                iconImage.setLayoutParams(iv_params);
            }
            // This call must come before setContentView, since Android rejects window feature
            // requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            setContentView(relativeLayout, frame);
            Window mWindow = getWindow();
            if (mWindow != null) {
                // No dim, a transparent background, zero decor padding and a match-parent window
                // let the inflated layout cover the whole screen with its own backdrop.
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mWindow.getDecorView().setPadding(0, 0, 0, 0);
                mWindow.setBackgroundDrawable(new ColorDrawable(0));
                mWindow.setLayout(-1, -1);
                mWindow.setDimAmount(0);
            }
        } else {
            String pkg = context.getPackageName();
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The fallback window is centred and wraps its content instead of filling the screen.
            dialogWindow.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            Resources resources1 = context.getResources();
            String packageName1 = context.getPackageName();
            int layoutId = resources1.getIdentifier(StringDecoder2.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 55), packageName1);
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            // This view is referenced through the generated R class, unlike the others, so the
            // fallback layout must contain it.
            TextView mTxtContent = viewGroup.findViewById(R.id.txt_kfdh);
            mTxtContent.setText(StringDecoder.decode(new byte[]{}, 143));
            // Content is set before the lookups below, which search the dialog window by id and
            // would find nothing earlier.
            setContentView(viewGroup);

            int rId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 62), pkg);
            getWindow().setBackgroundDrawableResource(rId);

            if (percent > 0) {
                DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, 208));
                int iRPercentText = 0;
                resources = context.getResources();
                packageName = context.getPackageName();
                iRPercentText = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 140), packageName);
                // This local shadows the percentText field, so on the fallback path the field
                // stays unset.
                TextView percentText = findViewById(iRPercentText);
                if (percentText != null) {
                    String s = format.format((double)percent/100.0) + StringDecoder.decode(new byte[]{}, 233);
                    percentText.setText(s);
                }
            }
            if ( contentVal.length() > 0) {
                int iRC = 0;
                resources = context.getResources();
                packageName = context.getPackageName();
                iRC = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 248), packageName);
                // This local shadows the contentView field, so getContentView returns the field,
                // which stays unset on this path.
                TextView contentView = findViewById(iRC);
                if (contentView != null) {
                    //  滚动启用的核心配置
                    contentView.setHorizontallyScrolling(true);     // 水平滚动
                    // 2. 启用跑马灯动画
                    contentView.setMarqueeRepeatLimit(-1);    // 无限循环
                    contentView.setClickable(true);                     // 确保可以点击
                    contentView.setFocusableInTouchMode(true);         // 获取焦点
                    contentView.requestFocus();                        // 请求焦点

                    contentView.setText(contentVal);
                }
            }
            int iRPercentText = 0;
            resources = context.getResources();
            packageName = context.getPackageName();
            iRPercentText = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 252), packageName);
            progressText = findViewById(iRPercentText);
            int iconId = 0;
            resources = context.getResources();
            packageName = context.getPackageName();
            iconId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 208), packageName);
            progressIcon = findViewById(iconId);
            int btn1Id = 0;
            resources = context.getResources();
            packageName = context.getPackageName();
            btn1Id = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 117), packageName);
            ImageButton closeBtn = findViewById(btn1Id);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            int btn1Id1 = 0;
            resources = context.getResources();
            packageName = context.getPackageName();
            btn1Id1 = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 135), packageName);
            View firstButton = findViewById(btn1Id1);
            // Stored in the field so setFirstAction can show it later; the next lines leave it
            // hidden until a listener is set.
            this.firstButton = firstButton;
            if (firstButton != null) {
                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getFirstListener(ProgressPopup.this) != null){
                            getFirstListener(ProgressPopup.this).onClick(v);
                        }
                    }
                });
            }
            this.firstButton.setVisibility(View.GONE);
            int btn2Id = 0;
            resources = context.getResources();
            packageName = context.getPackageName();
            btn2Id = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 43), packageName);
            View secondButton = findViewById(btn2Id);
            // Same as the first button: kept in the field for setSecondAction and hidden until a
            // listener arrives.
            this.secondButton = secondButton;
            if (secondButton != null) {
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getSecondListener(ProgressPopup.this) != null){
                            getSecondListener(ProgressPopup.this).onClick(v);
                        }
                    }
                });
            }
            this.secondButton.setVisibility(View.GONE);
            int titleId = 0;
            resources = context.getResources();
            packageName = context.getPackageName();
            titleId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 223), packageName);
            // titleView is only assigned here, so setTitle has an effect only on the fallback
            // layout.
            titleView = findViewById(titleId);
        }
    }



}
