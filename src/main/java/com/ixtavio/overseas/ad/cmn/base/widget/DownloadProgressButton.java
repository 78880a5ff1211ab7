/*
 * A Button that draws a download control in one of four states, normal, downloading, paused or
 * finished, with a rounded progress fill and text whose colour changes where the fill passes under
 * it. The constructor reads colours and sizes from attributes, then builds the paints and a 500 ms
 * animator, and skips all of this in the layout editor. setProgressText formats the percentage and
 * starts the animator, whose updates ease progress toward the target and redraw. onDraw calls
 * drawBackground, which computes progressRatio, before drawText, which reads it. With isNormal
 * set, the custom drawing is bypassed: a rounded rectangle is drawn under the Button's own text,
 * and setCurrentText passes text to setText.
 */
package com.ixtavio.overseas.ad.cmn.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

import java.text.DecimalFormat;

public class DownloadProgressButton extends Button {
  private static final String TAG = "DownloadProgressButton";
  public static final int STATE_NORMAL = 0;
  public static final int STATE_DOWNLOADING = 1;
  public static final int STATE_PAUSE = 2;
  public static final int STATE_FINISH = 3;
  private float progress = -1;//进度
  private int maxProgress;//进度的最大值
  private int minProgress;//进度的最小值
  private int normalBackgroundColor;//普通和暂停状态的背景颜色
  private int finishBackgroundColor;//下载完成状态的背景颜色
  private int progressBackgroundColor;//进度条颜色
  private int progressBackgroundSecondColor;//第二层的进度条颜色

  private int textColorNormal;//非下载状态文字颜色
  private int textColorFinish;//下载完成状态文字颜色
  private int textNotCoverColor;//没有划过的画笔颜色
  private int textCoverColor;//覆盖的画笔颜色



  private float borderWidth;//外边框宽度
  private boolean showBorder;//是否显示外边框
  private float buttonRadius;//按钮圆角
  private CharSequence currentText = "";//当前显示的文字

  private volatile TextPaint textPaint; //文字画笔
  private Paint paint; //画笔
  private ValueAnimator animator; //进度条动画
  private float targetProgress; //进度的目标值

  /**
   * Drawing handles only the four STATE_ constants; any other value leaves the fill and the text
   * undrawn, so only the border appears.
   */
  private int state = STATE_NORMAL; //当前的状态
  /**
   * Written by drawBackground on each frame as progress over maxProgress and read by drawText in
   * the same frame, so the background must be drawn first.
   */
  private float progressRatio; //进度条的比例
  /**
   * With the default of 3, setCurrentText may shrink 14dp text to 10dp and setProgressText keeps
   * the button's text size; any other value makes setProgressText draw at 12dp.
   */
  private int osStyle = 3;
  /**
   * When true, onDraw paints only a rounded rectangle under the Button's own text and
   * setCurrentText hands text to setText; when false, text stays in currentText and drawText
   * paints it.
   */
  private boolean isNormal;//非下载中状态

  /**
   * 初始化默认的一些值
   */
  private void initPaints() {
    // The range starts at 0 to 100; setMinProgress and setMaxProgress can change it later, and
    // setProgressText checks values against those bounds.
    maxProgress = 100;
    minProgress = 0;
    progress = 0;
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(getTextSize());
    AdLogUtils.d(TAG, "init...textSize = " + getTextSize());
    // A software layer renders the view into its own bitmap, so the SRC_ATOP mode in
    // drawBackground composites against the view's own pixels.
    setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);
    // Forcing left-to-right makes getPaddingStart and getPaddingEnd in setCurrentText equal the
    // left and right padding.
    setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    state = STATE_NORMAL;
    invalidate();
  }

  private final Paint fillPaint = new Paint();//填充颜色

  public DownloadProgressButton(Context context) {
    this(context, null);
  }

  private void setupAnimator() {
    // Runs from 0 to 1 over 500 ms; each update moves progress by that fraction of the remaining
    // gap, as onAnimationUpdate shows.
    animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
    animator.addUpdateListener(animation -> onAnimationUpdate(animation));
  }

  private void drawButton(Canvas canvas) {
    drawBackground(canvas);
    drawText(canvas);
  }

  public float getBorderWidth() {
    return borderWidth;
  }

  public float getButtonRadius() {
    return buttonRadius;
  }

  public int getMaxProgress() {
    return maxProgress;
  }

  public int getMinProgress() {
    return minProgress;
  }

  public float getProgress() {
    return progress;
  }

  public int getState() {
    return state;
  }

  /**
   * 这个方法已过时
   */
  @Deprecated
  public int getTextColor() {
    return textCoverColor;
  }

  public boolean isShowBorder() {
    return showBorder;
  }

  @Override
  public void onDraw(Canvas canvas) {

    // The rectangle is drawn before super.onDraw so the Button's own text lands on top;
    // translating by the scroll offset undoes the scroll already applied to the canvas, which
    // keeps the rectangle over the view's bounds.
    if(isNormal){
      //非下载状态直接画个圆角替换
      canvas.save();
      canvas.translate(getScrollX(), getScrollY());
      fillPaint.setStyle(Paint.Style.FILL);
      fillPaint.setColor(progressBackgroundColor);
      canvas.drawRoundRect(0,0, getMeasuredWidth(), getMeasuredHeight(),buttonRadius,buttonRadius, fillPaint);
      canvas.restore();
    }
    super.onDraw(canvas);

    // The paints and animator exist only outside edit mode, so the custom layers are skipped
    // there.
    if (isInEditMode()) {
      return;
    }
    if(!isNormal) {
      drawButton(canvas);
    }
  }

  @Override public void onRestoreInstanceState(Parcelable state) {
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    this.state = SavedState.getState(savedState);
    this.progress = SavedState.getProgress(savedState);
    this.currentText = SavedState.getText(savedState);
  }

  @Override public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    // progress is truncated to an int for saving, so 45.7 is restored as 45, and a null
    // currentText is saved as an empty string.
    return new SavedState(superState, (int) progress, state, currentText != null ? currentText.toString() : "");
  }

  /**
   * 这个方法已过时
   */
  @Override
  @Deprecated
  public void setBackgroundColor(int color) {
    // Overrides View's version so that it only stores the progress fill colour, which also fills
    // the isNormal rectangle; the view's real background is left unchanged.
    progressBackgroundColor = color;
  }

  public void setBackgroundColorFinish(int color) {
    finishBackgroundColor = color;
  }

  public void setBackgroundColorNormal(int color) {
    this.normalBackgroundColor = color;
  }

  public void setBorderWidth(int borderWidth) {
    // Unlike loadAttributes, which stores a pixel dimension, this passes the value through
    // WinMgrTool.dip2px before storing it.
    this.borderWidth = WinMgrTool.dip2px(getContext(), borderWidth);
  }

  public void setButtonRadius(float buttonRadius) {
    this.buttonRadius = buttonRadius;
  }

  public void setCurrentText(CharSequence currentText) {
    float textSize = getTextSize();
    AdLogUtils.d(TAG, "setCurrentText...textSize = " + textSize);
    textPaint.setTextSize(textSize);
    this.currentText = currentText;
    float textWidth = textPaint.measureText(this.currentText.toString());
    try {
      // Requests a width of text plus horizontal padding. getWidth below still reports the last
      // laid-out width, because the new width takes effect only at the next layout.
      setWidth((int) textWidth + getPaddingLeft() + getPaddingRight());
    }catch (Exception e){
      AdLogUtils.e(TAG, "setWidth...", e);
    }
    int contentWidth = getWidth() - getPaddingStart() - getPaddingEnd();
    AdLogUtils.d(TAG, "setCurrentText...textWidth = " + textWidth  + ", contentWidth = " + contentWidth);
    // If the last layout was too narrow, for example 120 px of text in 100 px of content, osStyle
    // 3 with text of exactly 14dp first drops to 10dp. The text is then ellipsized at the end to
    // fit the content width. Before the first layout, getWidth is 0 and the text is kept whole.
    if(getWidth() > 0 && contentWidth < textWidth){
        float maxTextSize = getResources().getDimensionPixelSize(R.dimen.ad_dp_14);
        float minTextSize = getResources().getDimensionPixelSize(R.dimen.ad_dp_10);
        if (osStyle == 3 && textSize == maxTextSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
            textPaint.setTextSize(minTextSize);
            AdLogUtils.d(TAG, "setCurrentText...minTextSize = " + minTextSize);
        }
      this.currentText = TextUtils.ellipsize(this.currentText, textPaint, getWidth() - getPaddingStart() - getPaddingEnd(), TextUtils.TruncateAt.END);
    }
    AdLogUtils.d(TAG, "mCurrentText..." + this.currentText);
    if(isNormal){
      this.setText(this.currentText);
    }else {
      invalidate();
    }
  }

  public void setIsNormal(boolean normal) {
    isNormal = normal;
  }

  public void setMaxProgress(int maxProgress) {
    this.maxProgress = maxProgress;
  }

  public void setMinProgress(int minProgress) {
    this.minProgress = minProgress;
  }

  public void setOsStyle(int osStyle) {
        this.osStyle = osStyle;
  }

  /**
   * Sets progress directly, with no range check and no redraw; a running animator keeps easing
   * from this value toward targetProgress.
   */
  public void setProgress(float progress) {
    this.progress = progress;
  }

  public void setProgressBackgroundColor(int backgroundColor) {
    this.progressBackgroundColor = backgroundColor;
  }

  public void setProgressBackgroundSecondColor(int backgroundSecondColor) {
    this.progressBackgroundSecondColor = backgroundSecondColor;
  }

  public void setProgressText(String currentText, float progress) {
    float textSize = getTextSize();
    AdLogUtils.d(TAG, "setProgressText...textSize = " + textSize);
    if (osStyle == 3) {
      textPaint.setTextSize(textSize);
    } else {
      textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.ad_dp_12));
    }
    // In range, a text of "Downloading " with 45.678 becomes "Downloading 45.7%" through the
    // "##0.0" pattern; only the target is set here, and the animator moves progress toward it.
    if (progress >= minProgress && progress <= maxProgress) {
      DecimalFormat format = new DecimalFormat("##0.0");
      this.currentText = currentText + format.format(progress) + "%";
      targetProgress = progress;
      if (animator.isRunning()) {
        animator.resume();
      }
      animator.start();
    } else if (progress < minProgress) {
      this.progress = 0;
    } else if (progress > maxProgress) {
      this.progress = maxProgress;
      this.currentText =  currentText + progress + "%";
      invalidate();
    }

  }

  /**
   * 进度是否显示边框
   *
   * @param showBorder the show border
   */
  public void setShowBorder(boolean showBorder) {
    this.showBorder = showBorder;
  }

  public void setState(int state) {

    // invalidate runs even when the state is unchanged, so setState also forces a redraw after the
    // other setters, which do not invalidate.
    if (this.state != state) {
      this.state = state;
    }
    invalidate();
  }

  /**
   * 这个方法已过时
   *
   * @param textColor the text color
   */
  @Override
  @Deprecated
  public void setTextColor(int textColor) {
    // Sets both the Button's own text colour, which the isNormal path uses, and the colour of text
    // already covered by the fill.
    super.setTextColor(textColor);
    textCoverColor = textColor;
  }

  public void setTextColorFinish(int color) {
    textColorFinish = color;
  }

  public void setTextColorNormal(int color) {
    textColorNormal = color;
  }


  public void setTextCoverColor(int textCoverColor) {
    this.textCoverColor = textCoverColor;
  }

  public void setTextNotCoverColor(int textNotCoverColor) {
    this.textNotCoverColor = textNotCoverColor;
  }

  public DownloadProgressButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * 载入配置
   *
   * @param context the context
   * @param attrs the attrs
   */
  private void loadAttributes(Context context, AttributeSet attrs) {
    // Several defaults chain off earlier values. The finish, progress and uncovered-text colours
    // fall back to the normal background colour, and the finish text colour falls back to the
    // normal text colour. The finally block recycles the TypedArray even if a read throws.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton);
    try {
      normalBackgroundColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_btn_background_color_normal, Color.parseColor("#3385FF"));
      finishBackgroundColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_btn_background_color_finish, normalBackgroundColor);
      progressBackgroundColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_btn_background_color, normalBackgroundColor);
      progressBackgroundSecondColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_btn_background_second_color, Color.parseColor("#E8E8E8"));
      textColorNormal = typedArray.getColor(R.styleable.DownloadProgressButton_progress_btn_text_color_normal, Color.WHITE);
      textColorFinish = typedArray.getColor(R.styleable.DownloadProgressButton_progress_btn_text_color_finish, textColorNormal);
      textNotCoverColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_btn_text_color, normalBackgroundColor);
      textCoverColor = typedArray.getColor(R.styleable.DownloadProgressButton_progress_btn_text_cover_color, Color.WHITE);
      buttonRadius = typedArray.getDimension(R.styleable.DownloadProgressButton_progress_btn_radius, 0);
      borderWidth = typedArray.getDimension(R.styleable.DownloadProgressButton_progress_btn_border_width, getResources().getDimensionPixelSize(R.dimen.ad_dp_1));
      showBorder = typedArray.getBoolean(R.styleable.DownloadProgressButton_progress_btn_border_show, true);
    }finally {

      typedArray.recycle();
    }

  }

  public DownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      loadAttributes(context, attrs);
      initPaints();
      setupAnimator();
    }
    AdLogUtils.d(TAG, "isInEditMode..." + isInEditMode());
  }

  private void drawText(Canvas canvas) {
    // Baseline for vertical centring: ascent is negative, so subtracting the mean of descent and
    // ascent from half the height puts the middle of the glyphs on the middle of the view.
    float offY = canvas.getHeight() / 2f - (textPaint.descent() / 2 + textPaint.ascent() / 2);
    if(currentText == null){
      currentText = "";
    }
    float textWidth = textPaint.measureText(currentText.toString());
    switch (state) {
      case STATE_NORMAL:
      case STATE_FINISH:
        textPaint.setShader(null);
        textPaint.setColor(state == STATE_NORMAL ? textColorNormal : textColorFinish);
        canvas.drawText(currentText.toString(), (getMeasuredWidth() - textWidth) / 2f, offY, textPaint);
        return;
      case STATE_DOWNLOADING:
      case STATE_PAUSE:

        // currentTextX is where the fill ends, and point1X and point2X are the left and right
        // edges of the centred text. ratio places the fill edge as a fraction of the text width: a
        // 200 px view with 100 px of text at progressRatio 0.5 gives edges 50 and 150 and a ratio
        // of 0.5.
        float currentTextX = getMeasuredWidth() * progressRatio;
        float point1X = (getMeasuredWidth() / 2f) - (textWidth / 2f);
        float point2X = (getMeasuredWidth() / 2f) + (textWidth / 2f);
        float ratio = (textWidth / 2f - getMeasuredWidth() / 2f + currentTextX) / textWidth;
        if (currentTextX <= point1X) {
          //字体没划过
          textPaint.setShader(null);
          textPaint.setColor(textNotCoverColor);
        } else if (currentTextX <= point2X) {
          //颜色渐到没划过部分(左半部分) 下载中的时候为白色
          final LinearGradient linearGradient1 = new LinearGradient(point1X, 0, point2X, 0,
              new int[]{textCoverColor, textNotCoverColor}, new float[]{ratio, ratio + 0.001f}, Shader.TileMode.CLAMP);
          // The two stops at ratio and ratio plus 0.001 make a hard edge, so text left of the fill
          // edge is drawn in textCoverColor and the rest in textNotCoverColor; CLAMP extends each
          // colour past the ends.
          textPaint.setColor(textNotCoverColor);
          textPaint.setShader(linearGradient1);
        } else {
          //下载中全部划过
          textPaint.setShader(null);
          textPaint.setColor(textCoverColor);
        }
        canvas.drawText(currentText.toString(), (getMeasuredWidth() - textWidth) / 2f, offY, textPaint);
    }

  }

  /**
   * 动画的监听
   */
  private void onAnimationUpdate(ValueAnimator animation) {
    float v = (float) animation.getAnimatedValue();
    // Each update moves progress by the animated fraction of the gap still left, starting from the
    // current value. From 40 toward 60, a value of 0.5 gives 50 and a following 0.6 gives 56; at 1
    // it reaches the target.
    progress = (targetProgress - progress) * v + progress;
    invalidate();
  }

  private void drawBackground(Canvas canvas) {

    // When the border is shown, the rectangle is inset by borderWidth on every side, so the stroke
    // and the fills share one rounded outline.
    RectF boundRect = new RectF();
    boundRect.left = showBorder ? borderWidth : 0;
    boundRect.top = showBorder ? borderWidth : 0;
    boundRect.right = getMeasuredWidth() - (showBorder ? borderWidth : 0);
    boundRect.bottom = getMeasuredHeight() - (showBorder ? borderWidth : 0);
    if (showBorder) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(progressBackgroundColor);
      paint.setStrokeWidth(borderWidth);
      canvas.drawRoundRect(boundRect, buttonRadius, buttonRadius, paint);
    }
    paint.setStyle(Paint.Style.FILL);
    switch (state) {
      case STATE_PAUSE:
      case STATE_DOWNLOADING:
        // For example, progress 30 with a maximum of 100 gives 0.3, which drawText also uses.
        progressRatio = progress / (maxProgress + 0.0f);
        canvas.save();
        //第一层
        paint.setColor(Color.WHITE);
        // The white rounded layer gives SRC_ATOP something to draw onto: the second colour and the
        // square-cornered bar appear only where this shape already has pixels, which clips them to
        // the rounded outline.
        canvas.drawRoundRect(boundRect, buttonRadius, buttonRadius, paint);
        //第二层
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        paint.setXfermode(porterDuffXfermode);
        paint.setColor(progressBackgroundSecondColor);
        canvas.drawRoundRect(boundRect, buttonRadius, buttonRadius, paint);
        //第三层
        paint.setColor(progressBackgroundColor);
        // The bar's right edge scales the rectangle's right edge, so 200 px at a ratio of 0.3 ends
        // at 60 px.
        float progressX = boundRect.right * progressRatio;
        canvas.drawRect(boundRect.left, boundRect.top, progressX, boundRect.bottom, paint);
        canvas.restore();
        // paint is shared, so clearing the transfer mode lets later strokes and fills, including
        // the next frame's border, draw normally.
        paint.setXfermode(null);
        break;
      case STATE_NORMAL:
      case STATE_FINISH:
        // The normal and finished states draw white and then the state colour over the same shape,
        // so a translucent state colour is seen over white.
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(boundRect, buttonRadius, buttonRadius, paint);
        paint.setColor(state == STATE_NORMAL ? normalBackgroundColor : finishBackgroundColor);
        canvas.drawRoundRect(boundRect, buttonRadius, buttonRadius, paint);
        break;
    }
  }

  /**
   * Carries progress, state and text through the instance-state Parcel. writeToParcel and the
   * Parcel constructor must keep the same order after the superclass data: progress, then state,
   * then text.
   */
  public static class SavedState extends BaseSavedState {

    private final int progress;//进度
    private final int state;

    private final String text;//当前显示的文字

    public SavedState(Parcelable parcel, int progress, int state, String text) {
      super(parcel);
      this.progress = progress;
      this.state = state;
      this.text = text;
    }

    private SavedState(Parcel parcel) {
      super(parcel);
      progress = parcel.readInt();
      state = parcel.readInt();
      text = parcel.readString();
    }

    public static int getProgress(SavedState savedState) {
      return savedState.progress;
    }

    public static int getState(SavedState savedState) {
      return savedState.state;
    }

    public static String getText(SavedState savedState) {
      return savedState.text;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
      super.writeToParcel(destination, flags);
      destination.writeInt(progress);
      destination.writeInt(state);
      destination.writeString(this.text);
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild a SavedState
     * through the private Parcel constructor.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      /**
       * Create a new instance of the Parcelable class, instantiating it
       * from the given Parcel whose data had previously been written by
       * Parcelable.writeToParcel().
       */
      @Override
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      /**
       * Create a new array of the Parcelable class.
       */
      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }

}
