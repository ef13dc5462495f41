/*
 * Shows a popup with a main title, an optional image and optional texts above and below it. The
 * values are read from a Bundle that the companion's arguments builder fills under the private
 * keys above, and the close button pops the navigation back stack.
 */
package cz.alvelix.taxi.shared.utils

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.base.BaseBindingFragment
import cz.alvelix.taxi.shared.databinding.FragmentPopupBinding

private const val titleKey = "title"

private const val imageKey = "image"

private const val preTitleKey = "preTitle"

private const val postTitleKey = "postTitle"

class PopupFragment : BaseBindingFragment<FragmentPopupBinding>() {
    @LayoutRes
    override val layoutRes = R.layout.fragment_popup

    override fun FragmentPopupBinding.onCreateView(savedInstanceState: Bundle?) {
        // Falls back to a fixed text when the fragment has no arguments or no title entry.
        val title: String = arguments?.getString(titleKey) ?: "No title"
        // Bundle.getInt gives 0 for an absent key, so this is null only when there are no
        // arguments at all.
        val image: Int? = arguments?.getInt(imageKey)
        val titlePre: String? = arguments?.getString(preTitleKey)
        val titlePost: String? = arguments?.getString(postTitleKey)

        txtTitleMain.text = title
        image?.let {
            Glide.with(this@PopupFragment).load(it).into(imgMain)
        }
        titlePre?.let {
            txtTitlePre.text = it
        }
        titlePost?.let {
            txtTitlePost.text = it
        }

        btnClose.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    companion object {
        fun arguments(
            title: String,
            @DrawableRes image: Int,
            preTitle: String? = null,
            postTitle: String? = null
        ): Bundle {
            // Null pre and post titles are stored as null, so the getString reads return null and
            // those views keep their layout text.
            return bundleOf(
                titleKey to title,
                imageKey to image,
                preTitleKey to preTitle,
                postTitleKey to postTitle,
            )
        }
    }
}
