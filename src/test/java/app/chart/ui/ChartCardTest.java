package app.chart.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import app.chart.ui2.ChartListener;
import app.chartreport.ChartReportRepository;
import app.di.AppComponentImpl;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.zennetec.mobilesky.SkyNowApp;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.clp.chart.ChartMetadata;
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel;
import com.zennetec.sdk.rest.models.clp.chart.DataSeriesEntry;
import com.zennetec.sdk.rest.models.clp.chart.time.TimeSeriesReportModel;
import com.zennetec.sdk.rest.models.clp.sections.AlpSectionModel;
import com.zennetec.sdk.rest.models.dynamic_menu.AlpTabModel;
import com.zennetec.sdk.rest.models.dynamic_menu.TabBarModel;
import com.zennetec.support.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.inject.Provider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.instance.InstanceServer;
import testsupport.UserSteps;

/** The chart cards of the home page's ALP, with the reports the stub instance computes. */
@RunWith(RobolectricTestRunner.class)
public class ChartCardTest {
  private InstanceServer server;
  private Activity screen;
  private final List<ChartMetadata> charts = new ArrayList<>();
  private List<ChartReportModel> reports;
  private final List<DataSeriesEntry> drillDowns = new ArrayList<>();

  private final ChartListener listener = new ChartListener() {
    @Override
    public boolean isDrillDownEnabled() {
      return true;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
    }

    @Override
    public void onDrillDown(TimeSeriesReportModel report, DataSeriesEntry entry) {
      drillDowns.add(entry);
    }

    @Override
    public void onChartTouch(boolean onChart) {
    }
  };

  @Before
  public void setUp() throws Exception {
    server = InstanceServer.start();
    screen = UserSteps.logIn(server.getUrl(), "abel.tuter", "tuter-pass");
    LiveData<TabBarModel> tabBar = ((TabBarRepository) fromGraph("tabBarRepositoryProvider")).getTabBar();
    UserSteps.await(() -> tabBar.getValue() != null && tabBar.getValue().getTabs().get(0) instanceof AlpTabModel);
    for (AlpSectionModel section : ((AlpTabModel) tabBar.getValue().getTabs().get(0)).getAlp().getSections()) {
      if (section.getChart() != null) {
        charts.add(section.getChart());
      }
    }
    ChartReportRepository repository = fromGraph("chartReportRepositoryProvider");
    List<String> ids = new ArrayList<>();
    charts.forEach(chart -> ids.add(chart.getIdReportOrWidget(chart)));
    LiveData<List<ChartReportModel>> loaded = repository.observeReports(ids);
    repository.loadReportsForMetadata(charts);
    UserSteps.await(() -> loaded.getValue() != null && loaded.getValue().size() == 2);
    reports = loaded.getValue();
  }

  @After
  public void tearDown() {
    if (ServiceNowSdk.getInstance().isAuthenticated()) {
      ServiceNowSdk.getInstance().logout();
    }
    server.stop();
  }

  @Test
  public void theCardShowsItsSeries() throws Exception {
    View card = card(0);
    assertEquals("Incidents by priority", text(card, R.id.lineChartTitle));
    assertEquals(Arrays.asList("New", "Resolved"), texts(card.findViewById(R.id.legend)));
    assertEquals(Arrays.asList("New", "Resolved"), texts(card.findViewById(R.id.chip_group)));
  }

  @Test
  public void tappingAPointShowsItsValue() throws Exception {
    View card = card(0);
    View chart = card.findViewById(R.id.secondary_chart);
    tap(chart, chart.getWidth() / 4f, chart.getHeight());
    assertEquals("0", text(card, R.id.chart_value));
    assertEquals("1", text(card, R.id.header_value));
  }

  @Test
  public void theDrillDownTargetOfAPointWithRecordsDrillsDown() throws Exception {
    View card = card(0);
    View chart = card.findViewById(R.id.secondary_chart);
    tap(chart, chart.getWidth() / 4f, 0);
    card.findViewById(R.id.chart_header).performClick();
    assertEquals(1, drillDowns.size());
    assertEquals(Arrays.asList("New", "1"), Arrays.asList(drillDowns.get(0).getDataSetKey(), drillDowns.get(0).getXValue()));
  }

  @Test
  public void uncheckingAChipHidesItsSeries() throws Exception {
    View card = card(0);
    ((ViewGroup) card.findViewById(R.id.chip_group)).getChildAt(1).performClick();
    UserSteps.await(() -> texts(card.findViewById(R.id.legend)).equals(Collections.singletonList("New")));
  }

  @Test
  public void aReportTheUserMayNotSeeShowsTheNoPermissionText() throws Exception {
    View card = card(1);
    assertEquals(screen.getString(R.string.err_no_permission_for_content), text(card, R.id.errorMessageView));
    assertEquals(View.GONE, card.findViewById(R.id.chart).getVisibility());
  }

  /** A card on the screen, bound to the chart at index and its report; returns the card once laid out. */
  private View card(int index) throws Exception {
    ViewGroup parent = screen.findViewById(android.R.id.content);
    ChartCardViewHolder card = ChartCardViewHolder.create(parent, listener, fromGraph("chartAccessibilityPrefsProvider"));
    parent.addView(card.itemView);
    card.bind(charts.get(index), reports.get(index));
    UserSteps.await(() -> card.itemView.getWidth() > 0);
    return card.itemView;
  }

  private static String text(View card, int id) {
    return ((TextView) card.findViewById(id)).getText().toString();
  }

  /** The texts shown in the view and below it, in order. */
  private static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }

  private static void tap(View view, float x, float y) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
  }

  /** What the app graph provides under the named provider. */
  @SuppressWarnings("unchecked")
  private static <T> T fromGraph(String provider) throws Exception {
    Field field = AppComponentImpl.class.getDeclaredField(provider);
    field.setAccessible(true);
    return ((Provider<T>) field.get(((SkyNowApp) RuntimeEnvironment.getApplication()).getAppComponent())).get();
  }
}
