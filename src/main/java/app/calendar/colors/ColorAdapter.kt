/*
 * Lists a fixed array of color ints in a RecyclerView, each row a data-bound item showing its
 * color and whether it is the chosen one. setSelectedColor stores the choice and redraws all rows.
 */
package app.calendar.colors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.coloros.calendar.databinding.ItemCalendarDetailColorBinding
import com.oplus.calendar.R

class ColorAdapter(private val colorList: IntArray) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
    /**
     * Zero stands for no choice, and then the first row is shown as selected.
     */
    private var selectedColor: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = DataBindingUtil.inflate<ItemCalendarDetailColorBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_calendar_detail_color,
            parent,
            false
        )
        return ColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = colorList.getOrNull(position)
        // Matching is by value, so if a color appears twice in the array, every copy is marked
        // selected.
        holder.bind(
            colorList[position], if (selectedColor == 0) (position == 0) else (selectedColor == color)
        )
    }

    override fun getItemCount(): Int {
        return colorList.size
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        notifyDataSetChanged()
    }

    class ColorViewHolder(val binding: ItemCalendarDetailColorBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(color: Int, isSelected: Boolean) {
            binding.setColor(color)
            binding.setSelected(isSelected)
            // Applies both values immediately so the rebound row is drawn with them at once.
            binding.executePendingBindings()
        }

    }

}
