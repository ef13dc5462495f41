/*
 * Implements the database on one SqlDriver, shared by the transacter and its user query object.
 * The version-1 schema creates the userEntity table, an index on id and one starting row. The
 * query object expects that table to exist, so the schema must be applied to a new database before
 * any query runs.
 */
package cz.dorrevio.taxi.core.driver.core

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import cz.dorrevio.taxi.core.driver.Database

internal class DatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), Database {
  public override val userEntityQueries: UserEntityQueriesImpl = UserEntityQueriesImpl(this,
      driver)

  internal object Schema : SqlDriver.Schema {
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver) {
      driver.execute(null, """
          |CREATE TABLE userEntity (
          |    id TEXT NOT NULL,
          |    email TEXT NOT NULL,
          |    firstName TEXT NOT NULL,
          |    lastName TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // The index is not unique, so several rows may share an id, and a lookup by id can then
      // return more than one of them.
      driver.execute(null, "CREATE INDEX user_id ON userEntity(id)", 0)
      // Each newly created database starts with this single row, so getAllUsers returns one user
      // until wipeUser or removeUserById deletes it.
      driver.execute(null, """
          |INSERT INTO userEntity (id, email, firstName, lastName)
          |VALUES ('1', 'email@_user1', 'firstname_user1', 'lastname_user1')
          """.trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
