package com.zennetec.mobilesky.parameter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.support.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The parameter form of the stub instance's Update INC0002 document: its pages, inputs and submit. */
@RunWith(RobolectricTestRunner.class)
public class ParameterFormFlowTest {
  private InstanceServer server;
  private TabsActivity tabs;
  private ParameterActivity form;

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    tabs = (TabsActivity) UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
    UserSteps.await(() -> UserSteps.viewWithText(tabs, "Update INC0002") != null);
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  /** Opens the form from the applications tab. */
  private void openForm() throws Exception {
    ((View) UserSteps.viewWithText(tabs, "Update INC0002").getParent()).performClick();
    UserSteps.await(() -> shadowOf(tabs).peekNextStartedActivityForResult() != null);
    form = (ParameterActivity) UserSteps.open(shadowOf(tabs).getNextStartedActivityForResult().intent);
    UserSteps.await(() -> UserSteps.viewWithText(form, "Short description") != null);
  }

  @Test
  public void dump() throws Exception {
    openForm();
    dump(form.getWindow().getDecorView(), "");
  }

  private static void dump(View v, String indent) {
    String text = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
    String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.isShown() ? "" : " (hidden)"));
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
      }
    }
  }
}
