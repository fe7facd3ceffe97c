/*
 * Closes the map purchase box by hiding confirmationBox, leaving coins and saved map values
 * untouched.
 */
package app.navigation;

import android.view.View;

import com.mibevel.specialops.R;
import com.mibevel.specialops.fragments.MapSelectFragment;

public class MapSelectDismissListener implements View.OnClickListener {
  public final MapSelectFragment fragment;

  @Override
  public void onClick(View v) {
    View confirmation = this.fragment.getView().findViewById(R.id.confirmationBox);
    confirmation.setVisibility(View.GONE);
  }

  public MapSelectDismissListener(MapSelectFragment fragment) {
    this.fragment = fragment;
  }
}
