package garsatia.app.groupcard

/*
 * What the host's group card plugin is handed when it attaches (sdk.bridge.GroupCardBridge.attach):
 * the plugin calls back into them; this app's side adds nothing to them.
 */

/** The card side of a group: makes the group's child cards. */
interface GroupCard

/** What decides which cards a group shows. */
interface GroupCardConfig

/** Told when the group's content changes. */
interface GroupCardListener

/** The host's card creator, as the group card plugin gets it. */
interface CardCreator : GroupCard

/** The host's decision, as the group card plugin gets it. */
interface DecisionProxy : GroupCardConfig

/** The host's content manager, as the group card plugin gets it. */
interface ContentManagerProxy : GroupCardListener
