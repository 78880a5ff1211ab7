package garsatia.exception

/** The host does not show cards of this category. */
class CardNotSupportException(category: String) : Exception("card category not supported: $category")
