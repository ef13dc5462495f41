/*
 * Runs the SQL for the userEntity table and keeps the listener lists that let observed queries
 * refresh after writes. Each read comes in two forms: one takes a mapper over the four columns,
 * and the other passes a mapper that builds a UserEntity. Reads build Query objects registered in
 * getAllUsers or getUserWithId. Every write runs its statement and then calls notifyQueries with
 * both lists, so queries of either kind are re-run.
 */
package cz.dorrevio.taxi.core.driver.core

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import cz.dorrevio.taxi.core.user.infrastructure.UserEntity
import cz.dorrevio.taxi.core.user.infrastructure.UserEntityQueries

internal class UserEntityQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), UserEntityQueries {
  /**
   * Listeners for queries returned by getAllUsers; the copy-on-write list allows registration
   * while a notification is iterating over it.
   */
  internal val getAllUsers: MutableList<Query<*>> = copyOnWriteList()

  internal val getUserWithId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads columns by position in table order; the non-null assertions hold because every column is
   * declared NOT NULL.
   */
  public override fun <T : Any> getAllUsers(mapper: (
    id: String,
    email: String,
    firstName: String,
    lastName: String
  ) -> T): Query<T> = Query(-1888581107, getAllUsers, driver, "UserEntity.sq", "getAllUsers",
      "SELECT * FROM userEntity", { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!
    )
  })

  public override fun getAllUsers(): Query<UserEntity> = getAllUsers { id, email, firstName,
      lastName ->
    UserEntity(
      id,
      email,
      firstName,
      lastName
    )
  }

  /**
   * The id has to be bound each time the query runs, so a dedicated Query subclass holds it.
   */
  public override fun <T : Any> getUserWithId(id: String, mapper: (
    id: String,
    email: String,
    firstName: String,
    lastName: String
  ) -> T): Query<T> = GetUserWithIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!
    )
  }

  public override fun getUserWithId(id: String): Query<UserEntity> = getUserWithId(id) { id_,
      email, firstName, lastName ->
    UserEntity(
      id_,
      email,
      firstName,
      lastName
    )
  }

  public override fun insertUser(userEntity: UserEntity) {
    driver.execute(1750375540, """INSERT INTO userEntity VALUES (?, ?, ?, ?)""", 4) {
          bindString(1, userEntity.id)
          bindString(2, userEntity.email)
          bindString(3, userEntity.firstName)
          bindString(4, userEntity.lastName)
        }
    notifyQueries(1750375540) { database.userEntityQueries.getUserWithId +
        database.userEntityQueries.getAllUsers }
  }

  public override fun removeUserById(id: String) {
    driver.execute(222448945, """DELETE FROM userEntity WHERE id == ?""", 1) {
          bindString(1, id)
        }
    notifyQueries(222448945) { database.userEntityQueries.getUserWithId +
        database.userEntityQueries.getAllUsers }
  }

  /**
   * Deletes every row, including the starting row the schema inserted.
   */
  public override fun wipeUser() {
    driver.execute(-1231460606, """DELETE FROM userEntity""", 0)
    notifyQueries(-1231460606) { database.userEntityQueries.getUserWithId +
        database.userEntityQueries.getAllUsers }
  }

  /**
   * Registers in getUserWithId and binds its stored id on each execute, so a re-run after a write
   * reads the current rows.
   */
  private inner class GetUserWithIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUserWithId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1997665326, """SELECT * FROM userEntity WHERE id == ?""",
        1) {
      bindString(1, id)
    }

    public override fun toString(): String = "UserEntity.sq:getUserWithId"
  }
}
