/*
 * Throttled click handler for a mute button: each accepted tap flips the view's selected state,
 * and when the current source type is 3 it also switches the video player's volume between silent
 * and full.
 */
package app.mediaedit;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.image.ViewUtils;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

import com.google.android.exoplayer2.ExoPlayer;

public final class MuteClickListener implements View.OnClickListener {
   public final View view;
   public final MediaEditActivity activity;

   public MuteClickListener(ImageView view, MediaEditActivity activity) {
      this.view = view;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      if (now - ViewUtils.getLastClickTime(this.view) > 300L || this.view instanceof Checkable) {
         ViewUtils.setLastClickTime(this.view, now);
         ImageView imageView = (ImageView) this.view;
         // The selected state flips for every source type, before the type check.
         imageView.setSelected(!imageView.isSelected());
         // A null bean skips the volume change.
         ImageDealBean bean = this.activity.imageDealBean;
         // Only videos (source type 3) have sound to toggle
         if (bean != null && bean.getSourceType() == 3) {
            float volume = this.activity.getBinding().videoPlayer.getExoPlayer().getVolume();
            float newVolume = 0.0F;
            // Any nonzero volume counts as audible: 0.5 becomes 0, while exactly 0 becomes 1.0.
            boolean muted = volume == 0.0F;
            ExoPlayer player;
            if (!muted) {
               player = this.activity.getBinding().videoPlayer.getExoPlayer();
            } else {
               player = this.activity.getBinding().videoPlayer.getExoPlayer();
               newVolume = 1.0F;
            }

            player.setVolume(newVolume);
         }
      }

   }
}
