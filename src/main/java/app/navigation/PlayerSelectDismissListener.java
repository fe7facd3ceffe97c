/*
 * Closes the player class purchase box by hiding confirmationBox, without touching coins or unlock
 * values.
 */
package app.navigation;

import android.view.View;

import com.mibevel.specialops.R;
import com.mibevel.specialops.fragments.PlayerSelectFragment;

public class PlayerSelectDismissListener implements View.OnClickListener {
  public final PlayerSelectFragment fragment;

  @Override
  public void onClick(View v) {
    View confirmation = this.fragment.getView().findViewById(R.id.confirmationBox);
    confirmation.setVisibility(View.GONE);
  }

  public PlayerSelectDismissListener(PlayerSelectFragment fragment) {
    this.fragment = fragment;
  }
}
