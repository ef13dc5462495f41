/*
 * Starts AppActivity at once and finishes itself, so the splash never shows its own content or
 * stays on the back stack.
 */
package cz.syrelio.beam.presentation

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startActivity(Intent(this, AppActivity::class.java))
        finish()
    }
}
