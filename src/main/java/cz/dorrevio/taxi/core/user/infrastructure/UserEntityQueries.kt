/*
 * Declares user-table queries in SQLDelight style: each read returns a Query of UserEntity or of a
 * type a mapper builds from the columns, and Transacter lets calls be grouped in transactions.
 */
package cz.dorrevio.taxi.core.user.infrastructure

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserEntityQueries : Transacter {
  fun getUserWithId(id: String): Query<UserEntity>

  /**
   * The mapper receives the four columns in the order id, email, first_name, last_name.
   */
  fun <T : Any> getUserWithId(id: String, mapper: (
    id: String,
    email: String,
    first_name: String,
    last_name: String
  ) -> T): Query<T>

  fun getAllUsers(): Query<UserEntity>

  fun <T : Any> getAllUsers(mapper: (
    id: String,
    email: String,
    first_name: String,
    last_name: String
  ) -> T): Query<T>

  fun wipeUser()

  fun removeUserById(id: String)

  fun insertUser(userEntity: UserEntity)
}
