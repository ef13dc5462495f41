package cz.dorrevio.taxi.core.base

/**
 * The outcome of a use case, repository or API call: its data, or the error with what data there is.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error<out T>(val error: ErrorResult, val data: T? = null) : Result<T>()

    val isError: Boolean get() = this is Error

    fun getOrNull(): T? = when (this) {
        is Success -> data
        is Error -> null
    }
}
