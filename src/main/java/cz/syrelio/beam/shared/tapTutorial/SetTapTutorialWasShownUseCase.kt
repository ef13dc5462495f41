/*
 * Records in the app preferences repository that the tap tutorial was shown; it takes no input and
 * returns nothing.
 */
package cz.syrelio.beam.shared.tapTutorial

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.syrelio.beam.shared.preferences.AppPreferencesRepository

class SetTapTutorialWasShownUseCase(private val appPrefs: AppPreferencesRepository) : UseCaseNoParams<Unit>() {

    override suspend fun doWork(params: Unit) = appPrefs.setTapTutorialWasShown()
}
