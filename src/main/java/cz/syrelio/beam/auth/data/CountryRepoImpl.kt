/*
 * Holds the countries a user can pick from and the one currently picked, building each Country
 * from Android string, integer and drawable resources. A single Czech Republic entry is built when
 * the object is created. That entry seeds the selection and is reused as the first element of
 * every list that getAllCountries builds. The selection lives in one state flow: selectCountry
 * writes it, and getSelectedCountry hands out a read-only view of it, so anyone collecting that
 * view sees each change. getAllCountries needs no earlier call, and it rebuilds and sorts its
 * whole list each time it runs.
 */
package cz.syrelio.beam.auth.data

import android.content.Context
import cz.syrelio.beam.auth.domain.CountryRepo
import cz.syrelio.beam.auth.domain.model.Country
import cz.syrelio.beam.auth.ui.R
import cz.syrelio.beam.shared.extension.stripAccents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The context is kept for the object's whole lifetime and used for every resource lookup. Those
 * lookups happen once at construction and again on each getAllCountries call, so the returned text
 * comes from whatever resources the context resolves at the moment of each call.
 */
class CountryRepoImpl(
    private val context: Context
) : CountryRepo {

    /**
     * Built once, when the repository is created, so its code, name, prefix and length reflect the
     * resources at that moment and are never read again, unlike the other entries, which
     * getAllCountries re-reads on every call. Keeping one instance makes the initial selection and
     * the first list entry the very same object. A missing resource makes getString or getInteger
     * throw Resources.NotFoundException, so construction itself fails.
     */
    private val czechRepublic = Country(
        code = context.getString(R.string.country_czech_republic_code),
        name = context.getString(R.string.country_czech_republic_name),
        phonePrefix = context.getString(R.string.country_czech_republic_number),
        phoneNumberLength = context.resources.getInteger(R.integer.country_czech_republic_number_length),
        flag = R.drawable.flag_cz
    )
    /**
     * Nullable so that a selection can be cleared. It starts as the Czech Republic entry, so
     * collectors see a non-null country until selectCountry(null) runs. Being a StateFlow, it
     * always holds exactly one value and gives the latest value to each new collector straight
     * away.
     */
    private val selectedCountry: MutableStateFlow<Country?> = MutableStateFlow(czechRepublic)

    /**
     * Returns the same flow object on every call, not a copy. Its type is narrowed to StateFlow,
     * so callers can read and collect it while writes go through selectCountry. The function is
     * marked suspend but does no suspending work, so it returns at once.
     */
    override suspend fun getSelectedCountry(): StateFlow<Country?> {
        // The field is both written by selectCountry and returned here, which is why a value set
        // there reaches every collector of the flow handed out by this method.
        return selectedCountry
    }

    /**
     * Replaces the current selection with the given country, or clears it when given null. Any
     * Country is accepted, including one that is not in the list from getAllCountries, because
     * nothing here checks membership or validates the fields.
     */
    override suspend fun selectCountry(country: Country?) {
        // Setting value on a MutableStateFlow may be done from any thread and is conflated by
        // equality: if the new country equals the current one, collectors receive no new emission.
        // For example, selecting the Czech entry while it is still the initial value emits
        // nothing, because it is the same object. A different country, or null, is emitted to
        // current collectors and replaces what new collectors receive.
        selectedCountry.value = country
    }

    /**
     * Builds the list anew on every call, fetching each country's strings and integers from
     * resources again, so the entries follow the context's current resources. The Czech entry is
     * the exception, since it was read once at construction. Each caller gets a fresh list;
     * nothing is cached or shared between calls, so repeated calls repeat all of the resource
     * lookups.
     */
    override suspend fun getAllCountries(): List<Country> {
        // The entries are written in a fixed source order with Czech Republic first, but the
        // returned order comes only from the sort in the apply block, which compares the names as
        // resolved from the resources. The order can therefore differ when the names resolve
        // differently. compareTo with ignoreCase = true compares characters without regard to
        // case. So a name "austria" sorts before "Belgium", while a case-sensitive comparison
        // would put "Belgium" first because 'B' is 66 and 'a' is 97. sortWith on a MutableList is
        // stable, so two names that compare equal keep their source order. apply sorts the list in
        // place and returns that same list.
        return mutableListOf(
            czechRepublic,
            Country(
                code = context.getString(R.string.country_austria_code),
                name = context.getString(R.string.country_austria_name),
                phonePrefix = context.getString(R.string.country_austria_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_austria_number_length),
                flag = R.drawable.flag_at,
            ),
            Country(
                code = context.getString(R.string.country_belgium_code),
                name = context.getString(R.string.country_belgium_name),
                phonePrefix = context.getString(R.string.country_belgium_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_belgium_number_length),
                flag = R.drawable.flag_be,
            ),
            Country(
                code = context.getString(R.string.country_bulgaria_code),
                name = context.getString(R.string.country_bulgaria_name),
                phonePrefix = context.getString(R.string.country_bulgaria_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_bulgaria_number_length),
                flag = R.drawable.flag_bg,
            ),
            Country(
                code = context.getString(R.string.country_croatia_code),
                name = context.getString(R.string.country_croatia_name),
                phonePrefix = context.getString(R.string.country_croatia_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_croatia_number_length),
                flag = R.drawable.flag_hr,
            ),
            Country(
                code = context.getString(R.string.country_cyprus_code),
                name = context.getString(R.string.country_cyprus_name),
                phonePrefix = context.getString(R.string.country_cyprus_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_cyprus_number_length),
                flag = R.drawable.flag_cy,
            ),
            Country(
                code = context.getString(R.string.country_denmark_code),
                name = context.getString(R.string.country_denmark_name),
                phonePrefix = context.getString(R.string.country_denmark_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_denmark_number_length),
                flag = R.drawable.flag_dk,
            ),
            Country(
                code = context.getString(R.string.country_estonia_code),
                name = context.getString(R.string.country_estonia_name),
                phonePrefix = context.getString(R.string.country_estonia_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_estonia_number_length),
                flag = R.drawable.flag_ee,
            ),
            Country(
                code = context.getString(R.string.country_finland_code),
                name = context.getString(R.string.country_finland_name),
                phonePrefix = context.getString(R.string.country_finland_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_finland_number_length),
                flag = R.drawable.flag_fi,
            ),
            Country(
                code = context.getString(R.string.country_france_code),
                name = context.getString(R.string.country_france_name),
                phonePrefix = context.getString(R.string.country_france_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_france_number_length),
                flag = R.drawable.flag_fr,
            ),
            Country(
                code = context.getString(R.string.country_gibraltar_code),
                name = context.getString(R.string.country_gibraltar_name),
                phonePrefix = context.getString(R.string.country_gibraltar_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_gibraltar_number_length),
                flag = R.drawable.flag_gi,
            ),
            Country(
                code = context.getString(R.string.country_germany_code),
                name = context.getString(R.string.country_germany_name),
                phonePrefix = context.getString(R.string.country_germany_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_germany_number_length),
                flag = R.drawable.flag_de,
            ),
            Country(
                code = context.getString(R.string.country_greece_code),
                name = context.getString(R.string.country_greece_name),
                phonePrefix = context.getString(R.string.country_greece_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_greece_number_length),
                flag = R.drawable.flag_gr,
            ),
            Country(
                code = context.getString(R.string.country_hungary_code),
                name = context.getString(R.string.country_hungary_name),
                phonePrefix = context.getString(R.string.country_hungary_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_hungary_number_length),
                flag = R.drawable.flag_hu,
            ),
            Country(
                code = context.getString(R.string.country_iceland_code),
                name = context.getString(R.string.country_iceland_name),
                phonePrefix = context.getString(R.string.country_iceland_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_iceland_number_length),
                flag = R.drawable.flag_is,
            ),
            Country(
                code = context.getString(R.string.country_ireland_code),
                name = context.getString(R.string.country_ireland_name),
                phonePrefix = context.getString(R.string.country_ireland_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_ireland_number_length),
                flag = R.drawable.flag_ie,
            ),
            Country(
                code = context.getString(R.string.country_italy_code),
                name = context.getString(R.string.country_italy_name),
                phonePrefix = context.getString(R.string.country_italy_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_italy_number_length),
                flag = R.drawable.flag_it,
            ),
            Country(
                code = context.getString(R.string.country_latvia_code),
                name = context.getString(R.string.country_latvia_name),
                phonePrefix = context.getString(R.string.country_latvia_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_latvia_number_length),
                flag = R.drawable.flag_lv,
            ),
            Country(
                code = context.getString(R.string.country_liechtenstein_code),
                name = context.getString(R.string.country_liechtenstein_name),
                phonePrefix = context.getString(R.string.country_liechtenstein_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_liechtenstein_number_length),
                flag = R.drawable.flag_li,
            ),
            Country(
                code = context.getString(R.string.country_lithuania_code),
                name = context.getString(R.string.country_lithuania_name),
                phonePrefix = context.getString(R.string.country_lithuania_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_lithuania_number_length),
                flag = R.drawable.flag_lt,
            ),
            Country(
                code = context.getString(R.string.country_luxembourg_code),
                name = context.getString(R.string.country_luxembourg_name),
                phonePrefix = context.getString(R.string.country_luxembourg_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_luxembourg_number_length),
                flag = R.drawable.flag_lu,
            ),
            Country(
                code = context.getString(R.string.country_malta_code),
                name = context.getString(R.string.country_malta_name),
                phonePrefix = context.getString(R.string.country_malta_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_malta_number_length),
                flag = R.drawable.flag_mt,
            ),
            Country(
                code = context.getString(R.string.country_netherlands_code),
                name = context.getString(R.string.country_netherlands_name),
                phonePrefix = context.getString(R.string.country_netherlands_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_netherlands_number_length),
                flag = R.drawable.flag_nl,
            ),
            Country(
                code = context.getString(R.string.country_norway_code),
                name = context.getString(R.string.country_norway_name),
                phonePrefix = context.getString(R.string.country_norway_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_norway_number_length),
                flag = R.drawable.flag_no,
            ),
            Country(
                code = context.getString(R.string.country_poland_code),
                name = context.getString(R.string.country_poland_name),
                phonePrefix = context.getString(R.string.country_poland_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_poland_number_length),
                flag = R.drawable.flag_pl,
            ),
            Country(
                code = context.getString(R.string.country_portugal_code),
                name = context.getString(R.string.country_portugal_name),
                phonePrefix = context.getString(R.string.country_portugal_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_portugal_number_length),
                flag = R.drawable.flag_pt,
            ),
            Country(
                code = context.getString(R.string.country_romania_code),
                name = context.getString(R.string.country_romania_name),
                phonePrefix = context.getString(R.string.country_romania_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_romania_number_length),
                flag = R.drawable.flag_ro,
            ),
            Country(
                code = context.getString(R.string.country_russia_code),
                name = context.getString(R.string.country_russia_name),
                phonePrefix = context.getString(R.string.country_russia_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_russia_number_length),
                flag = R.drawable.flag_ru,
            ),
            Country(
                code = context.getString(R.string.country_slovakia_code),
                name = context.getString(R.string.country_slovakia_name),
                phonePrefix = context.getString(R.string.country_slovakia_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_slovakia_number_length),
                flag = R.drawable.flag_sk,
            ),
            Country(
                code = context.getString(R.string.country_slovenia_code),
                name = context.getString(R.string.country_slovenia_name),
                phonePrefix = context.getString(R.string.country_slovenia_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_slovenia_number_length),
                flag = R.drawable.flag_si,
            ),
            Country(
                code = context.getString(R.string.country_spain_code),
                name = context.getString(R.string.country_spain_name),
                phonePrefix = context.getString(R.string.country_spain_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_spain_number_length),
                flag = R.drawable.flag_es,
            ),
            Country(
                code = context.getString(R.string.country_sweden_code),
                name = context.getString(R.string.country_sweden_name),
                phonePrefix = context.getString(R.string.country_sweden_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_sweden_number_length),
                flag = R.drawable.flag_se,
            ),
            Country(
                code = context.getString(R.string.country_switzerland_code),
                name = context.getString(R.string.country_switzerland_name),
                phonePrefix = context.getString(R.string.country_switzerland_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_switzerland_number_length),
                flag = R.drawable.flag_ch,
            ),
            Country(
                code = context.getString(R.string.country_united_kingdom_code),
                name = context.getString(R.string.country_united_kingdom_name),
                phonePrefix = context.getString(R.string.country_united_kingdom_number),
                phoneNumberLength = context.resources.getInteger(R.integer.country_united_kingdom_number_length),
                flag = R.drawable.flag_gb,
            ),
        ).apply {
            // Sorted by name without accents, ignoring case
            sortWith { country, country1 ->
                country.name.stripAccents().compareTo(country1.name.stripAccents(), ignoreCase = true)
            }
        }
    }
}
