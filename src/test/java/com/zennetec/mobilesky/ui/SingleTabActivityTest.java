/*
 * Opens SingleTabActivity straight from an intent. With an alerts destination built by
 * DestinationFactory, the test checks that the container's list shows the single alert; with a
 * bare intent carrying no destination, it checks that the activity finishes at once.
 */
package com.zennetec.mobilesky.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;
import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.support.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import qb.AlertsFragment;
import testsupport.UserSteps;

/** One destination on its own screen. */
@RunWith(RobolectricTestRunner.class)
public class SingleTabActivityTest {
  @Test
  public void showsTheDestinationItIsGiven() throws Exception {
    // values()[0] takes the first alert type, whichever that is; the type does not matter here,
    // only that there is one alert.
    AlertModel alert = new AlertModel("Saved", "The request was saved", AlertModel.AlertType.values()[0], null);
    DestinationFactory alerts = DestinationFactory.create(StaticDestinationScreen.Type.ALERTS,
        AlertsFragment.createArgs(alert, null));
    Activity screen = UserSteps.open(SingleTabActivity.newIntent(RuntimeEnvironment.getApplication(), alerts));
    // The destination's view is the container's first child, and the one alert given yields
    // exactly one list row.
    RecyclerView list = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(R.id.container)).getChildAt(0);
    assertEquals(1, list.getAdapter().getItemCount());
  }

  @Test
  public void withNothingToShowItCloses() throws Exception {
    Activity screen = UserSteps.open(new Intent(RuntimeEnvironment.getApplication(), SingleTabActivity.class));
    assertTrue(screen.isFinishing());
  }
}
