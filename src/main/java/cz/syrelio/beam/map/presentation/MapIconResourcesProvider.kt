/*
 * Builds map marker icons. Drawable icons are loaded once as descriptors at construction. Each
 * label kind fills one shared inflated layout and renders it to a bitmap descriptor. The label
 * functions are composable and remember their result per provider and arguments, so a shared view
 * is only rewritten when its inputs change. Because each label kind reuses one view, a descriptor
 * reflects that view's content at the moment it was rendered.
 */
package cz.syrelio.beam.map.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import cz.syrelio.beam.map.R
import cz.syrelio.beam.shared.extension.drawableToBitmap

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MapIconResourcesProvider(val context: Context) {

    val startIcon = load(R.drawable.ic_circle)
    /**
     * Start and target markers share the same descriptor instance.
     */
    val targetIcon = startIcon
    val waypointIcon = load(R.drawable.ic_circle_empty)
    val car = load(R.drawable.ic_car_map)

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Inflated without a parent, so the view is not attached to any hierarchy and exists only for
     * rendering.
     */
    private val startLabelView =
        inflater.inflate(R.layout.item_label_from, null)
    private val targetLabelView =
        inflater.inflate(R.layout.item_label_to, null)
    private val waypointLabelView =
        inflater.inflate(R.layout.item_waypoint_label, null)

    private val startLabelTime = startLabelView.requireViewById<TextView>(R.id.time)
    private val targetLabelTime = targetLabelView.requireViewById<TextView>(R.id.time)

    private val startLabelAddress = startLabelView.requireViewById<TextView>(R.id.address)
    private val targetLabelAddress = targetLabelView.requireViewById<TextView>(R.id.address)
    private val waypointLabelAddress = waypointLabelView.requireViewById<TextView>(R.id.address)


    @Composable
    fun startLabel(integer: Int?, name: String): BitmapDescriptor? {
        return remember(this, integer, name) {
            if (integer != null) {
                startLabelTime.visibility = View.VISIBLE
                // Seconds become whole minutes, truncated, plus one; for example, 90 seconds gives
                // 1 + 1 = "2\nmin" and 0 seconds gives "1\nmin".
                startLabelTime.text = "${integer.toDuration(DurationUnit.SECONDS).inWholeMinutes + 1}\nmin"
            } else {
                // GONE removes the time field, so the rendered label shows only the address.
                startLabelTime.visibility = View.GONE
            }
            startLabelAddress.text = name
            startLabelView.toBitmapDescriptor()
        }
    }

    @Composable
    fun targetLabel(integer: Int?, name: String): BitmapDescriptor? {
        return remember(this, integer, name) {
            if (integer != null) {
                targetLabelTime.visibility = View.VISIBLE
                targetLabelTime.text = "${integer.toDuration(DurationUnit.SECONDS).inWholeMinutes + 1}\nmin"
            } else {
                targetLabelTime.visibility = View.GONE
            }
            targetLabelAddress.text = name
            targetLabelView.toBitmapDescriptor()
        }
    }

    @Composable
    fun waypointLabel(name: String): BitmapDescriptor? {
        return remember(this, name) {
            waypointLabelAddress.text = name
            waypointLabelView.toBitmapDescriptor()
        }
    }

    /**
     * Returns null when drawableToBitmap yields null, and the icon fields above are then null as
     * well.
     */
    private fun load(@DrawableRes resId: Int): BitmapDescriptor? {
        val bitmap = drawableToBitmap(resId, context)
        return bitmap?.let { BitmapDescriptorFactory.fromBitmap(it) }
    }
}
