/*
 * Loads one template ad from the Xiaomi mediation SDK into an inflated container and shows it once
 * the host lays out its view. loadAd, called directly or through loadAdOnUiThread, takes the
 * current activity, inflates a layout and passes its inner container to loadTemplate. On success
 * an AdViewContext is stored in adHolders by ad id, then cleanup and layout callbacks are
 * registered and the view is bound to the AdInitResult. The layout callback resizes the placement,
 * records the container in containers and calls showTemplateAd, which takes the holder back out of
 * adHolders. Failures are reported through the AdInitResult, and several paths drop entries from
 * the two maps.
 */
package ad.banner.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.kjzy.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThread;
import app.ads.common.util.view.ViewUtils;
import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import app.ads.core.host.AdManager;
import app.ads.core.view.AdViewBase;
import app.ads.host.view.AdViewContext;
import app.ads.core.view.AdViewWrapper;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.TextDecoder;

public class TemplateAdLoader
{
  /**
   * Set again on every loadAd call from the current activity; when it is null the load stops with
   * a render failure.
   */
  public Activity activity;
  /**
   * Holds ads that have loaded but not yet been shown, keyed by ad id; showTemplateAd removes the
   * entry it reads, so shown ads do not stay here.
   */
  public SparseArray<AdViewContext> adHolders = new SparseArray();
  /**
   * Holds the container views recorded at layout time, keyed by ad id, so removeContainer can
   * detach them later.
   */
  public SparseArray<ViewGroup> containers = new SparseArray();
  // id of the ad that was last laid out and shown
  public int shownAdId = -2;

  /**
   * The view is only shown when the host lays it out, not when the SDK reports the ad as loaded.
   */
  public final void attachAdView(final AdInitResult paramAdInitResult, AdViewContext paramAdViewContext)
  {
    paramAdViewContext.setLayoutCallback(new AdViewBase.LayoutCallback()
    {
      public void onLayout(AdViewWrapper paramAnonymousAdViewWrapper, List<View> paramAnonymousList, FrameLayout.LayoutParams paramAnonymousLayoutParams)
      {
        LogHelper.logDebug(TextDecoder.decode(new byte[0], 223), TextDecoder.decode(new byte[0], 207));
        // Because shownAdId starts at -2, the first ad passes this check unless its id is -2. A
        // repeat layout for the same id is ignored, so the same ad is not resized and shown twice
        // in a row.
        if (shownAdId != paramAdInitResult.getAdId())
        {
          resizeContainer(paramAdInitResult);
          // The id is recorded before the ad is shown, so any later layout for this id falls
          // through the check above.
          shownAdId = paramAdInitResult.getAdId();
          ViewGroup localViewGroup = (ViewGroup)paramAnonymousAdViewWrapper.getContainer();
          containers.put(paramAdInitResult.getAdId(), localViewGroup);
          showTemplateAd(paramAdInitResult, localViewGroup);
        }
      }
    });
  }

  public final boolean isLandscapeAd(AdInitResult paramAdInitResult)
  {
    String str = paramAdInitResult.getType();
    int i = ActivityProvider.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
    // orientation 2 is landscape
    return (str.contains(TextDecoder.decode(new byte[0], 108))) && (i == 2);
  }

  /**
   * Requests exactly one ad with a 1080 by 1920 image size and tells the SDK to render it into
   * paramViewGroup. The result arrives on the listener below.
   */
  public final void loadTemplate(Activity paramActivity, final AdInitResult paramAdInitResult, final ViewGroup paramViewGroup)
  {
    LogHelper.logDebug(StringDecoder.decode(new byte[0], 207), TextDecoder.decode(new byte[0], 152));
    MMAdTemplate localMMAdTemplate = new MMAdTemplate(paramActivity, paramAdInitResult.getTemplateId());
    localMMAdTemplate.onCreate();
    MMAdConfig localMMAdConfig = new MMAdConfig();
    localMMAdConfig.imageHeight = 1920;
    localMMAdConfig.imageWidth = 1080;
    localMMAdConfig.adCount = 1;
    paramViewGroup.setPadding(1, 1, 1, 1);
    localMMAdConfig.setTemplateContainer(paramViewGroup);
    localMMAdTemplate.load(localMMAdConfig, new MMAdTemplate.TemplateAdListener()
    {
      public void onTemplateAdLoadError(MMAdError paramAnonymousMMAdError)
      {
        String str = StringDecoder.decode(new byte[0], 28) + paramAnonymousMMAdError.errorCode + TextDecoder.decode(new byte[0], 246) + paramAnonymousMMAdError.externalErrorCode + StringDecoder.decode(new byte[0], 157) + paramAnonymousMMAdError.errorMessage;
        LogHelper.logDebugPair(TextDecoder.decode(new byte[0], 74), str);
        paramAdInitResult.reportLoadFailure(StringDecoder.decode(new byte[0], 242), "", String.valueOf(paramAnonymousMMAdError.errorCode), StringDecoder.decode(new byte[0], 120) + paramAnonymousMMAdError.externalErrorCode + StringDecoder.decode(new byte[0], 150) + paramAnonymousMMAdError.errorMessage);
        // After a load error, any container stored for this id is detached and forgotten.
        removeContainer(paramAdInitResult);
      }

      public void onTemplateAdLoaded(List<MMTemplateAd> paramAnonymousList)
      {
        // The result is marked loaded before the list is checked. A null or empty list still goes
        // through markLoaded and is then reported as a load failure below.
        paramAdInitResult.markLoaded();
        if ((paramAnonymousList != null) && (paramAnonymousList.size() > 0) && (paramAnonymousList.get(0) != null))
        {
          MMTemplateAd localMMTemplateAd = paramAnonymousList.get(0);
          AdViewContext localAdViewContext = new AdViewContext(ActivityProvider.getInstance().getApplication(), paramAdInitResult);
          // The logo resource is decoded and copied into a mutable RGB_565 bitmap for the holder.
          localAdViewContext.setBitmap(BitmapFactory.decodeResource(ActivityProvider.getInstance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
          localAdViewContext.setInstance(localMMTemplateAd);
          localAdViewContext.setLabel(StringDecoder.decode(new byte[0], 190));
          localAdViewContext.setView(paramViewGroup);
          // The holder must be stored before the layout callback is attached, because
          // showTemplateAd looks it up in adHolders by the same ad id.
          adHolders.put(paramAdInitResult.getAdId(), localAdViewContext);
          setAdCleanup(paramAdInitResult, localMMTemplateAd);
          attachAdView(paramAdInitResult, localAdViewContext);
          paramAdInitResult.bindView(localAdViewContext);
          String str = StringDecoder.decode(new byte[0], 47) + paramAdInitResult.getAdId();
          LogHelper.logDebug(TextDecoder.decode(new byte[0], 53), str);
          // Returning here skips the failure report meant for an empty result.
          return;
        }
        LogHelper.logDebugPair(TextDecoder.decode(new byte[0], 166), StringDecoder.decode(new byte[0], 154));
        paramAdInitResult.reportLoadFailure(StringDecoder.decode(new byte[0], 185), TextDecoder.decode(new byte[0], 165), "", "");
      }
    });
  }

  public final void removeContainer(AdInitResult paramAdInitResult)
  {
    LogHelper.logDebug(StringDecoder.decode(new byte[0], 227), StringDecoder.decode(new byte[0], 47));
    // A null result is ignored, and neither map is touched.
    if (paramAdInitResult != null)
    {
      ViewUtils.removeFromParent(containers.get(paramAdInitResult.getAdId()));
      containers.remove(paramAdInitResult.getAdId());
    }
  }

  /**
   * The cleanup callback drops the container entry and destroys the SDK ad. It does not touch
   * adHolders.
   */
  public final void setAdCleanup(final AdInitResult paramAdInitResult, final MMTemplateAd paramMMTemplateAd)
  {
    paramAdInitResult.setCleanupCallback(new AdInitResult.CleanupCallback()
    {
      public void run()
      {
        if (paramAdInitResult != null)
          containers.remove(paramAdInitResult.getAdId());
        if (paramMMTemplateAd != null)
          paramMMTemplateAd.destroy();
      }
    });
  }

  public final void showTemplateAd(final AdInitResult paramAdInitResult, ViewGroup paramViewGroup)
  {
    LogHelper.logDebug(StringDecoder.decode(new byte[0], 117), StringDecoder.decode(new byte[0], 254));
    // The holder is read and removed in one step, so adHolders only keeps ads that are waiting to
    // be shown.
    AdViewContext localAdViewContext = adHolders.get(paramAdInitResult.getAdId());
    adHolders.remove(paramAdInitResult.getAdId());
    ((MMTemplateAd)localAdViewContext.getInstance()).showAd(new MMTemplateAd.TemplateAdInteractionListener()
    {
      public void onAdClicked()
      {
        LogHelper.logDebug(TextDecoder.decode(new byte[0], 169), TextDecoder.decode(new byte[0], 55));
        // A click dismisses the result, but it does not destroy it.
        paramAdInitResult.dismiss();
      }

      public void onAdDismissed()
      {
        LogHelper.logDebug(StringDecoder.decode(new byte[0], 225), StringDecoder.decode(new byte[0], 180));
        // Removing the view and destroying the result are posted to the main thread, where view
        // changes are made.
        MainThread.post(new Runnable()
        {
          public void run()
          {
            AdManager.get().removeView(paramAdInitResult.getAdView());
            paramAdInitResult.destroy();
          }
        });
      }

      public void onAdLoaded()
      {
        LogHelper.logDebug(StringDecoder.decode(new byte[0], 136), TextDecoder.decode(new byte[0], 160));
      }

      public void onAdRenderFailed()
      {
        LogHelper.logDebugPair(StringDecoder.decode(new byte[0], 20), StringDecoder.decode(new byte[0], 93));
        // A render failure here uses reportRenderFailure, while a failed load uses
        // reportLoadFailure.
        paramAdInitResult.reportRenderFailure(TextDecoder.decode(new byte[0], 125), TextDecoder.decode(new byte[0], 162), "", "");
      }

      public void onAdShow()
      {
        LogHelper.logDebug(StringDecoder.decode(new byte[0], 111), TextDecoder.decode(new byte[0], 17));
      }

      public void onError(MMAdError paramAnonymousMMAdError)
      {
        String str = StringDecoder.decode(new byte[0], 15) + paramAnonymousMMAdError.errorCode + StringDecoder.decode(new byte[0], 192) + paramAnonymousMMAdError.externalErrorCode + TextDecoder.decode(new byte[0], 215) + paramAnonymousMMAdError.errorMessage;
        LogHelper.logDebugPair(TextDecoder.decode(new byte[0], 93), str);
        paramAdInitResult.reportRenderFailure(StringDecoder.decode(new byte[0], 103), "", String.valueOf(paramAnonymousMMAdError.errorCode), TextDecoder.decode(new byte[0], 98) + paramAnonymousMMAdError.externalErrorCode + TextDecoder.decode(new byte[0], 196) + paramAnonymousMMAdError.errorMessage);
      }
    });
  }

  /**
   * Returns true for any arguments, including none.
   */
  public boolean isSupported(String... paramVarArgs)
  {
    return true;
  }

  public final void loadAd(AdInitResult paramAdInitResult)
  {
    // The activity is read again on each load, so an earlier value is never reused.
    this.activity = ActivityProvider.getInstance().getCurrentActivity();
    if (this.activity == null)
    {
      LogHelper.logDebugPair(StringDecoder.decode(new byte[0], 209), TextDecoder.decode(new byte[0], 134));
      paramAdInitResult.reportRenderFailure(TextDecoder.decode(new byte[0], 173), TextDecoder.decode(new byte[0], 225), "", "");
      return;
    }
    String str = TextDecoder.decode(new byte[0], 80) + paramAdInitResult.getTemplateId();
    LogHelper.logDebug(TextDecoder.decode(new byte[0], 129), str);
    // The layout is inflated without a parent, and only the child with this id becomes the
    // template container.
    ViewGroup localViewGroup = (ViewGroup)this.activity.getLayoutInflater().inflate(R.layout.mi_template_msg, null, false).findViewById(R.id.bni);
    loadTemplate(this.activity, paramAdInitResult, localViewGroup);
  }

  public void loadAdOnUiThread(final AdInitResult paramAdInitResult)
  {
    // Posting to the main thread means the inflation and SDK calls in loadAd run on that thread.
    MainThread.post(new Runnable()
    {
      public void run()
      {
        TemplateAdLoader.this.loadAd(paramAdInitResult);
      }
    });
  }

  public void onAdClosed(AdInitResult paramAdInitResult)
  {
    // Closing the ad only detaches its container. The SDK ad is destroyed by the cleanup callback
    // instead.
    removeContainer(paramAdInitResult);
  }

  public void onRenderFinished(AdInitResult paramAdInitResult, AdHost paramAdHost)
  {
  }

  public void removeAd(AdInitResult paramAdInitResult)
  {
    // Forgets both map entries for the id without detaching views or destroying the ad. Any
    // exception, such as one from a null result, is swallowed.
    try
    {
      int i = paramAdInitResult.getAdId();
      this.adHolders.remove(i);
      this.containers.remove(i);
      return;
    }
    catch (Exception localException)
    {
    }
  }

  public final void resizeContainer(AdInitResult paramAdInitResult)
  {
    String str = paramAdInitResult.getPlacement();
    // Placements equal to this name, and landscape ads, keep their current size. Every other
    // placement has its host FrameLayout set to -1, which is MATCH_PARENT, in both width and
    // height.
    if ((!TextDecoder.decode(new byte[0], 177).equals(str)) && (!isLandscapeAd(paramAdInitResult)))
    {
      FrameLayout localFrameLayout1 = AdManager.get().findLayout(str);
      FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)localFrameLayout1.getLayoutParams();
      localLayoutParams.height = -1;
      localLayoutParams.width = -1;
      localFrameLayout1.setLayoutParams(localLayoutParams);
    }
  }
}
