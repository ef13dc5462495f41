/*
 * Declares the database entry point: a transacter exposing user queries, whose companion gets the
 * schema and builds instances from a driver through the KClass extensions schema and newInstance.
 */
package cz.dorrevio.taxi.core.driver

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import cz.dorrevio.taxi.core.driver.core.newInstance
import cz.dorrevio.taxi.core.driver.core.schema
import cz.dorrevio.taxi.core.user.infrastructure.UserEntityQueries

public interface Database : Transacter {
  public val userEntityQueries: UserEntityQueries

  public companion object {
    public val Schema: SqlDriver.Schema
      get() = Database::class.schema

    public operator fun invoke(driver: SqlDriver): Database = Database::class.newInstance(driver)
  }
}
