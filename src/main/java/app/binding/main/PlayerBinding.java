/*
 * Holds a ConstraintLayout root and the media PlayerView inside it, as passed to the constructor.
 * getRoot returns the root, and the player view shows nothing until a player is attached to it.
 */
package app.binding.main;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final PlayerView playerView;

    public PlayerBinding(ConstraintLayout rootLayout, PlayerView playerView) {
        this.rootLayout = rootLayout;
        this.playerView = playerView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
