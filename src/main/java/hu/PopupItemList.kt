package hu

/** The items of a card's long-press menu, each an action name and its label. */
data class PopupItemList(val items: List<Pair<String, String>>)
