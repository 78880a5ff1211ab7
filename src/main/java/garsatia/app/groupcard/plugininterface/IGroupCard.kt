/*
 * Declares IGroupCard as a CardView and nests GroupCardLogger, a stateless object that
 * GroupCardCompatibleImpl uses for its info-level size and blur logs and for routing
 * setAllowCardRefreshable to CardView.Defaults.
 */
package garsatia.app.groupcard.plugininterface

import garsatia.app.CardView
import garsatia.foundation.utils.LogConstants

interface IGroupCard : CardView {

    object GroupCardLogger {
        /**
         * The card argument goes unused; only width and height appear in the message.
         */
        fun logSizeChange(card: IGroupCard, width: Int, height: Int) {
            LogConstants.i(
                TAG,
                "onSizeChange width= $width,height:$height"
            )
        }

        fun logBlurAbilityChanged(card: IGroupCard, isSupportBlur: Boolean, isLightColor: Boolean) {
            LogConstants.i(
                TAG,
                "notifyHostBlurAbilityChanged isSupportBlur= $isSupportBlur,isLightColor:$isLightColor"
            )
        }

        /**
         * Delegates to the parent card view's default behaviour.
         */
        fun setAllowCardRefreshable(card: IGroupCard, isRefreshable: Boolean) {
            CardView.Defaults.setAllowCardRefreshable(card, isRefreshable)
        }

        private const val TAG = "IGroupCard"
    }
}
