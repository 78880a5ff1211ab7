/*
 * Pairs two window flags as a ConfigItem whose equals and hashCode compare both flags, so configs
 * match only when both agree.
 */
package config

class ZoomWindowConfig(val windowShow: Boolean, val windowPortrait: Boolean) : ConfigItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoomWindowConfig) return false

        if (windowShow != other.windowShow) return false
        if (windowPortrait != other.windowPortrait) return false

        return true
    }

    override fun hashCode(): Int {
        var result = windowShow.hashCode()
        // The 31 multiplier keeps swapped flags apart: with Boolean hashes 1231 for true and 1237
        // for false, (true,false) gives 31*1231+1237=39398 and (false,true) gives 39578.
        result = 31 * result + windowPortrait.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZoomWindowConfig(windowShow=$windowShow, windowPortrait=$windowPortrait)"
    }
}
