/*
 * Gives each home tab a custom view inflated from layout_home_tab_item. Positions 0 to 4 get their
 * icon and text in the order home, swap face, change hair, change background, mine.
 */
package app.home

import android.view.LayoutInflater
import app.binding.main.LinearContentBinding
import com.valnonix.ai.camera.ui.home.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xagz.camera.baibian.R

class HomeTabConfigStrategy(
    private val activity: MainActivity,
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // It is inflated with a null parent, so the layout root's layout_ attributes are not
        // applied at inflation.
        val tabItemView = LayoutInflater.from(activity).inflate(R.layout.layout_home_tab_item, null)
        val binding = LinearContentBinding.bind(tabItemView)
        when(position) {
            0 -> {
                binding.icon.setImageResource(R.drawable.svg_tab_home)
                binding.text.setText(R.string.tab_home)
            }
            1 -> {
                binding.icon.setImageResource(R.drawable.svg_tab_swap_face)
                binding.text.setText(R.string.tab_swap_face)
            }
            2 -> {
                binding.icon.setImageResource(R.drawable.svg_tab_change_hair)
                binding.text.setText(R.string.tab_change_hair)
            }

            3 -> {
                binding.icon.setImageResource(R.drawable.svg_tab_change_bg)
                binding.text.setText(R.string.tab_change_bg)
            }
            // Position 4 is the last one handled; any higher position falls to the empty branch
            // and keeps the layout's own icon and text.
            4 -> {
                binding.icon.setImageResource(R.drawable.svg_tab_mine)
                binding.text.setText(R.string.tab_mine)
            }
            else -> {}
        }
        // Setting the custom view also refreshes the tab view.
        tab.customView = binding.root
    }
}
