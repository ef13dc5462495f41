/*
 * Empty abstract base over AppCompatActivity that BaseBindingActivity extends.
 */
package cz.alvelix.taxi.shared.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
