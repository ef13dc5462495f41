/*
 * Immutable user record whose toString prints one field per line.
 */
package cz.dorrevio.taxi.core.user.infrastructure

data class UserEntity(
  val id: String,
  val email: String,
  val firstName: String,
  val lastName: String
) {
  override fun toString(): String {
    // trimMargin removes everything up to each '|', so each field ends up on its own line,
    // indented two spaces inside the brackets.
    return """
  |UserEntity [
  |  id: $id
  |  email: $email
  |  firstName: $firstName
  |  lastName: $lastName
  |]
  """.trimMargin()
  }
}
