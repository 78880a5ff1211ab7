/*
 * Drives a collapsing-header effect from the on-screen position of a scrolling list. The class is
 * a CoordinatorLayout behavior for an AppBarLayout, and its core is onListScroll. Each call reads
 * the screen y of the list's first visible child. Through resource-defined pixel offsets, that y
 * sets the large title's alpha, top padding and top margin, the divider's side margins and alpha,
 * and the toolbar title's text alpha. The view references and Y thresholds are public fields that
 * onListScroll reads but never assigns, while init loads the fixed offsets and two theme colors
 * once. Every stage writes into the shared mCurrentOffset, so the order of the stages decides
 * which value each one sees.
 */
package com.coloros.support

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.garberex.appcompat.toolbar.COUIToolbar
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem
import com.google.android.material.appbar.AppBarLayout
import com.oplus.calendar.R
import theme.ThemeFeatures
import androidx.core.content.res.ResourcesCompat

open class HeadBaseScroll(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<AppBarLayout>(context, attrs) {
    val mResources: Resources = context.resources
    var mContext: Context = context
    var mScaleEnable: Boolean = true
    var mSpringSystem: SpringSystem = SpringSystem.create()
    var mSpring: Spring = mSpringSystem.createSpring()
    var mChild: View? = null
    var mAppBarLayout: AppBarLayout? = null
    var mTextView: TextView? = null
    var mToolbar: COUIToolbar? = null
    var mDividerLine: View? = null
    var mScrollView: View? = null

    var mDividerParams: AppBarLayout.LayoutParams? = null
    var mLargeTitleParams: LinearLayout.LayoutParams? = null
    var mLocation = IntArray(2)
    var mListViewLocation = IntArray(2)
    var mTitleMarginChangEndY: Int = 0

    var mCurrentOffset: Int = 0
    var mTitleInitHeight: Int = 0
    var mMiddleLocationY: Int = 0
    var mOriginLocationY: Int = 0
    var mTempLocationY: Int = 0
    var mTitleInitLocationY: Int = 0
    var mTitlePaddingTop: Int = 0
    var mToolbarChangeInitY: Int = 0
    var mToolbarChangeOffset: Int = 0
    var mLargeTitleHeight: Int = 0
    var mTextViewPaddingTop: Int = 0
    var mTitleMarginChangeOffset: Int = 0
    private var mTitleAlphaChangeOffset: Int = 0
    private var mToolbarStartChangeOffset: Int = 0
    var mDividerWidthChangeInitY: Int = 0
    private var mDividerAlphaChangeOffset: Int = 0
    var mTotalScaleRange: Int = 0
    var mDividerLineMarginRL: Int = 0
    var mListFirstChildEndY: Int = 0
    /**
     * Reference y at which the offsets measured from it are zero; each pixel the child moves above
     * it adds one pixel of offset.
     */
    var mListFirstChildInitY: Int = 0
    var mListFirstChildPadding: Int = 0
    private var mTransparentColor: Int = 0
    private var mTitleColor: Int = 0

    private var mTitleMarginTopRange: Float = 0f
    private var mDividerWidthRange: Float = 0f
    private var mToolbarTitleAlphaRange: Float = 0f
    private var mTitleAlphaRange: Float = 0f
    private var mDividerAlphaRange: Float = 0f
    var mStandardScroll: Int = 0

    init {
        mListFirstChildPadding = mResources.getDimensionPixelOffset(R.dimen.category_top_padding)
        mTitleAlphaChangeOffset = mResources.getDimensionPixelOffset(R.dimen.title_alpha_rang_min_count_height)
        mDividerAlphaChangeOffset = mResources.getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset)
        mToolbarStartChangeOffset = mResources.getDimensionPixelOffset(R.dimen.toolbar_title_start_change_offset)
        mTitleMarginChangeOffset = mResources.getDimensionPixelOffset(R.dimen.title_margin_top_change_offset)
        mDividerLineMarginRL = mResources.getDimensionPixelOffset(R.dimen.common_margin)
        mStandardScroll = mResources.getDimensionPixelOffset(R.dimen.standard_scroll_height)

        // Colors resolve against the context theme; mTitleColor supplies only the RGB of the
        // toolbar title, whose alpha is recomputed on every scroll.
        mTransparentColor = ResourcesCompat.getColor(mResources, R.color.coui_transparence, mContext.theme)
        mTitleColor = ResourcesCompat.getColor(mResources, R.color.coui_toolbar_title_text_color, mContext.theme)
    }

    fun onListScroll() {
        // 以第一个可见的子视图作为滚动位置的参考
        mChild = null
        if (this.mScrollView is ViewGroup) {
            val group = this.mScrollView as ViewGroup
            if (group.childCount > 0) {
                for (i in 0 until group.childCount) {
                    if (group.getChildAt(i).visibility == View.VISIBLE) {
                        mChild = group.getChildAt(i)
                        break
                    }
                }
            }
        }
        // Falls back to the scroll view itself when it is not a ViewGroup or has no visible child.
        if (mChild == null) {
            mChild = mScrollView
        }
        val locationOnScreen = IntArray(2)
        mChild?.getLocationOnScreen(locationOnScreen)
        val y = locationOnScreen[1]

        // The title-fade offset is clamped to the range 0 to mTitleAlphaChangeOffset; e.g. init y
        // 400, change offset 100 and y 350 give 50.
        if (y < mListFirstChildInitY - mTitleAlphaChangeOffset) {
            mCurrentOffset = mTitleAlphaChangeOffset
        } else {
            if (y > mListFirstChildInitY) {
                mCurrentOffset = 0
            } else {
                mCurrentOffset = mListFirstChildInitY - y
            }
        }
        // Continuing the example, the range is 50/100 = 0.5, so alpha is 0.5 and the top padding
        // is halved when the divider theme is on. Once the child is past the fully faded point,
        // the else branch pins alpha and padding at 0.
        if (y > mListFirstChildInitY - mTitleAlphaChangeOffset) {
            mTitleAlphaRange = Math.abs(mCurrentOffset).toFloat() / mTitleAlphaChangeOffset
            mTextView?.alpha = 1 - mTitleAlphaRange
            if(ThemeFeatures.isDividerShown()){
                mTextView?.setPadding(mTextView!!.paddingLeft,(mTextViewPaddingTop * (1 - mTitleAlphaRange)).toInt(), mTextView!!.paddingRight, mTextView!!.paddingBottom)
            }
        } else {
            mTextView?.setPadding(mTextView!!.paddingLeft,0, mTextView!!.paddingRight, mTextView!!.paddingBottom)
            mTextView?.alpha = 0f
        }
        //分割线宽度随滚动变化
        val temp = if (y < mListFirstChildEndY) {
            mDividerWidthChangeInitY - mListFirstChildEndY
        } else if (y > mDividerWidthChangeInitY) {
            0
        } else {
            mDividerWidthChangeInitY - y
        }
        mCurrentOffset = temp
        if (y >= mListFirstChildEndY) {
            mDividerWidthRange = Math.abs(mCurrentOffset).toFloat() / (mDividerWidthChangeInitY - mListFirstChildEndY)
            mDividerParams?.let {
                val value = (mDividerLineMarginRL * (1 - mDividerWidthRange)).toInt()
                it.setMargins(value, it.topMargin, value, it.bottomMargin)
            }
            // Reassigning layoutParams makes the view apply the mutated margins; changing the
            // params object alone does not request a new layout.
            mDividerLine?.layoutParams = mDividerParams
        } else {
            mDividerParams?.let {
                it.setMargins(0, it.topMargin, 0, it.bottomMargin)
            }
            mDividerLine?.layoutParams = mDividerParams
        }
        // This overwrites the divider offset, and the title margin, divider alpha and toolbar
        // title stages below all read this value.
        mCurrentOffset = if (y < mTitleMarginChangEndY) {
            mTitleMarginChangeOffset
        } else if (y > mListFirstChildInitY) {
            0
        } else {
            mListFirstChildInitY - y
        }
        mCurrentOffset = Math.abs(mCurrentOffset)
        if(!ThemeFeatures.isDividerShown()){
            mTextView?.let { textView ->
                if (y > mTitleMarginChangEndY) { //标题往上移动
                    mTitleMarginTopRange = mCurrentOffset.toFloat() / mTitleMarginChangeOffset
                    mLargeTitleParams?.topMargin = (textView.height * (-1) * mTitleMarginTopRange).toInt()
                    mTextView?.layoutParams = mLargeTitleParams
                } else {
                    mLargeTitleParams?.topMargin = (textView.height * (-1))
                    mTextView?.layoutParams = mLargeTitleParams
                }
            }

            // Divider alpha reuses the title-margin offset, growing from 0 at the list's rest
            // position; when the child is further up than mDividerAlphaChangeOffset, alpha is
            // fixed at 1.
            if (y >= mListFirstChildInitY - mDividerAlphaChangeOffset) {
                mDividerAlphaRange = mCurrentOffset.toFloat() / mDividerAlphaChangeOffset
                mDividerLine?.alpha = mDividerAlphaRange
            } else {
                mDividerLine?.alpha = 1f
            }
        }
        // Below mToolbarChangeInitY the title alpha follows the offset past
        // mToolbarStartChangeOffset; e.g. an offset of 60, a start of 20 and a change offset of 80
        // give a range of 0.5 and alpha 127.
        if(y > mToolbarChangeInitY){//保持Toolbar的标题完全透明
            mToolbar?.setTitleTextColor(mTransparentColor)
        } else{
            mToolbarTitleAlphaRange = (mCurrentOffset - mToolbarStartChangeOffset).toFloat() / mToolbarChangeOffset
            mToolbar?.setTitleTextColor(Color.argb((mToolbarTitleAlphaRange * 255).toInt(), Color.red(mTitleColor), Color.green(mTitleColor), Color.blue(mTitleColor)))
        }
    }
    fun setScaleEnable(enable: Boolean) {
        mScaleEnable = enable
    }
    companion object {
        private const val TAG = "HeadScaleListBh"
    }
}
