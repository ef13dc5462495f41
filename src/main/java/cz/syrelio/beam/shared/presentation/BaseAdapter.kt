/*
 * Keeps a RecyclerView adapter's items in a mutable list and leaves view creation and binding to
 * subclasses, which share one generic view-holder type.
 */
package cz.syrelio.beam.shared.presentation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T>(val data: MutableList<T> = mutableListOf()) : RecyclerView.Adapter<BaseAdapter.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    /**
     * Replaces the whole list in place and redraws every row.
     */
    fun setData(newData: List<T>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    abstract override fun onBindViewHolder(holder: ViewHolder, position: Int)

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
