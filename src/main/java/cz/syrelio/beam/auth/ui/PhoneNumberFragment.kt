package cz.syrelio.beam.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.syrelio.beam.auth.ui.vm.AuthViewModel
import cz.syrelio.beam.shared.navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Start destination of the auth graph. Phone entry, country picker and code entry all live in the
 * compose graph it hosts, sharing the AuthViewModel that AuthActivity resolved.
 */
class PhoneNumberFragment : Fragment() {

    private val authViewModel: AuthViewModel by activityViewModel()
    private val navigator: Navigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BeloTheme {
                    NavHostWithGraph(authViewModel, navigator, rememberAnimatedNavController())
                }
            }
        }
    }
}
