/*
 * Save-button handler that checks membership before saving: it logs the tap, stores a SaveRunnable
 * as the activity's pendingRunnable, and then either runs and clears it or opens MemberActivity.
 * Taps within one second of the last accepted one are ignored unless the button is Checkable.
 */
package app.mediaedit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;


import app.log.Logger;

import app.image.ContextUtilsKt;
import app.image.ViewUtils;

import com.dravitro.member.MemberActivity;
import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;
import com.google.android.material.button.MaterialButton;

import app.member.MemberPreferences;

import app.pay.PayManager;
import app.pay.PayPrefs;

import app.billing.User;

public final class SaveClickListener implements View.OnClickListener {
   public final View view;
   public final MediaEditActivity activity;

   public SaveClickListener(MaterialButton button, MediaEditActivity activity) {
      this.view = button;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      // Ignore repeated taps within one second
      if (now - ViewUtils.getLastClickTime(this.view) > 1000L || this.view instanceof Checkable) {
         ViewUtils.setLastClickTime(this.view, now);
         String tag = MediaEditActivity.TAG;
         boolean logEnabled = ContextUtilsKt.isLogEnabled();
         if (logEnabled) {
            String message = new StringBuilder("tvSaveCurrent onClick, ").append(this.activity.imageDealBean).toString();
            Logger.Printer logger = Logger.INSTANCE;
            // Uses CYLADOR_TAG when the activity has no tag.
            logger.log("[" + (tag == null ? "CYLADOR_TAG" : tag) + "] " + message);
         }

         // The runnable is stored before the check, so when the member page opens it stays on the
         // activity without having run.
         this.activity.pendingRunnable = new SaveRunnable(this.activity);
         // VIP status comes from the current user state when a user is present, and from PayPrefs
         // otherwise.
         User user = PayManager.INSTANCE.getUserInfoState().getValue();
         boolean isVip;
         if (user != null) {
            isVip = user.isVip();
         } else {
            isVip = PayPrefs.INSTANCE.isVip();
         }

         boolean canSave;
         // Non-VIP users may save while the free trial count is below 3: a count of 2 saves, and a
         // count of 3 opens the member page. The count is not changed here.
         if (!isVip && MemberPreferences.INSTANCE.getFreeTrialCount() >= 3) {
            canSave = false;
         } else {
            canSave = true;
         }

         if (!canSave) {
            int defaultValue = MemberActivity.DEFAULT_VALUE;
            Context context = this.activity;
            if (context != null) {
               Intent intent = new Intent(context, MemberActivity.class);
               // The page_from extra carries media_edit so MemberActivity can tell which screen
               // opened it.
               intent.putExtra("page_from", "media_edit");
               context.startActivity(intent);
            }
         } else {
            Runnable runnable = this.activity.pendingRunnable;
            if (runnable != null) {
               runnable.run();
            }

            this.activity.pendingRunnable = null;
         }
      }

   }
}
