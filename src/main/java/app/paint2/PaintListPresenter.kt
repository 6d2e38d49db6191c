/*
 * Shows generator item states in a RecyclerView: each row has a prompt field, three size toggles,
 * a generate button and a nested style list, and spans all columns in a staggered grid. When the
 * list is resubmitted, the diff callback turns changed fields into a keyed map, and the payload
 * bind applies only those fields. A full bind instead redraws every field and rewires the click
 * and style callbacks. The three callback properties are read at bind time, so a value assigned
 * later reaches a row only after its next full bind.
 */
package app.paint2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.main.PaintBinding
import app.misc.ItemListener
import app.paint2.PaintSize as ImageType

class PaintListPresenter : ListAdapter<PaintGenerateItemUiState, RecyclerView.ViewHolder>(ItemDiffCallback()) {


    /**
     * Each full bind passes the current value into the three size listeners.
     */
    var onImageTypeSelected: ((ImageType) -> Unit)? = null
    var onStyleListSelected: ((List<ImageStyle>) -> Unit)? = null
    var onGenerate: ((imageDesc: String, style: String) -> Unit)? = null

    /**
     * Because areItemsTheSame always returns true, any difference between old and new states is
     * handled as a content change of the same row, so the row is updated through a payload.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<PaintGenerateItemUiState>() {

        override fun areContentsTheSame(oldItem: PaintGenerateItemUiState, newItem: PaintGenerateItemUiState) =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: PaintGenerateItemUiState, newItem: PaintGenerateItemUiState) =
            true

        /**
         * This is only called after areContentsTheSame is false, and data class equality covers
         * exactly these three fields, so at least one key is present. For example, if only the
         * description changes from "cat" to "dog", the map is item_desc to "dog".
         */
        override fun getChangePayload(oldItem: PaintGenerateItemUiState, newItem: PaintGenerateItemUiState) =
            mutableMapOf<String, Any>().apply {
                if (oldItem.description != newItem.description) {
                    put("item_desc", newItem.description)
                }
                if (oldItem.imageType != newItem.imageType) {
                    put("item_image_type", newItem.imageType)
                }
                if (oldItem.paintStyleList != newItem.paintStyleList) {
                    put("item_image_style", newItem.paintStyleList)
                }
            }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GenerateViewHolder(
            PaintBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        val binder = holder as GenerateViewHolder
        binder.run {
            binding.run {
                // An empty description leaves whatever is already in the field, so a rebind does
                // not wipe text the user has typed.
                if (data.description.isNotEmpty()) {
                    etImageDesc.setText(data.description)
                }
                clRectangleH.isSelected = data.imageType is ImageType.LandscapeSize
                clRectangleV.isSelected = data.imageType is ImageType.PortraitSize
                clSquare.isSelected = data.imageType is ImageType.SquareSize
                // This runs after setText, so the button follows the field's actual text, not just
                // the state.
                tvAiCreate.isEnabled = etImageDesc.text.isNullOrEmpty().not()
                styleAdapter.replaceItems(data.paintStyleList)
                imageStyleList.adapter = styleAdapter
                // If the third style is selected, this is 2; with no selected style it stays -1.
                val position = data.paintStyleList.indexOfFirst { it.isSelect }
                    .takeIf { it >= 0 } ?: -1
                imageStyleList.scrollToPosition(position)
            }
        }
        onImageTypeSelected.let {
            binder.binding.clRectangleV.setOnClickListener(PortraitSizeListener(binder.binding.clRectangleV, it))
            binder.binding.clSquare.setOnClickListener(SquareSizeListener(binder.binding.clSquare, it))
            binder.binding.clRectangleH.setOnClickListener(LandscapeSizeListener(binder.binding.clRectangleH, it))
        }
        binder.binding.etImageDesc.run {
            // addTextChangedListener adds another watcher on every call, so the flag limits each
            // holder to one watcher across rebinds.
            if (!binder.promptWatcherAdded) {
                addTextChangedListener(PromptTextWatcher(binder.binding))
                binder.promptWatcherAdded = true
            }
        }
        onGenerate.let {
            binder.binding.tvAiCreate.setOnClickListener(
                GenerateClickListener(
                    binder.binding.tvAiCreate,
                    it,
                    binder.binding,
                    binder
                )
            )
        }
        binder.styleAdapter.run {
            // The listener is replaced on each full bind, so it follows the current
            // onStyleListSelected.
            listener = ItemListener(onStyleListSelected)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payload, the base implementation falls back to the full two-argument bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read. Its keys are applied one by one, and keys not listed
            // below are ignored.
            val set = payloads[0] as Map<String, Any>
            val binder = holder as GenerateViewHolder
            binder.binding.run {
                set.forEach { (k, v) ->
                    when (k) {
                        "item_desc" -> {
                            etImageDesc.run {
                                // Unlike the full bind, this also writes an empty description.
                                setText(v as String)
                            }
                        }

                        "item_image_type" -> {
                            val type = v as ImageType
                            clRectangleH.isSelected = type is ImageType.LandscapeSize
                            clRectangleV.isSelected = type is ImageType.PortraitSize
                            clSquare.isSelected = type is ImageType.SquareSize
                        }

                        "item_image_style" -> {
                            val list = v as List<ImageStyle>
                            // The adapter and its listener are not set again here; this relies on
                            // the earlier full bind.
                            binder.styleAdapter.replaceItems(list)
                            val position = list.indexOfFirst { it.isSelect }
                                .takeIf { it >= 0 } ?: -1
                            imageStyleList.scrollToPosition(position)
                        }


                    }
                }
            }
        }

    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        // Other layout managers leave the params untouched.
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    class GenerateViewHolder(val binding: PaintBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val viewType = 0
        }
        /**
         * Each holder gets its own style adapter, created the first time a bind uses it.
         */
        val styleAdapter by lazy { PaintStyleItemBinder() }

        var promptWatcherAdded = false

    }


}
