/*
 * Turns an ErrorResult into user-facing text from string resources. The Composable overloads take
 * the Context from LocalContext, cache the text with remember and delegate to the Context-taking
 * overloads, where getMessageText hands the two unknown-error ids to toUnknownErrorText.
 */
package cz.alvelix.taxi.shared.base.error

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import cz.alvelix.taxi.shared.R
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError

@Composable
fun ErrorResult.getMessageText(vararg args: Any?): String {
  val context = LocalContext.current
  return remember(context, this, args) {
    getMessageText(context, *args)
  }
}

fun ErrorResult.getMessageText(context: Context, vararg args: Any?): String {
  val messageId = getMessageId()
  // If the error carries its own parameter and no args were given - use it
  if (args.isEmpty()) {
    if (this is CommonError.MissingRequiredParameter) {
      return context.getString(messageId, this.missingParamName)
    }
    if (this is AuthError.ResetPasswordFailed) {
      return context.getString(messageId, this.email)
    }
  }
  // Both unknown-error ids are built from the error's own message texts, so any args passed in are
  // ignored for them.
  return if (messageId == R.string.general_unknown_long_error || messageId == R.string.general_unknown_long_error_explain) {
    toUnknownErrorText(context)
  } else {
    context.getString(messageId, *args)
  }
}

/**
 * Plain-function form; a null [params] lets the error use its own parameter.
 */
fun getMessageText(error: ErrorResult, context: Context, params: Any? = null): String =
  if (params == null) error.getMessageText(context) else error.getMessageText(context, params)

fun ErrorResult.toUnknownErrorText(context: Context): String {
  var message = this.throwable?.message
  if (this.message != null) {
    // Joins as "message - cause": a message of "Timeout" and a throwable message of "socket
    // closed" give "Timeout - socket closed"; without a throwable message only this.message is
    // used.
    message = message?.let { "${this.message} - $it" } ?: this.message
  }
  return message?.let {
    context.getString(R.string.general_unknown_long_error_explain, it)
  } ?: context.getString(R.string.general_unknown_long_error)
}

@Composable
fun ErrorResult.toUnknownErrorText(): String {
  val context = LocalContext.current
  return remember(context, this) {
    toUnknownErrorText(context)
  }
}
