/*
 * Reads from the app preferences repository whether the tap tutorial was already shown, and
 * returns that Boolean.
 */
package cz.syrelio.beam.shared.tapTutorial

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.syrelio.beam.shared.preferences.AppPreferencesRepository

class GetTapTutorialWasShownUseCase(private val appPrefs: AppPreferencesRepository) : UseCaseNoParams<Boolean>() {

    override suspend fun doWork(params: Unit): Boolean = appPrefs.getTapTutorialWasShown()
}
