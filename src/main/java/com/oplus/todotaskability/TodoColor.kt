package com.oplus.todotaskability

import android.content.Context
import app.util.AppContextHolder
import com.oplus.todotaskability.R

/**
 * Every field except index holds an R.color resource id, not a color value, and getColor turns it
 * into an int. Indexes run 0 to 11 with no gaps.
 */
enum class TodoColor(val index: Int,val titleColor: Int,val bgColor: Int,val bgColorLight: Int,val bgColorNight: Int,val color: Int) {
    RED(
        0, R.color.todo_color_CC615A,
        R.color.todo_bg_color_CC615A, R.color.todo_bg_color_CC615A_light,R.color.todo_bg_color_CC615A_night,R.color.todo_circle_color_CC615A
    ),
    ORANGE(
        1, R.color.todo_color_CC7F3D,
        R.color.todo_bg_color_CC7F3D, R.color.todo_bg_color_CC7F3D_light,R.color.todo_bg_color_CC7F3D_night,R.color.todo_circle_color_CC7F3D
    ),
    YELLOW(
        2, R.color.todo_color_C29427,
        R.color.todo_bg_color_C29427, R.color.todo_bg_color_C29427_light,R.color.todo_bg_color_C29427_night,R.color.todo_circle_color_C29427
    ),
    GREEN(
        3, R.color.todo_color_99BA58,
        R.color.todo_bg_color_99BA58, R.color.todo_bg_color_99BA58_light ,R.color.todo_bg_color_99BA58_night,R.color.todo_circle_color_99BA58
    ),
    GREEN_UP(
        4, R.color.todo_color_43A84E,
        R.color.todo_bg_color_43A84E,  R.color.todo_bg_color_43A84E_light,R.color.todo_bg_color_43A84E_night,R.color.todo_circle_color_43A84E
    ),
    CYAN(
        5, R.color.todo_color_329DA8,
        R.color.todo_bg_color_329DA8,  R.color.todo_bg_color_329DA8_light,R.color.todo_bg_color_329DA8_night,R.color.todo_circle_color_329DA8
    ),
    AZURE(
        6, R.color.todo_color_3D98CC,
        R.color.todo_bg_color_3D98CC,  R.color.todo_bg_color_3D98CC_light,R.color.todo_bg_color_3D98CC_night,R.color.todo_circle_color_3D98CC
    ),
    BLUE(
        7, R.color.todo_color_5C93E5,
        R.color.todo_bg_color_5C93E5,  R.color.todo_bg_color_5C93E5_light,R.color.todo_bg_color_5C93E5_night,R.color.todo_circle_color_5C93E5
    ),
    VIOLET(
        8, R.color.todo_color_7E72E5,
        R.color.todo_bg_color_7E72E5,  R.color.todo_bg_color_7E72E5_light,R.color.todo_bg_color_7E72E5_night, R.color.todo_circle_color_7E72E5
    ),
    PURPLE(
        9, R.color.todo_color_A466CC,
        R.color.todo_bg_color_A466CC,  R.color.todo_bg_color_A466CC_light,R.color.todo_bg_color_A466CC_night,R.color.todo_circle_color_A466CC
    ),
    PURPLE_RED(
        10, R.color.todo_color_D27AD2,
        R.color.todo_bg_color_D27AD2,  R.color.todo_bg_color_D27AD2_light,R.color.todo_bg_color_D27AD2_night,R.color.todo_circle_color_D27AD2
    ),
    PURPLE_RED_UP(
        11, R.color.todo_color_D17BA5,
        R.color.todo_bg_color_D17BA5,  R.color.todo_bg_color_D17BA5_light,R.color.todo_bg_color_D17BA5_night,R.color.todo_circle_color_D17BA5
    );
    companion object{
        // 找不到对应index时默认返回YELLOW
        @JvmStatic
        fun createByIndex(index:Int?): TodoColor{
            // find returns the first matching entry, so if two entries shared an index, the later
            // one could never be returned. For example, createByIndex(5) gives CYAN.
            return TodoColor.values().find {
                // For a null index, this makes the predicate false for every entry, so find yields
                // null and the elvis operator picks YELLOW.
                index?:return@find false
                 it.index == index
            }?: YELLOW
        }

        @JvmStatic
        fun getBgColorByIndex(index:Int?): Int{
            // Only bgColor is resolved here, never bgColorLight or bgColorNight, and it is
            // resolved against the context held by AppContextHolder.
            return AppContextHolder.getContext().getColor((createByIndex(index).bgColor))
        }

        @JvmStatic
        fun getColorByIndex(index:Int?): Int{
            return AppContextHolder.getContext().getColor(createByIndex(index).color)
        }

        /**
         * Compares against the resolved circle color (the color field), not the title or
         * background colors. If context is null, each comparison becomes null == color, so the
         * result is null unless color is also null, in which case RED, the first entry, matches.
         */
        fun  findByColor(context: Context?,color:Int?):TodoColor?{
            return TodoColor.values().find {
                context?.resources?.getColor(it.color) == color
            }
        }

    }
}
