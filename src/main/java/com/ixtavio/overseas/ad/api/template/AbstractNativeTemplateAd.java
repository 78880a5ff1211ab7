/*
 * Builds and styles the view of a native template ad for one creative type. createTemplateView
 * asks the template manager for an ITemplateAdView once, wraps its root in the container a
 * subclass supplies, then hands each child view to the abstract setters and applies any overrides
 * from TemplateAdViewAttributes. The generated view, root container and attributes are kept in
 * fields, so later calls to buildTemplateView, switchUiMode and getOsStyle act on the same views.
 * A click anywhere on the root (except for creative 12) reports the click and pulses the call to
 * action button.
 */
package com.ixtavio.overseas.ad.api.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ixtavio.ad.overseas.base.utils.ScreenUtil;
import com.ixtavio.overseas.ad.api.utils.AdDataUtil;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.cmn.base.R;
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;

public abstract class AbstractNativeTemplateAd extends AbstractTemplateAd {

  /**
   * Fixed at construction; it picks the template that is generated and decides the close icon and
   * click behaviour.
   */
  protected final int creative;
  /**
   * Null until the first build, and then reused by every later build and by switchUiMode.
   */
  protected ITemplateAdView templateAdViewImpl;
  protected DownloadProgressButton mDownloadButton;
  /**
   * Only set by the overload that takes attributes; the one without attributes leaves any earlier
   * value in place.
   */
  protected TemplateAdViewAttributes mTemplateAdViewAttributes;

  public AbstractNativeTemplateAd(Context context, int creative) {
    super(context);
    this.creative = creative;

  }

  /**
   * Builds without style overrides, so the template's own colours and sizes stay.
   */
  @Override
  public View buildTemplateView(Context context) {
    return createTemplateView(context, null);
  }

  /**
   * Remembers the attributes first so getOsStyle and switchUiMode can read the osStyle and scene
   * later.
   */
  @Override
  public View buildTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes) {
    mTemplateAdViewAttributes = templateAdViewAttributes;
    return createTemplateView(context, templateAdViewAttributes);
  }

  /**
   * Falls back to 3 when no attributes were given, otherwise returns the style from the
   * attributes.
   */
  public int getOsStyle() {
    if (mTemplateAdViewAttributes == null) {
      return 3;
    } else {
      return mTemplateAdViewAttributes.osStyle;
    }

  }

  /**
   * Does nothing until a view has been built. The flag is only logged; backgrounds, text colours
   * and icons are reloaded from resources, so they take whatever values the current configuration
   * resolves to.
   */
  @Override
  public void switchUiMode(boolean isDarkUiMode) {
    if (templateAdViewImpl != null) {
      AdLogUtils.d("AbstractNativeTemplateAd", "switchUiMode...nightMode=" + isDarkUiMode);
      templateAdViewImpl.getContainerView()
          .setBackground(mContext.getDrawable(R.drawable.ad_bg_container));
      templateAdViewImpl.getHeadlineView()
          .setTextColor(mContext.getResources().getColor(R.color.ad_header_text_color_os15));
      templateAdViewImpl.getAdLogoView()
          .setTextColor(mContext.getResources().getColor(R.color.ad_logo_text_color_os15));
      templateAdViewImpl.getAdLogoView()
          .setBackground(mContext.getDrawable(R.drawable.ad_logo_background_os15));
      templateAdViewImpl.getAdvertiserView()
          .setTextColor(mContext.getResources().getColor(R.color.ad_publish_text_color_os15));

      int creative = getCreative();
      // Stays 0 without attributes, so creative 2 then gets the standard close icon.
      int scene = 0;
      if (mTemplateAdViewAttributes != null) {
        scene = mTemplateAdViewAttributes.scene;
      }
      // creatives 3, 4, 5, and 2 in scene 1 use the feed close icon
      if (creative == 3
          || creative == 4
          || creative == 5
          || (creative == 2 && scene == 1)) {
        templateAdViewImpl.getCloseView().setImageResource(R.drawable.ad_ic_close_o15_feed);
      } else {
        templateAdViewImpl.getCloseView().setImageResource(R.drawable.ad_ic_close_o15);
      }
    }

  }


  /**
   * Returns the root view or null; any exception is logged and also ends in null. The template
   * view and root container are made only on the first call, but the binding and attribute steps
   * below run on every call. For example, a second call with new colours reuses the same views and
   * repaints them.
   */
  private View createTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes) {
    try {
      if (templateAdViewImpl == null) {
        templateAdViewImpl = TemplateViewManager.getInstance()
            .generateTemplateView(context, creative, templateAdViewAttributes);
      }
      // If the subclass returns no container, the template's own root view becomes the root and
      // nothing is wrapped around it.
      if (templateAdViewRootContainer == null && templateAdViewImpl != null) {
        ViewGroup rootContainer = generateAdViewRootContainer(context);
        templateAdViewRootContainer = rootContainer;
        if (rootContainer == null) {
          templateAdViewRootContainer = templateAdViewImpl.getAdRootView();
        } else {
          // The ad fills the container's width and sizes its height to its content.
          rootContainer.addView(templateAdViewImpl.getAdRootView(),
              new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT));
        }
      }
      // Both must exist to bind the child views; otherwise control falls through to the error log
      // and null.
      if (templateAdViewRootContainer != null && templateAdViewImpl != null) {
        mDownloadButton = templateAdViewImpl.getCallToActionView();
        TextView headlineView = templateAdViewImpl.getHeadlineView();
        setHeadlineView(headlineView);
        setCallToActionView(mDownloadButton, templateAdViewAttributes);
        TextView adDescView = templateAdViewImpl.getAdDescView();
        setAdDescView(adDescView);
        setMoreBtnView(templateAdViewImpl.getMoreBtnView());
        TextView advertiserView = templateAdViewImpl.getAdvertiserView();
        setAdvertiserView(advertiserView);
        TextView adLogoView = templateAdViewImpl.getAdLogoView();
        setAdTextView(adLogoView);
        // Clears earlier children first so repeated builds do not stack media or ad choices views
        // inside the same group.
        if (templateAdViewImpl.getMediaView() != null) {
          templateAdViewImpl.getMediaView().removeAllViews();
          setMediaView(templateAdViewImpl.getMediaView());
        }
        if (templateAdViewImpl.getAdChoicesView() != null) {
          templateAdViewImpl.getAdChoicesView().removeAllViews();
          setAdChoicesView(templateAdViewImpl.getAdChoicesView());
        }
        ImageView closeView = templateAdViewImpl.getCloseView();
        setCloseView(closeView);
        // creative 12 gets no click animation on the root container
        if (creative != 12) {
          templateAdViewRootContainer.setOnClickListener(animClickListener);
        }

        // Without attributes every child keeps the template's defaults.
        if (templateAdViewAttributes != null) {
          int backgroundColor = templateAdViewAttributes.backgroundColor;
          // Integer.MAX_VALUE means "not set" for every colour attribute, as Float.MAX_VALUE does
          // for text sizes, so only the attributes actually given override the template.
          if (backgroundColor != Integer.MAX_VALUE) {
            if (templateAdViewRootContainer != null) {
              // The background colour is applied only when the ad_container view is a CardView;
              // any other view type is left unchanged.
              View view = templateAdViewRootContainer.findViewById(R.id.ad_container);
              if (view instanceof CardView) {
                ((CardView) view).setCardBackgroundColor(backgroundColor);
              }
            }
          }

          int titleTextColor = templateAdViewAttributes.titleTextColor;
          if (titleTextColor != Integer.MAX_VALUE && headlineView != null) {
            headlineView.setTextColor(titleTextColor);
          }
          int titleTextSizeUnit = templateAdViewAttributes.titleTextSizeUnit;
          float titleTextSize = templateAdViewAttributes.titleTextSize;
          if (titleTextSize != Float.MAX_VALUE && headlineView != null) {
            // The unit is passed straight to TextView.setTextSize, so the size is read in that
            // unit, such as sp or px.
            headlineView.setTextSize(titleTextSizeUnit, titleTextSize);
          }

          int adDescTextColor = templateAdViewAttributes.adDescTextColor;
          if (adDescTextColor != Integer.MAX_VALUE && adDescView != null) {
            adDescView.setTextColor(adDescTextColor);
          }
          int adDescTextSizeUnit = templateAdViewAttributes.adDescTextSizeUnit;
          float adDescTextSize = templateAdViewAttributes.adDescTextSize;
          if (adDescTextSize != Float.MAX_VALUE && adDescView != null) {
            adDescView.setTextSize(adDescTextSizeUnit, adDescTextSize);
          }

          // The style is always passed on when attributes exist, since it has no "not set" value.
          if (mDownloadButton != null) {
            mDownloadButton.setOsStyle(templateAdViewAttributes.osStyle);
          }
          int buttonBackgroundColorNormal = templateAdViewAttributes.buttonBackgroundColorNormal;
          if (buttonBackgroundColorNormal != Integer.MAX_VALUE && mDownloadButton != null) {
            mDownloadButton.setBackgroundColorNormal(buttonBackgroundColorNormal);
          }
          int buttonBackgroundColorFinish = templateAdViewAttributes.buttonBackgroundColorFinish;
          if (buttonBackgroundColorFinish != Integer.MAX_VALUE && mDownloadButton != null) {
            mDownloadButton.setBackgroundColorFinish(buttonBackgroundColorFinish);
          }

          int buttonBackgroundColor = templateAdViewAttributes.buttonBackgroundColor;
          if (buttonBackgroundColor != Integer.MAX_VALUE && mDownloadButton != null) {
            mDownloadButton.setProgressBackgroundColor(buttonBackgroundColor);
          }
          int buttonBackgroundSecondColor = templateAdViewAttributes.buttonBackgroundSecondColor;
          if (buttonBackgroundSecondColor != Integer.MAX_VALUE && mDownloadButton != null) {
            mDownloadButton.setProgressBackgroundSecondColor(buttonBackgroundSecondColor);
          }

          int buttonTextColorNormal = templateAdViewAttributes.buttonTextColorNormal;
          if (buttonTextColorNormal != Integer.MAX_VALUE && mDownloadButton != null) {
            mDownloadButton.setTextColorNormal(buttonTextColorNormal);
          }
          int buttonTextColorFinish = templateAdViewAttributes.buttonTextColorFinish;
          if (buttonTextColorFinish != Integer.MAX_VALUE && mDownloadButton != null) {
            mDownloadButton.setTextColorFinish(buttonTextColorFinish);
          }


          int buttonTextColor = templateAdViewAttributes.buttonTextColor;
          if (buttonTextColor != Integer.MAX_VALUE && mDownloadButton != null) {
            mDownloadButton.setTextNotCoverColor(buttonTextColor);
          }
          int buttonTextCoverColor = templateAdViewAttributes.buttonTextCoverColor;
          if (buttonTextCoverColor != Integer.MAX_VALUE && mDownloadButton != null) {
            mDownloadButton.setTextCoverColor(buttonTextCoverColor);
          }

          int buttonTextSizeUnit = templateAdViewAttributes.buttonTextSizeUnit;
          float buttonTextSize = templateAdViewAttributes.buttonTextSize;
          if (buttonTextSize != Float.MAX_VALUE && mDownloadButton != null) {
            mDownloadButton.setTextSize(buttonTextSizeUnit, buttonTextSize);
          }

          // Replaces the logo background with a filled rounded rectangle in the given colour.
          if(adLogoView !=null &&  templateAdViewAttributes.adLogoBgColor != Integer.MAX_VALUE ){
            Paint paint   = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(templateAdViewAttributes.adLogoBgColor);
            // A 3dp radius converted to pixels once, so it scales with screen density.
            int cornerRadiusPx = ScreenUtil.dp2px(context,3);
            adLogoView.setBackground(new Drawable() {
              @Override
              public void draw(@NonNull Canvas canvas) {
                // Draws to the canvas size, so the shape fills whatever area the view gives it.
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                canvas.drawRoundRect(0,0,width,height,cornerRadiusPx,cornerRadiusPx,paint);
              }
              @Override
              public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
              }

              @Override
              public void setColorFilter(@Nullable ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
              }

              @Override
              public int getOpacity() {
                // Reports unknown opacity because the rounded corners leave parts of the area
                // undrawn.
                return PixelFormat.UNKNOWN;
              }
            });
          }

          if(templateAdViewAttributes.adLogoTextColor != Integer.MAX_VALUE && adLogoView !=null){
            adLogoView.setTextColor(templateAdViewAttributes.adLogoTextColor);
          }
          if(templateAdViewAttributes.advertiserTextColor != Integer.MAX_VALUE && advertiserView !=null){
            advertiserView.setTextColor(templateAdViewAttributes.advertiserTextColor);
          }
          int closeButtonTintColor = templateAdViewAttributes.closeButtonTintColor;
          if(closeView != null && closeButtonTintColor != Integer.MAX_VALUE){
            // The bitmap is taken from the image drawable if it is a BitmapDrawable, otherwise
            // from the background; if neither is, no tint is applied.
            Drawable imageDrawable = closeView.getDrawable();
            Drawable backgroundDrawable = closeView.getBackground();
            BitmapDrawable currentDrawable = null;
            if (imageDrawable instanceof  BitmapDrawable){
              currentDrawable = (BitmapDrawable)imageDrawable;
            }else if (backgroundDrawable instanceof BitmapDrawable){
              currentDrawable = (BitmapDrawable)backgroundDrawable;
            }
            if (currentDrawable != null){
              Bitmap bitmap = currentDrawable.getBitmap();
              // A new drawable around the same bitmap is tinted, so the tint does not change the
              // drawable it was taken from.
              BitmapDrawable localDrawable = new BitmapDrawable(bitmap);
              localDrawable.setTint(closeButtonTintColor);
              closeView.setBackground(localDrawable);
            }
          }
        }
        return templateAdViewRootContainer;
      }
    } catch (Exception e) {
      OverseasAdLoaderLogger
          .w("AbstractNativeTemplateAd", "buildTemplateView error!!! posId:" + getPosId(), e);
    }
    // Reached when an exception was caught or the template view or root container could not be
    // made.
    OverseasAdLoaderLogger.e("AbstractNativeTemplateAd",
        " getTemplateView ====>  return null!!!! posId:" + getPosId() + " creative:"
            + AdDataUtil.getCreativeName(creative) + " templateAdViewAttributes:" + templateAdViewAttributes);
    return null;
  }

  /**
   * Reports the click through onAdClick, then pulses the button: width 1 to 0.6 to 1 and height 1
   * to 0.8 to 1 together. setDuration on the set gives each animator 600 ms, and a repeat count of
   * 1 plays it twice, so the pulse lasts 1200 ms.
   */
  protected View.OnClickListener animClickListener = new NoDoubleClickListener() {
    @Override
    public void onNoDoubleClick(View v) {
      AdLogUtils.d("AbstractNativeTemplateAd", " onClick adView");
      onAdClick();
      if (mDownloadButton != null) {
        ValueAnimator anim1 = ObjectAnimator.ofFloat(mDownloadButton, "scaleX", 1.0f, 0.6f, 1.0f);
        anim1.setRepeatCount(1);
        ValueAnimator anim2 = ObjectAnimator.ofFloat(mDownloadButton, "scaleY", 1.0f, 0.8f, 1.0f);
        anim2.setRepeatCount(1);
        AnimatorSet set = new AnimatorSet();
        set.play(anim1).with(anim2);
        set.setDuration(600);
        set.start();
      }
    }
  };


  /**
   * May return null, in which case the template's own root view is used as the root.
   */
  public abstract ViewGroup generateAdViewRootContainer(
      Context context);

  public abstract void setAdDescView(TextView adDescView);

  public abstract void setHeadlineView(TextView headlineView);

  public abstract void setMoreBtnView(TextView moreBtnView);

  public abstract void setAdvertiserView(TextView advertiserView);

  public abstract void setAdTextView(TextView adTextView);

  public abstract void setMediaView(ViewGroup mediaView);

  /**
   * The attributes may be null when the ad was built without them.
   */
  public abstract void setCallToActionView(DownloadProgressButton callToActionView,
      TemplateAdViewAttributes templateAdViewAttributes);

  public abstract void setAdChoicesView(ViewGroup view);

  public abstract void setCloseView(ImageView view);

}
