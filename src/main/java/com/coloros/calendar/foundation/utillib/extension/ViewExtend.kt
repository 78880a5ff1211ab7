/*
 * Null-tolerant View extensions for visibility, geometry, scroll state, layout callbacks, toolbar
 * sizing, rounded Glide images and click throttling. Most take a nullable receiver and do nothing,
 * or return false or 0, for null. The visibility setters assign only when the value differs from
 * the current one. setOnClickDelay and onSingleClick share one record in ClickDelayState, so
 * throttling spans every view that uses them, not each view separately.
 */
package com.coloros.calendar.foundation.utillib.extension

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.garberex.appcompat.toolbar.COUIToolbar
import app.util.DimenIds
import java.io.File

/**
 * 视图拓展方法
 */
fun View?.getHeightWithMargins(): Int {
    // A null receiver gives 0, and margins count only with MarginLayoutParams; height 100 with
    // margins 8 and 12 gives 120.
    return this?.run {
        height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    } ?: 0
}

fun View?.setGone(){
    this?.run {
        if(visibility != View.GONE){
            this.visibility = View.GONE
        }
    }
}

/**
 * 加载并显示带有圆角的图片到 ImageView 中。
 *
 * @param file 要加载的图片文件，如果为 null，则不加载图片
 * @param topLeft 左上角圆角的大小，默认为 0
 * @param topRight 右上角圆角的大小，默认为 0
 * @param bottomRight 右下角圆角的大小，默认为 0
 * @param bottomLeft 左下角圆角的大小，默认为 0
 */
fun ImageView.loadRoundedImage(
    file: File?,
    topLeft: Float = 0f,
    topRight: Float = 0f,
    bottomRight: Float = 0f,
    bottomLeft: Float = 0f
) {
    // A null file leaves the view untouched; each corner takes its own radius in pixels, applied
    // to the decoded bitmap.
    if (file != null) {
        Glide.with(this)
            .load(file)
            .transform(GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft))
            .into(this)
    }
}

fun View?.setInvisible(){
    this?.run {
        if(visibility != View.INVISIBLE){
            this.visibility = View.INVISIBLE
        }
    }
}

fun View?.isGone(): Boolean{
   return this.let {
        it?.visibility == View.GONE
    }
}

fun View?.isInvisible(): Boolean{
    return this.let {
        it?.visibility == View.INVISIBLE
    }
}

/**
 * 扩展函数，用于判断是否滚动到顶部，增加异常处理
 */
fun View.isScrolledToTop(): Boolean {
    // Any exception yields false; views that are neither lists nor RecyclerViews compare scrollY
    // with 0.
    return try {
        when (this) {
            is RecyclerView -> {
                try {
                    this.computeVerticalScrollOffset() == 0
                } catch (e: Throwable) {
                    false
                }
            }

            is AbsListView -> {
                try {
                    if (this.firstVisiblePosition == 0) {
                        // The first child's top must be exactly 0, so top padding or an empty list
                        // (null child, caught below) reads as not at top.
                        this.getChildAt(0).top == 0
                    } else {
                        false
                    }
                } catch (e: Throwable) {
                    false
                }
            }

            else -> this.scrollY == 0
        }
    } catch (e: Throwable) {
        false
    }
}
fun View?.isPointInView(x: Int, y: Int): Boolean{
   if(this == null){
       return false
   }
    val array = IntArray(2)   //声明一个长度为2的一维数组
    // Screen coordinates against measured size, edges inclusive: a view at x 100 and 50 wide
    // contains x 100 through 150.
    this.getLocationOnScreen(array)   //得到视图在屏幕中的左上角坐标
    return (x >= array[0] &&   //判断x坐标是否在控件边界内
            x <= array[0] + this.measuredWidth &&   //判断x坐标是否在控件边界内
            y >= array[1] &&   //判断y坐标是否在控件边界内
            y <= array[1] + this.measuredHeight)   //判断y坐标是否在控件边界内
}

fun View?.isVisible(): Boolean{
   return this.let {
        it?.visibility == View.VISIBLE
    }
}

/**
 * 判断视图在屏幕中的顶部坐标是否位于 1 到 container 高度（不含）之间
 */
fun View.isScreenTopWithin(container: View?): Boolean {
    val array = IntArray(2)
    this.getLocationOnScreen(array)
    val top = array[1]
    // A null container gives a limit of 0, so the result is false; a top of 0 is excluded too.
    val limit = container?.height ?: 0
    return 1 <= top && top < limit
}


fun View?.runOnceOnGlobalLayout(invoke: () -> Unit) {
    this?.let { view ->
        view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener before invoke keeps the callback to one run even if it
                // triggers another layout pass.
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                invoke()
            }
        })
    }
}


fun COUIToolbar.setToolbarCompact(compact: Boolean) {
   this.layoutParams?.run {
       (this as? ViewGroup.MarginLayoutParams)?.run {
           if(compact){
               height = context.resources.getDimension(DimenIds.dp_50).toInt()
               topMargin = context.resources.getDimension(DimenIds.dp_16).toInt()
           }else{
               height = context.resources.getDimension(DimenIds.dp_52).toInt()
               topMargin = 0
           }
           // The params are changed in place, so requestLayout is needed for the new height and
           // margin to apply.
           this@setToolbarCompact.requestLayout()
       }
   }
}

fun View?.setInvisibleOrGone(invisible: Boolean){
    this?.run {
        if(invisible){
            if(visibility != View.INVISIBLE){
                this.visibility = View.INVISIBLE
            }
        }else{
            if(visibility != View.GONE){
                this.visibility = View.GONE
            }
        }
    }
}


fun <T : View> T.setOnClickDelay(click: T.() -> Unit) {
    setOnClickListener {
        val lastClickHash = ClickDelayState.lastClickHash
        val currentClickHash = this.hashCode()
        // A click on a view other than the recorded one always runs and becomes the new record,
        // however little time has passed.
        if (lastClickHash != currentClickHash) {
            ClickDelayState.lastClickHash = this.hashCode()
            ClickDelayState.lastClickTime = System.currentTimeMillis()
            (it as T).click()
        } else {
            val currentTime = System.currentTimeMillis()
            // Repeat clicks on the same view run only more than clickDelay ms after the last
            // accepted one: with 600, clicks at 0, 400 and 700 run the first and third. Ignored
            // clicks leave lastClickTime alone; abs keeps a backwards clock jump from blocking
            // clicks.
            if (Math.abs(currentTime - ClickDelayState.lastClickTime) > ClickDelayState.clickDelay) {
                ClickDelayState.lastClickTime = currentTime
                (it as T).click()
            }
        }
    }
}

/** setOnClickDelay for an action that takes the clicked view as its argument. */
fun <T : View> T.onSingleClick(click: (T) -> Unit) = setOnClickDelay { click(this) }

internal fun View.setMarginStart2(marginStart: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        if (this.context == null) return
        it.marginStart = marginStart
        layoutParams = it
    }
}

/**
 * hide is the hidden state, GONE by default; pass INVISIBLE to keep the view's space.
 */
fun View?.setVisibleOrHidden(visible: Boolean,hide: Int = View.GONE){
   this?.run {
       if(visible){
           if(visibility != View.VISIBLE){
               this.visibility = View.VISIBLE
           }
       }else{
           if(visibility != hide){
               this.visibility = hide
           }
       }
   }
}

fun View?.setVisible(){
    this?.run {
        if(visibility != View.VISIBLE){
            this.visibility = View.VISIBLE
        }
    }
}
