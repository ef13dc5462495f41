/*
 * Enum of the two app sides, with lenient parsing.
 */
package cz.alvelix.taxi.shared.cancelreason.domain.module

enum class AppSource {
    CUSTOMER, DRIVER;

    companion object{
        /**
         * Input is upper-cased first; null or unmatched text yields DRIVER.
         */
        fun toSource(value: String?): AppSource =
            runCatching { AppSource.valueOf(value!!.uppercase()) }
                .getOrElse { DRIVER }
    }

    override fun toString(): String {
        return this.name
    }

}
