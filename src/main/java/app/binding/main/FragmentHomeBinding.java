/*
 * Holds the home screen's views: a Banner with its CircleIndicator, fourteen HomeFuncItemView
 * entries and a VIP icon, under a ConstraintLayout root. There is no inflate or bind, so the
 * constructor is the only way to build it. Every field is public and final, so adding a view means
 * a new field, a new parameter and updated callers.
 */
package app.binding.main;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valnonix.ai.camera.ui.home.view.HomeFuncItemView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Binding of fragment_home, built by HomeFragment.onCreateView (views in constructor order).
 */
public final class FragmentHomeBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final Banner banner;

    public final CircleIndicator circleIndicator;

    public final HomeFuncItemView containerAiDrawing;

    public final HomeFuncItemView containerChangeHair;

    public final HomeFuncItemView containerCredentialPhotoProduction;

    public final HomeFuncItemView containerKoutu;

    public final HomeFuncItemView containerOldOfYou;

    public final HomeFuncItemView containerOppositeSex;

    public final HomeFuncItemView containerPhotoCartoon;

    public final HomeFuncItemView containerPhotoColoring;

    public final HomeFuncItemView containerPhotoSinging;

    public final HomeFuncItemView containerRepairPhoto;

    public final HomeFuncItemView containerSuperEraserPen;

    public final HomeFuncItemView containerSwapFace;

    public final HomeFuncItemView containerWeddingDress;

    public final HomeFuncItemView containerYoungOfYou;

    public final AppCompatImageView ivVipIcon;

    /**
     * The fourteen HomeFuncItemView parameters are in alphabetical order by name and share one
     * type, so the compiler accepts them in any order. A swapped pair compiles and points fields
     * at the wrong views. Nothing is null-checked here.
     */
    public FragmentHomeBinding(ConstraintLayout root, Banner banner, CircleIndicator circleIndicator, HomeFuncItemView containerAiDrawing, HomeFuncItemView containerChangeHair, HomeFuncItemView containerCredentialPhotoProduction, HomeFuncItemView containerKoutu, HomeFuncItemView containerOldOfYou, HomeFuncItemView containerOppositeSex, HomeFuncItemView containerPhotoCartoon, HomeFuncItemView containerPhotoColoring, HomeFuncItemView containerPhotoSinging, HomeFuncItemView containerRepairPhoto, HomeFuncItemView containerSuperEraserPen, HomeFuncItemView containerSwapFace, HomeFuncItemView containerWeddingDress, HomeFuncItemView containerYoungOfYou, AppCompatImageView ivVipIcon) {
        this.root = root;
        this.banner = banner;
        this.circleIndicator = circleIndicator;
        this.containerAiDrawing = containerAiDrawing;
        this.containerChangeHair = containerChangeHair;
        this.containerCredentialPhotoProduction = containerCredentialPhotoProduction;
        this.containerKoutu = containerKoutu;
        this.containerOldOfYou = containerOldOfYou;
        this.containerOppositeSex = containerOppositeSex;
        this.containerPhotoCartoon = containerPhotoCartoon;
        this.containerPhotoColoring = containerPhotoColoring;
        this.containerPhotoSinging = containerPhotoSinging;
        this.containerRepairPhoto = containerRepairPhoto;
        this.containerSuperEraserPen = containerSuperEraserPen;
        this.containerSwapFace = containerSwapFace;
        this.containerWeddingDress = containerWeddingDress;
        this.containerYoungOfYou = containerYoungOfYou;
        this.ivVipIcon = ivVipIcon;
    }

    /**
     * getRoot is declared to return View, so a caller that needs the ConstraintLayout can read the
     * root field instead of casting.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
