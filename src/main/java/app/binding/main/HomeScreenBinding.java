/*
 * Gathers the views of one large screen into a single object: a ConstraintLayout root, sectioned
 * ConstraintLayouts, frames, images, buttons, a Lottie animation, a video player, a sticker view,
 * a list, and a pager with tabs. The class has no inflate or bind method, so a caller must find
 * every view itself and pass all 48 of them in constructor order. The constructor copies them into
 * public final fields without checks, and getRoot hands back rootLayout.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.common.widget.ExoPlayerView;
import com.dravitro.sticker.StickerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class HomeScreenBinding implements ViewBinding {

    /**
     * Returned by getRoot, so this is the view a caller sets as content or attaches to a parent.
     */
    public final ConstraintLayout rootLayout;

    public final CardView cardView;

    public final LinearLayoutCompat toolbarLayout;

    /**
     * Ten ConstraintLayouts follow in a row, from contentLayout to loadingLayout. Because they
     * share one type, the compiler cannot catch two of them passed in swapped order.
     */
    public final ConstraintLayout contentLayout;

    public final ConstraintLayout searchLayout;

    public final ConstraintLayout filterLayout;

    public final ConstraintLayout bannerLayout;

    public final ConstraintLayout categoryLayout;

    public final ConstraintLayout listLayout;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout emptyLayout;

    public final ConstraintLayout errorLayout;

    public final ConstraintLayout loadingLayout;

    /**
     * Held as its concrete ExoPlayerView type rather than as a plain View, so callers can use its
     * own methods without a cast.
     */
    public final ExoPlayerView videoPlayer;

    /**
     * Seven FrameLayouts run from coverFrame to actionFrame, in the same order as fields and as
     * parameters, so the same risk of a silent swap applies within this run.
     */
    public final FrameLayout coverFrame;

    public final FrameLayout badgeFrame;

    public final FrameLayout stickerFrame;

    public final FrameLayout previewFrame;

    public final FrameLayout overlayFrame;

    public final FrameLayout iconFrame;

    public final FrameLayout actionFrame;

    /**
     * Typed AppCompatImageView, as avatarImage is, while closeImage and the other icons are plain
     * ImageView; a caller must pass views of at least these classes.
     */
    public final AppCompatImageView logoImage;

    public final ImageView closeImage;

    public final ImageView playImage;

    public final ImageView nextImage;

    public final AppCompatImageView avatarImage;

    public final ImageView prevImage;

    public final ImageView shareImage;

    public final ImageView likeImage;

    /**
     * Lottie view for playing animations, exposed directly so callers can control playback on it.
     */
    public final LottieAnimationView animationView;

    public final LinearLayout tagsLayout;

    /**
     * No adapter or layout manager is set here, so a caller must attach both before any items
     * appear.
     */
    public final RecyclerView recyclerView;

    /**
     * topSpace and bottomSpace are Space views, which draw nothing and only take up room in the
     * layout.
     */
    public final Space topSpace;

    public final ShapeableImageView coverImage;

    /**
     * Held by its concrete StickerView type, as videoPlayer is, so its own methods need no cast.
     */
    public final StickerView stickerView;

    public final ImageView moreImage;

    public final Space bottomSpace;

    /**
     * Nothing in this class links the tabs to viewPager; any connection between them has to be
     * made by the caller.
     */
    public final TabLayout tabLayout;

    public final ConstraintLayout promoLayout;

    public final ImageView hintImage;

    public final AppCompatTextView titleText;

    public final MaterialButton primaryButton;

    public final AppCompatTextView subtitleText;

    public final ImageView arrowImage;

    public final TextView priceText;

    public final MaterialButton leftButton;

    public final MaterialButton rightButton;

    /**
     * Last constructor argument; a ViewPager2 shows no pages until it is given an adapter.
     */
    public final ViewPager2 viewPager;

    /**
     * Takes 48 views in exactly the order of the fields above. None is null-checked, so a null
     * passed for any slot stays null in the public field and fails only when a caller uses it.
     */
    public HomeScreenBinding(
        ConstraintLayout rootLayout,
        CardView cardView,
        LinearLayoutCompat toolbarLayout,
        ConstraintLayout contentLayout,
        ConstraintLayout searchLayout,
        ConstraintLayout filterLayout,
        ConstraintLayout bannerLayout,
        ConstraintLayout categoryLayout,
        ConstraintLayout listLayout,
        ConstraintLayout footerLayout,
        ConstraintLayout emptyLayout,
        ConstraintLayout errorLayout,
        ConstraintLayout loadingLayout,
        ExoPlayerView videoPlayer,
        FrameLayout coverFrame,
        FrameLayout badgeFrame,
        FrameLayout stickerFrame,
        FrameLayout previewFrame,
        FrameLayout overlayFrame,
        FrameLayout iconFrame,
        FrameLayout actionFrame,
        AppCompatImageView logoImage,
        ImageView closeImage,
        ImageView playImage,
        ImageView nextImage,
        AppCompatImageView avatarImage,
        ImageView prevImage,
        ImageView shareImage,
        ImageView likeImage,
        LottieAnimationView animationView,
        LinearLayout tagsLayout,
        RecyclerView recyclerView,
        Space topSpace,
        ShapeableImageView coverImage,
        StickerView stickerView,
        ImageView moreImage,
        Space bottomSpace,
        TabLayout tabLayout,
        ConstraintLayout promoLayout,
        ImageView hintImage,
        AppCompatTextView titleText,
        MaterialButton primaryButton,
        AppCompatTextView subtitleText,
        ImageView arrowImage,
        TextView priceText,
        MaterialButton leftButton,
        MaterialButton rightButton,
        ViewPager2 viewPager
    ) {
        // Each assignment copies one argument into the field of the same name; the run has no
        // other logic, so the order of these lines has no effect on behaviour.
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.toolbarLayout = toolbarLayout;
        this.contentLayout = contentLayout;
        this.searchLayout = searchLayout;
        this.filterLayout = filterLayout;
        this.bannerLayout = bannerLayout;
        this.categoryLayout = categoryLayout;
        this.listLayout = listLayout;
        this.footerLayout = footerLayout;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.loadingLayout = loadingLayout;
        this.videoPlayer = videoPlayer;
        this.coverFrame = coverFrame;
        this.badgeFrame = badgeFrame;
        this.stickerFrame = stickerFrame;
        this.previewFrame = previewFrame;
        this.overlayFrame = overlayFrame;
        this.iconFrame = iconFrame;
        this.actionFrame = actionFrame;
        this.logoImage = logoImage;
        this.closeImage = closeImage;
        this.playImage = playImage;
        this.nextImage = nextImage;
        this.avatarImage = avatarImage;
        this.prevImage = prevImage;
        this.shareImage = shareImage;
        this.likeImage = likeImage;
        this.animationView = animationView;
        this.tagsLayout = tagsLayout;
        this.recyclerView = recyclerView;
        this.topSpace = topSpace;
        this.coverImage = coverImage;
        this.stickerView = stickerView;
        this.moreImage = moreImage;
        this.bottomSpace = bottomSpace;
        this.tabLayout = tabLayout;
        this.promoLayout = promoLayout;
        this.hintImage = hintImage;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.priceText = priceText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
