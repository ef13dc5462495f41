/*
 * Tracks a verification code typed into six separate parts, plus a resend countdown. SetVerCode
 * stores one part and rebuilds the joined code. StartTimer replaces any running CountDownTimer
 * with a 30-second one that writes the remaining seconds into state. The timer is cancelled when
 * the view model is cleared.
 */
package cz.syrelio.beam.auth.ui.vm

import android.os.CountDownTimer
import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.alvelix.taxi.shared.base.vm.VmState

class CodeVerifyViewModel() : AbstractCodeVerifyViewModel() {

    private var timer: CountDownTimer? = null

    data class CodeVerifyState(
        val secondsToResend: Int = 0,
        val verCode: String = "",
        val vCode1: String = "",
        val vCode2: String = "",
        val vCode3: String = "",
        val vCode4: String = "",
        val vCode5: String = "",
        val vCode6: String = "",
    ) : VmState

    sealed interface CodeVerifyIntent : VmIntent {
        object StartTimer : CodeVerifyIntent
        class SetVerCode(val index: Int, val code: String) : CodeVerifyIntent
    }

    override suspend fun applyIntent(intent: CodeVerifyIntent) {
        when (intent) {
            is CodeVerifyIntent.SetVerCode -> setVerificationCode(intent.index, intent.code)
            CodeVerifyIntent.StartTimer -> startTimer()
        }
    }

    /**
     * Indexes 1 to 5 pick those parts, and any other index, such as 0 or 7, goes to vCode6.
     */
    private fun setVerificationCode(index: Int, code: String) {
        state = when (index) {
            1 -> state.copy(vCode1 = code)
            2 -> state.copy(vCode2 = code)
            3 -> state.copy(vCode3 = code)
            4 -> state.copy(vCode4 = code)
            5 -> state.copy(vCode5 = code)
            else -> state.copy(vCode6 = code)
        }
        // Parts join in order, so "4", "0", "9" with the rest empty gives "409".
        state = state.copy(
            verCode = state.vCode1 + state.vCode2 + state.vCode3
                + state.vCode4 + state.vCode5 + state.vCode6
        )
    }

    private fun startTimer(): CountDownTimer {
        // Cancelling first stops two timers writing secondsToResend at once.
        timer?.cancel()
        return  object: CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                state =  state.copy(secondsToResend = 30)
                // Integer division rounds down, so 29500 ms left shows 29.
                state = state.copy(secondsToResend = (millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                state = state.copy(secondsToResend = 0)
            }
        }.start().also { timer = it }
    }

    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }
}
