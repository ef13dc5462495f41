/*
 * Hosts the onboarding pager as Compose content inside a view-binding fragment, with preferences
 * and the navigator supplied by Koin. Back presses send the whole task to the background instead
 * of leaving onboarding.
 */
package cz.syrelio.beam.onboarding.ui

import android.os.Bundle

import cz.alvelix.taxi.shared.base.BaseBindingFragment
import cz.syrelio.beam.onboarding.R
import cz.syrelio.beam.onboarding.databinding.FragmentOnboardingBinding
import cz.syrelio.beam.onboarding.navigation.OnboardingNavigator
import cz.syrelio.beam.shared.navigation.AppPreferences
import cz.syrelio.beam.shared.navigation.OnBackPressListener

import org.koin.android.ext.android.inject

class OnboardingFragment : BaseBindingFragment<FragmentOnboardingBinding>(), OnBackPressListener {

    private val preferences: AppPreferences by inject()
    private val navigator: OnboardingNavigator by inject()

    override val layoutRes = R.layout.fragment_onboarding

    override fun FragmentOnboardingBinding.onCreateView(savedInstanceState: Bundle?) {
        pageContet.setContent {
            OnboardingContainer {
                OnboardingPager(onFinishOnboarding = ::onBoardingFinish)
            }
        }
    }

    /**
     * Called by the pager when onboarding completes; the user is marked as no longer new before
     * the map is shown.
     */
    fun onBoardingFinish() {
        preferences.setNewUser(false)
        navigator.goToMap()
    }

    override fun onBackPressed(): Boolean {
        activity?.moveTaskToBack(true)
        return true
    }
}
