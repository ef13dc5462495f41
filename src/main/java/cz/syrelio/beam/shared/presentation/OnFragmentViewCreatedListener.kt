/*
 * Lets a host activity hear each time a BaseFragment view is created.
 */
package cz.syrelio.beam.shared.presentation

interface OnFragmentViewCreatedListener {

    fun onFragmentViewCreated()
}
