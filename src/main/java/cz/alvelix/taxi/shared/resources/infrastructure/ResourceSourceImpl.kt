/*
 * Android Context-backed ResourceSource that supplies two lookups: a fixed table from lowercase
 * two-letter country codes to flag drawable IDs, and string resolution by resource ID. The flag
 * table is built once, on first access, and is then shared by all callers of this instance. String
 * lookups go straight to Context on every call and do no caching.
 */
package cz.alvelix.taxi.shared.resources.infrastructure

import android.content.Context
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.resources.data.ResourceSource

internal class ResourceSourceImpl(
    private val context: Context
) : ResourceSource {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single map.
     * Keys are lowercase, and Map lookup is case-sensitive, so "CZ" finds nothing and get returns
     * null.
     */
    override val flags: Map<String, Int> by lazy {
        mapOf(
            "cz" to R.drawable.flag_cz,
            "au" to R.drawable.flag_au,
            "at" to R.drawable.flag_at,
            "be" to R.drawable.flag_be,
            "ca" to R.drawable.flag_ca,
            "cn" to R.drawable.flag_cn,
            "dk" to R.drawable.flag_dk,
            "fi" to R.drawable.flag_fi,
            "fr" to R.drawable.flag_fr,
            "de" to R.drawable.flag_de,
            "gr" to R.drawable.flag_gr,
            "in" to R.drawable.flag_in,
            "ie" to R.drawable.flag_ie,
            "it" to R.drawable.flag_it,
            "jp" to R.drawable.flag_jp,
            "nl" to R.drawable.flag_nl,
            "no" to R.drawable.flag_no,
            "pl" to R.drawable.flag_pl,
            "pt" to R.drawable.flag_pt,
            "ru" to R.drawable.flag_ru,
            "sk" to R.drawable.flag_sk,
            "si" to R.drawable.flag_si,
            "es" to R.drawable.flag_es,
            "se" to R.drawable.flag_se,
            "ch" to R.drawable.flag_ch,
            "tr" to R.drawable.flag_tr,
            "gb" to R.drawable.flag_gb,
            "us" to R.drawable.flag_us,
            "vn" to R.drawable.flag_vn
        )
    }

    /**
     * Context.getString throws Resources.NotFoundException when the ID has no string, and it
     * returns text for the Context's current locale.
     */
    override fun getString(resId: Int): String {
        return context.getString(resId)
    }
}
