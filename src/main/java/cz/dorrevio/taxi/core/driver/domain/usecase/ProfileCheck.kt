/*
 * The possible results of checking a driver profile: one case for each missing item, with the
 * company id carried when a car or region is missing.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

sealed interface ProfileCheck {
    object NoNameEmail : ProfileCheck
    object NoCompany : ProfileCheck
    object NoProfilePhoto : ProfileCheck
    class NoCar(val companyId: String) : ProfileCheck
    class NoRegion(val companyId: String) : ProfileCheck
    object Valid : ProfileCheck
}
