package cz.syrelio.beam.home

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.fragment.NavHostFragment
import cz.syrelio.beam.R

/** HomeActivity's navigation controller. */
fun Activity.homeNav(): NavController =
    ((this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.vNavHostFragment) as NavHostFragment).navController

/** Whether the current destination is [id] or lies in the graph [id]. */
fun NavController.isAt(id: Int) = currentDestination?.hierarchy?.any { it.id == id } == true
