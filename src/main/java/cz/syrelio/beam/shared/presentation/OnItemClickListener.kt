/*
 * Callback that receives a selected item of type T.
 */
package cz.syrelio.beam.shared.presentation

interface OnItemClickListener<T> {

    fun onItemSelected(item: T)
}
