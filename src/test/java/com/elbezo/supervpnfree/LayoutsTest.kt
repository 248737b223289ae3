/*
 * Inflates the app's layouts under Robolectric and checks them in two ways. Data-bound layouts
 * must yield the generated binding implementation named after the layout, with every public view
 * field filled. Plain layouts must contain each listed id as a view of the expected class. Both
 * tests share one themed context and inflater. Each layout is inflated against a fresh FrameLayout
 * parent without being attached to it.
 */
package com.elbezo.supervpnfree

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.elbezo.keyvpnbase.views.RecyclerViewReal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    /**
     * Wrapping the application in AppTheme makes theme attributes referenced by the layouts
     * resolve against the app's theme rather than the bare application context.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun dataBoundLayoutsGetTheirBindingWithEveryMappedView() {
        val layouts = intArrayOf(
            R.layout.activity_master_first_guide, R.layout.activity_master_navigation_web_view,
            R.layout.activity_masterkey_bug_flow, R.layout.activity_masterkey_flow_sign_page,
            R.layout.activity_masterkey_main, R.layout.activity_masterkey_permission_guide,
            R.layout.activity_masterkey_premium, R.layout.activity_masterkey_protocol,
            R.layout.activity_masterkey_register, R.layout.activity_masterkey_second_guide,
            R.layout.activity_masterkey_server_select, R.layout.activity_masterkey_signin,
            R.layout.activity_masterkey_webview, R.layout.activity_masterkey_welcome,
            R.layout.master_navigation_page, R.layout.nav_drawer_header
        )
        for (layout in layouts) {
            // The FrameLayout is only a parent for resolving the root's layout parameters; with
            // attachToParent false the root stays detached, and DataBindingUtil returns the
            // binding generated for that layout.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, FrameLayout(context), false)
            val name = context.resources.getResourceEntryName(layout)
            // Traced example: "activity_masterkey_main" splits into activity, masterkey and main,
            // each gets its first letter uppercased, and they are joined and suffixed to
            // "ActivityMasterkeyMainBindingImpl", which must equal the binding's runtime class
            // name.
            val expected = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(expected, binding.javaClass.simpleName)
            // Public fields are read from the superclass, the generated binding class that
            // declares the view fields, while the Impl class itself is only checked by name. A
            // null field means that view was not set after inflation, and the message names the
            // layout and field.
            for (field in binding.javaClass.superclass.declaredFields.filter { Modifier.isPublic(it.modifiers) }) {
                assertNotNull("$name: ${field.name}", field.get(binding))
            }
        }
    }

    /**
     * Layouts without data binding are checked through the same ids the screens look up, each
     * expected to be an instance of the given class.
     */
    @Test
    fun otherLayoutsHaveTheViewsTheCodeLooksUp() {
        val text = TextView::class.java
        val image = ImageView::class.java
        // Each layout maps to id and class pairs. An empty list, as for the two first-guide views,
        // still requires the layout to inflate without throwing.
        val views = mapOf(
            R.layout.dialog_loading to listOf(R.id.tv_message to text),
            R.layout.dialog_guided_recharge to listOf(R.id.key_recharge_dialog_btn to LinearLayout::class.java,
                R.id.wevpn_recharge_dialog_top to text, R.id.wevpn_recharge_dialog_bottom to text,
                R.id.key_recharge_dialog_context to text, R.id.key_recharge_dialog_title to text,
                R.id.key_recharge_dialog_imgclose to image),
            R.layout.dialog_logout to listOf(R.id.wevpn_dialog_cancel to text, R.id.wevpn_btn_logout to text,
                R.id.key_recharge_dialog_context to text),
            R.layout.dialog_order_check to listOf(R.id.ace_order_dialog_tryagain to text, R.id.ace_order_dialog_back to text),
            R.layout.dialog_select_protocol to listOf(R.id.select_dialog_protocol_close to image,
                R.id.select_dialog_protocol_recycler to RecyclerViewReal::class.java),
            R.layout.float_window_view to listOf(R.id.tv_toast to text),
            R.layout.float_window_view_open to listOf(R.id.tv_toast to text),
            R.layout.item_protocol to listOf(R.id.lin_bg to RelativeLayout::class.java,
                R.id.item_protocol_selected to AppCompatCheckBox::class.java, R.id.item_protocol_name to text),
            R.layout.master_first_guide_view_one to listOf(),
            R.layout.master_first_guide_view_two to listOf(),
            R.layout.master_flow_sign_item to listOf(R.id.flow_bg to ConstraintLayout::class.java,
                R.id.master_flow_day to text, R.id.master_flow_num to text, R.id.claim_btn to text, R.id.master_flow_img to image),
            R.layout.master_navigation_title_item to listOf(R.id.master_navigation_title to text),
            R.layout.master_navigation_item to listOf(R.id.con_root to ConstraintLayout::class.java,
                R.id.master_navigation_country_name to text, R.id.master_navigation_new to image,
                R.id.master_navigation_flag to image, R.id.master_navigation_icon_img to image,
                R.id.master_navigation_vip_img to image, R.id.master_navigation_free_img to image,
                R.id.master_navigation_item_anim to LottieAnimationView::class.java),
            R.layout.masterkey_item_premium_product to listOf(R.id.re_root to RelativeLayout::class.java,
                R.id.tv_product_name to text, R.id.tv_save to text, R.id.tv_original_price to text,
                R.id.tv_average_price to text, R.id.tv_original_point_price to text, R.id.tv_original_price_danwei to text),
            R.layout.masterkey_item_server_node to listOf(R.id.item_server_master to ConstraintLayout::class.java,
                R.id.server_node_flag_img to image, R.id.master_paynode_img to image, R.id.master_select_img to image,
                R.id.server_node_name to text, R.id.server_node_name_2 to text, R.id.server_node_type to text)
        )
        for ((layout, ids) in views) {
            val root = inflater.inflate(layout, FrameLayout(context), false)
            for ((id, type) in ids) {
                // findViewById gives null for an absent id, and isInstance(null) is false, so a
                // missing view fails just like a wrong class. A subclass of the expected type
                // passes, and the message shows the actual class or null.
                val view: View? = root.findViewById(id)
                val name = context.resources.getResourceEntryName(id)
                assertTrue("$name is ${view?.javaClass}", type.isInstance(view))
            }
        }
    }
}
