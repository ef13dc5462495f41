/*
 * Holds a nullable NavController and Activity that subclasses set through open setters and drop
 * again through clearContext.
 */
package cz.syrelio.beam.shared.navigation

import android.app.Activity
import androidx.navigation.NavController

abstract class BaseNavigator {

    var controller: NavController? = null
    var activity: Activity? = null

    open fun setNavController(navController: NavController){
        controller = navController
    }

    open fun setNavActivity(activity: Activity){
        this.activity = activity
    }

    /**
     * Resets both references to null, so any use of controller or activity afterwards must handle
     * null.
     */
    open fun clearContext(){
        controller = null
        activity = null
    }
}
