package common

/**
 * The result of a sync with the questionnaire server: the data it gave, or why there is none.
 */
sealed class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>()

    class Error(val error: Exception) : Resource<Nothing>()
}
