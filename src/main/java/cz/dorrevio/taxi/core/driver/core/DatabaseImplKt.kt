/*
 * Links Database to its implementation: schema returns DatabaseImpl.Schema, and newInstance wraps
 * the given driver in a new DatabaseImpl.
 */
@file:JvmName("DatabaseImplKt")

package cz.dorrevio.taxi.core.driver.core

import com.squareup.sqldelight.db.SqlDriver
import cz.dorrevio.taxi.core.driver.Database
import kotlin.reflect.KClass

public val KClass<Database>.schema: SqlDriver.Schema
  get() = DatabaseImpl.Schema

public fun KClass<Database>.newInstance(driver: SqlDriver): Database = DatabaseImpl(driver)
