/*
 * Contract for initializing, attaching a GroupCard with its config and listener, and destroying,
 * each given a Context.
 */
package sdk.bridge

import android.content.Context
import garsatia.app.groupcard.GroupCard
import garsatia.app.groupcard.GroupCardConfig
import garsatia.app.groupcard.GroupCardListener

public interface GroupCardBridge {
    public fun initialize(context: Context)

    public fun attach(context: Context, card: GroupCard, config: GroupCardConfig, listener: GroupCardListener)

    public fun destroy(context: Context)
}
