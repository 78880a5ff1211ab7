package garsatia.exception

/** No card could be made for this category. */
class ClassNotSupportException(category: String) : Exception("no card class for category: $category")
