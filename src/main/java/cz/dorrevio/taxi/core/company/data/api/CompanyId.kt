/*
 * Company ids are plain strings, and the alias adds no type checking.
 */
package cz.dorrevio.taxi.core.company.data.api

typealias CompanyId = String
