/*
 * Defines an empty Koin module, so the settings feature registers no dependencies through it.
 */
package cz.syrelio.beam.settings.di

import org.koin.dsl.module

val settingsModule =
    module {
    }
