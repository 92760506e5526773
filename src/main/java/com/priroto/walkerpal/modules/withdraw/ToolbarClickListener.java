/*
 * Handles clicks on the withdraw screen's toolbar, choosing the action by clickType: 0 closes the
 * owning WithdrawActivity, and 1 opens WithdrawRecordActivity with a ClearTopIntent. The owner
 * must be a WithdrawActivity for either type.
 */
package com.priroto.walkerpal.modules.withdraw;

import app.common.ClearTopIntent;

import android.app.Activity;
import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
   public final int clickType;
   public final Object owner;


   public void onClick(View view) {
      switch(this.clickType) {
      case 0:
         ((WithdrawActivity) this.owner).finish();
         return;
      case 1:
         WithdrawActivity activity = (WithdrawActivity)this.owner;
          Activity ac = activity;
          // The activity is passed as a plain Activity for the intent's context.
          ClearTopIntent clearTopIntent = new ClearTopIntent(ac, WithdrawRecordActivity.class);
          activity.startActivity(clearTopIntent);
         return;
      default:
         throw null;
      }

   }

   public ToolbarClickListener(int clickType, Object owner) {
      this.clickType = clickType;
      this.owner = owner;
   }

}
