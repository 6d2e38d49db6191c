/*
 * XPopup lifecycle callback that writes an "[tag] XPopup onShow" or "[tag] XPopup onDismiss" line
 * through Logger when logging is enabled, and otherwise does nothing.
 */
package app.mediaedit;

import json.PopupCallback;


import app.log.Logger;

import app.image.ContextUtilsKt;

import com.valnonix.ai.camera.ui.mediaedit.MediaEditActivity;

public final class PopupLogListener extends PopupCallback {
   public final MediaEditActivity activity;

   public PopupLogListener(MediaEditActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onShow() {
      // The tag is read from the activity on each call, so a tag set later is picked up.
      String tag = this.activity.tag;
      if (ContextUtilsKt.isLogEnabled()) {
         Logger.Printer logger = Logger.INSTANCE;
         // Logs only when logging is on; uses CYLADOR_TAG when the activity has no tag.
         logger.log("[" + (tag == null ? "CYLADOR_TAG" : tag) + "] " + "XPopup onShow");
      }

   }

   @Override
   public final void onDismiss() {
      String tag = this.activity.tag;
      // Uses the same null-tag fallback as onShow.
      if (ContextUtilsKt.isLogEnabled()) {
         Logger.Printer logger = Logger.INSTANCE;
         logger.log("[" + (tag == null ? "CYLADOR_TAG" : tag) + "] " + "XPopup onDismiss");
      }

   }
}
