/*
 * Builds the media editor's view binding by inflating one layout resource from an Activity and
 * pulling out each named child view for a HomeScreenBinding. ResultChangeBinder is a no-argument
 * function object, so it can be handed straight to lazy, which is what resultChangeBinding does.
 * The Lazy then runs invoke once on first access and returns the same binding afterwards. Every
 * invoke call inflates a brand-new, detached view tree, so calling it directly twice yields two
 * unrelated hierarchies. Lookups run top to bottom and stop at the first failure, and the binding
 * is constructed around the inflated root only after all of them pass.
 */
package com.valnonix.ai.camera.ui.mediaedit

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.main.HomeScreenBinding
import com.airbnb.lottie.LottieAnimationView
import com.dravitro.common.widget.ExoPlayerView
import com.dravitro.sticker.StickerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.xagz.camera.baibian.R
import app.util2.AppUtilsKt.Companion as ViewLookup

// Inflates activity_result_change and binds its views; a missing view raises NullPointerException.
public class ResultChangeBinder(
    private val activity: Activity,
) : () -> HomeScreenBinding {
    /**
     * Returns a fully populated binding or throws, never a partial one. Views are created through
     * the activity's own layoutInflater, so they take the activity's context and theme, and
     * holding the binding therefore also holds a reference chain back to that activity.
     */
    override fun invoke(): HomeScreenBinding {
        // Every ID checked below must exist somewhere inside this one layout's inflated tree. An
        // ID defined only in some other layout still compiles, because R.id is shared across
        // layouts, but it fails its lookup here at runtime.
        val layoutId = R.layout.activity_result_change
        // With a null parent and attachToRoot false, inflate returns the layout's root view
        // itself, attached to nothing. The layout_ attributes on the XML root are ignored because
        // there is no parent to build LayoutParams from. Nothing in this method attaches the tree,
        // so the caller has to put the binding's root on screen, for example through
        // setContentView.
        val rootView = activity.layoutInflater.inflate(layoutId, null, false)
        // Each step has the same shape: look the ID up under rootView, cast the result to the
        // expected widget class with a nullable cast, then throw if it came back null. The
        // nullable cast lets a missing view reach the null check. A view that exists but has an
        // incompatible class throws ClassCastException at the cast instead, so a type mismatch in
        // the layout and an absent ID show up as different exceptions.
        val cardView = ViewLookup.findDescendantById(R.id.card_view, rootView) as CardView?
        if (cardView == null) {
            // getResourceName turns the numeric ID into its full name of the form
            // package:id/card_view, so the message names the missing ID even though R values are
            // plain integers. The throw leaves invoke at once, so when several IDs are missing
            // only the first in this sequence is reported. With both card_view and toolbar absent
            // the message names card_view, and toolbar surfaces only once card_view is restored.
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.card_view))
        }
        // cl_add_background must be a LinearLayoutCompat or a subclass of it, unlike the other cl_
        // IDs below, which must be ConstraintLayout. Changing that element's tag in the layout
        // means changing this cast and keeping it compatible with the HomeScreenBinding argument
        // it is passed as.
        val clAddBackground = ViewLookup.findDescendantById(R.id.cl_add_background, rootView) as LinearLayoutCompat?
        if (clAddBackground == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_add_background))
        }
        val clAddBg = ViewLookup.findDescendantById(R.id.cl_add_bg, rootView) as ConstraintLayout?
        if (clAddBg == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_add_bg))
        }
        val clAddDynamicStickers = ViewLookup.findDescendantById(R.id.cl_add_dynamic_stickers, rootView) as ConstraintLayout?
        if (clAddDynamicStickers == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_add_dynamic_stickers))
        }
        val clAddLocalBackground = ViewLookup.findDescendantById(R.id.cl_add_local_background, rootView) as ConstraintLayout?
        if (clAddLocalBackground == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_add_local_background))
        }
        val clAddMannequin = ViewLookup.findDescendantById(R.id.cl_add_mannequin, rootView) as ConstraintLayout?
        if (clAddMannequin == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_add_mannequin))
        }
        val clAddText = ViewLookup.findDescendantById(R.id.cl_add_text, rootView) as ConstraintLayout?
        if (clAddText == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_add_text))
        }
        val clAddUser = ViewLookup.findDescendantById(R.id.cl_add_user, rootView) as ConstraintLayout?
        if (clAddUser == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_add_user))
        }
        val clBottomPanelMenu = ViewLookup.findDescendantById(R.id.cl_bottom_panel_menu, rootView) as ConstraintLayout?
        if (clBottomPanelMenu == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_bottom_panel_menu))
        }
        val clResultChangeStickers = ViewLookup.findDescendantById(R.id.cl_result_change_stickers, rootView) as ConstraintLayout?
        if (clResultChangeStickers == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_result_change_stickers))
        }
        val clStickList = ViewLookup.findDescendantById(R.id.cl_stick_list, rootView) as ConstraintLayout?
        if (clStickList == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_stick_list))
        }
        val clStickListClose = ViewLookup.findDescendantById(R.id.cl_stick_list_close, rootView) as ConstraintLayout?
        if (clStickListClose == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_stick_list_close))
        }
        // exo_image_bg has to be an instance of the imported ExoPlayerView type, or of a subclass.
        // A layout that declares some other player or plain view under this ID fails at this cast.
        val exoImageBg = ViewLookup.findDescendantById(R.id.exo_image_bg, rootView) as ExoPlayerView?
        if (exoImageBg == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.exo_image_bg))
        }
        // The fl_ lookups from here through fl_pointer all cast to FrameLayout, so each of those
        // elements may be a FrameLayout subclass in XML but not any other ViewGroup.
        val flAddBackgroundContainer = ViewLookup.findDescendantById(R.id.fl_add_background_container, rootView) as FrameLayout?
        if (flAddBackgroundContainer == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_add_background_container))
        }
        val flAddDynamicStickersContainer = ViewLookup.findDescendantById(R.id.fl_add_dynamic_stickers_container, rootView) as FrameLayout?
        if (flAddDynamicStickersContainer == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_add_dynamic_stickers_container))
        }
        val flAddTextContainer = ViewLookup.findDescendantById(R.id.fl_add_text_container, rootView) as FrameLayout?
        if (flAddTextContainer == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_add_text_container))
        }
        val flAddUserContainer = ViewLookup.findDescendantById(R.id.fl_add_user_container, rootView) as FrameLayout?
        if (flAddUserContainer == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_add_user_container))
        }
        val flBackEndContent = ViewLookup.findDescendantById(R.id.fl_back_end_content, rootView) as FrameLayout?
        if (flBackEndContent == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_back_end_content))
        }
        val flContent = ViewLookup.findDescendantById(R.id.fl_content, rootView) as FrameLayout?
        if (flContent == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_content))
        }
        val flMannequinContainer = ViewLookup.findDescendantById(R.id.fl_mannequin_container, rootView) as FrameLayout?
        if (flMannequinContainer == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_mannequin_container))
        }
        val flPointer = ViewLookup.findDescendantById(R.id.fl_pointer, rootView) as FrameLayout?
        if (flPointer == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_pointer))
        }
        // iv_add_bg and the other AppCompatImageView lookups accept only AppCompatImageView or its
        // subclasses, so a plain ImageView instance fails the cast. The ImageView lookups, such as
        // iv_back, accept either, since AppCompatImageView extends ImageView.
        val ivAddBg = ViewLookup.findDescendantById(R.id.iv_add_bg, rootView) as AppCompatImageView?
        if (ivAddBg == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_add_bg))
        }
        val ivAddDynamicStickers = ViewLookup.findDescendantById(R.id.iv_add_dynamic_stickers, rootView) as AppCompatImageView?
        if (ivAddDynamicStickers == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_add_dynamic_stickers))
        }
        val ivAddMannequin = ViewLookup.findDescendantById(R.id.iv_add_mannequin, rootView) as AppCompatImageView?
        if (ivAddMannequin == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_add_mannequin))
        }
        val ivAddText = ViewLookup.findDescendantById(R.id.iv_add_text, rootView) as AppCompatImageView?
        if (ivAddText == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_add_text))
        }
        val ivAddUser = ViewLookup.findDescendantById(R.id.iv_add_user, rootView) as AppCompatImageView?
        if (ivAddUser == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_add_user))
        }
        val ivBack = ViewLookup.findDescendantById(R.id.iv_back, rootView) as ImageView?
        if (ivBack == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back))
        }
        val ivBackEndReplace = ViewLookup.findDescendantById(R.id.iv_back_end_replace, rootView) as ImageView?
        if (ivBackEndReplace == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back_end_replace))
        }
        val ivBackEndTipsClose = ViewLookup.findDescendantById(R.id.iv_back_end_tips_close, rootView) as ImageView?
        if (ivBackEndTipsClose == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back_end_tips_close))
        }
        val ivBackgroundSound = ViewLookup.findDescendantById(R.id.iv_background_sound, rootView) as AppCompatImageView?
        if (ivBackgroundSound == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_background_sound))
        }
        val ivPanelClose = ViewLookup.findDescendantById(R.id.iv_panel_close, rootView) as ImageView?
        if (ivPanelClose == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_panel_close))
        }
        val ivPointer = ViewLookup.findDescendantById(R.id.iv_pointer, rootView) as ImageView?
        if (ivPointer == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_pointer))
        }
        val ivStickerList = ViewLookup.findDescendantById(R.id.iv_sticker_list, rootView) as AppCompatImageView?
        if (ivStickerList == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_sticker_list))
        }
        val ivStickerListClose = ViewLookup.findDescendantById(R.id.iv_sticker_list_close, rootView) as AppCompatImageView?
        if (ivStickerListClose == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_sticker_list_close))
        }
        val ivUseBackground = ViewLookup.findDescendantById(R.id.iv_use_background, rootView) as ImageView?
        if (ivUseBackground == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_use_background))
        }
        // lav_back_end_make must be a LottieAnimationView. Any attributes it declares in XML were
        // already applied during inflation above, so this step only locates the view.
        val lavBackEndMake = ViewLookup.findDescendantById(R.id.lav_back_end_make, rootView) as LottieAnimationView?
        if (lavBackEndMake == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lav_back_end_make))
        }
        val llBackEndTips = ViewLookup.findDescendantById(R.id.ll_back_end_tips, rootView) as LinearLayout?
        if (llBackEndTips == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_back_end_tips))
        }
        // Despite the ll_ prefix, ll_bottom_panel is required to be a FrameLayout here, and a
        // LinearLayout under this ID would throw ClassCastException.
        val llBottomPanel = ViewLookup.findDescendantById(R.id.ll_bottom_panel, rootView) as FrameLayout?
        if (llBottomPanel == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_bottom_panel))
        }
        // This step sets neither an adapter nor a layout manager on rv_stickers_manager. Anything
        // beyond its XML attributes has to be configured by whoever receives the binding.
        val rvStickersManager = ViewLookup.findDescendantById(R.id.rv_stickers_manager, rootView) as RecyclerView?
        if (rvStickersManager == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_stickers_manager))
        }
        // s_status_bar and title_space must both be Space views, so replacing either with another
        // view type that merely looks the same on screen breaks its cast.
        val sStatusBar = ViewLookup.findDescendantById(R.id.s_status_bar, rootView) as Space?
        if (sStatusBar == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.s_status_bar))
        }
        val sivBackground = ViewLookup.findDescendantById(R.id.siv_background, rootView) as ShapeableImageView?
        if (sivBackground == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.siv_background))
        }
        // sv_image_deal must be the imported StickerView type, whereas sv_image_preview below only
        // needs to be an ImageView. The shared sv_ prefix says nothing about their classes.
        val svImageDeal = ViewLookup.findDescendantById(R.id.sv_image_deal, rootView) as StickerView?
        if (svImageDeal == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sv_image_deal))
        }
        val svImagePreview = ViewLookup.findDescendantById(R.id.sv_image_preview, rootView) as ImageView?
        if (svImagePreview == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sv_image_preview))
        }
        val titleSpace = ViewLookup.findDescendantById(R.id.title_space, rootView) as Space?
        if (titleSpace == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_space))
        }
        // tl_add_background is a TabLayout and vp_add_background a ViewPager2. This method locates
        // both but does not link them, so any tab-to-page wiring has to be set up by the caller.
        val tlAddBackground = ViewLookup.findDescendantById(R.id.tl_add_background, rootView) as TabLayout?
        if (tlAddBackground == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tl_add_background))
        }
        // The view with ID toolbar is required to be a ConstraintLayout, not a Toolbar widget, so
        // a layout that swaps in a real Toolbar fails this cast.
        val toolbar = ViewLookup.findDescendantById(R.id.toolbar, rootView) as ConstraintLayout?
        if (toolbar == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar))
        }
        val transparentView = ViewLookup.findDescendantById(R.id.transparent_view, rootView) as ImageView?
        if (transparentView == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.transparent_view))
        }
        val tvAddBg = ViewLookup.findDescendantById(R.id.tv_add_bg, rootView) as AppCompatTextView?
        if (tvAddBg == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_add_bg))
        }
        val tvAddDynamicStickers = ViewLookup.findDescendantById(R.id.tv_add_dynamic_stickers, rootView) as AppCompatTextView?
        if (tvAddDynamicStickers == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_add_dynamic_stickers))
        }
        val tvAddMannequin = ViewLookup.findDescendantById(R.id.tv_add_mannequin, rootView) as AppCompatTextView?
        if (tvAddMannequin == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_add_mannequin))
        }
        val tvAddText = ViewLookup.findDescendantById(R.id.tv_add_text, rootView) as AppCompatTextView?
        if (tvAddText == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_add_text))
        }
        val tvAddUser = ViewLookup.findDescendantById(R.id.tv_add_user, rootView) as AppCompatTextView?
        if (tvAddUser == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_add_user))
        }
        // tv_back_end_count, tv_resolution and tv_save_current must all be MaterialButton despite
        // the tv_ prefix, and tv_bg_sound_control must be an ImageView. Turning any of them into a
        // plain TextView in the layout breaks its cast.
        val tvBackEndCount = ViewLookup.findDescendantById(R.id.tv_back_end_count, rootView) as MaterialButton?
        if (tvBackEndCount == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_back_end_count))
        }
        val tvBackEndTips = ViewLookup.findDescendantById(R.id.tv_back_end_tips, rootView) as AppCompatTextView?
        if (tvBackEndTips == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_back_end_tips))
        }
        val tvBgSoundControl = ViewLookup.findDescendantById(R.id.tv_bg_sound_control, rootView) as ImageView?
        if (tvBgSoundControl == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_bg_sound_control))
        }
        // A TextView cast accepts AppCompatTextView and MaterialButton alike, since both extend
        // TextView, so tv_out_side_tip is the least restrictive of the text lookups in this
        // method.
        val tvOutSideTip = ViewLookup.findDescendantById(R.id.tv_out_side_tip, rootView) as TextView?
        if (tvOutSideTip == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_out_side_tip))
        }
        val tvResolution = ViewLookup.findDescendantById(R.id.tv_resolution, rootView) as MaterialButton?
        if (tvResolution == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_resolution))
        }
        val tvSaveCurrent = ViewLookup.findDescendantById(R.id.tv_save_current, rootView) as MaterialButton?
        if (tvSaveCurrent == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_save_current))
        }
        val tvStickerList = ViewLookup.findDescendantById(R.id.tv_sticker_list, rootView) as AppCompatTextView?
        if (tvStickerList == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_sticker_list))
        }
        val tvStickerListClose = ViewLookup.findDescendantById(R.id.tv_sticker_list_close, rootView) as AppCompatTextView?
        if (tvStickerListClose == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_sticker_list_close))
        }
        // v_divider is the only lookup with no cast. Any View type satisfies it, and only its
        // absence throws.
        val vDivider = ViewLookup.findDescendantById(R.id.v_divider, rootView)
        if (vDivider == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.v_divider))
        }
        // vp_add_background is the last check. Getting past it means every ID looked up above was
        // found with a compatible class.
        val vpAddBackground = ViewLookup.findDescendantById(R.id.vp_add_background, rootView) as ViewPager2?
        if (vpAddBackground == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vp_add_background))
        }
        // rootView is cast without a question mark, so if the layout's top element is not a
        // ConstraintLayout this throws ClassCastException, and only after every lookup above has
        // succeeded. The arguments are positional, so their order must match HomeScreenBinding's
        // constructor exactly. Two neighbouring parameters of the same type, such as the
        // FrameLayout containers, could be swapped without any compile error.
        return HomeScreenBinding(
            rootView as ConstraintLayout,
            cardView,
            clAddBackground,
            clAddBg,
            clAddDynamicStickers,
            clAddLocalBackground,
            clAddMannequin,
            clAddText,
            clAddUser,
            clBottomPanelMenu,
            clResultChangeStickers,
            clStickList,
            clStickListClose,
            exoImageBg,
            flAddBackgroundContainer,
            flAddDynamicStickersContainer,
            flAddTextContainer,
            flAddUserContainer,
            flBackEndContent,
            flMannequinContainer,
            flPointer,
            ivAddBg,
            ivBack,
            ivBackEndReplace,
            ivBackEndTipsClose,
            ivBackgroundSound,
            ivPanelClose,
            ivPointer,
            ivUseBackground,
            lavBackEndMake,
            llBackEndTips,
            rvStickersManager,
            sStatusBar,
            sivBackground,
            svImageDeal,
            svImagePreview,
            titleSpace,
            tlAddBackground,
            toolbar,
            transparentView,
            tvAddBg,
            tvBackEndCount,
            tvBackEndTips,
            tvBgSoundControl,
            tvOutSideTip,
            tvResolution,
            tvSaveCurrent,
            vpAddBackground,
        )
    }
}

/** The editor's binding, inflated on first use. */
fun Activity.resultChangeBinding(): Lazy<HomeScreenBinding> = lazy(ResultChangeBinder(this))
