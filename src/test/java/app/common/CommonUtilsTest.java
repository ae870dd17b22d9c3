/*
 * Unit checks two shared helpers under Robolectric. They cover the SHA-256 hasher's hex output,
 * Base64 output and null handling. They also cover the paging listener, driven by a RecyclerView
 * of 20 rows, each 100 pixels high, laid out in a 400 by 1000 box so 10 rows fit at a time.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
  @Test
  public void sha256HashesUtf8AsHexAndBase64() {
    Sha256Hasher hasher = new Sha256Hasher();
    // The same 32-byte digest of "abc", as 64 lowercase hex digits and as 44 Base64 characters
    // ending in one pad.
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hasher.hashToHex("abc"));
    assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=", hasher.hashToBase64("abc"));
    // Null input gives null rather than an exception.
    assertNull(hasher.hashToHex(null));
  }

  private static void layOut(View view) {
    // Exact specs fix the list at 400 by 1000 pixels, so with 100-pixel rows exactly rows 0 to 9
    // show at the top.
    view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 400, 1000);
  }

  @Test
  public void pagingListenerAsksForTheNextPageNearTheEnd() {
    Context context = RuntimeEnvironment.getApplication();
    RecyclerView list = new RecyclerView(context);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    list.setLayoutManager(layoutManager);
    list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View row = new View(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        return new RecyclerView.ViewHolder(row) { };
      }
      @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
      @Override public int getItemCount() { return 20; }
    });
    layOut(list);
    List<Integer> pages = new ArrayList<>();
    PagingScrollListener listener =
        new PagingScrollListener(layoutManager, (page, total) -> pages.add(page));

    // The first settle only records the item count; the top of a 20-item list asks for nothing.
    listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    // A second settle at the top, with rows 0 to 9 of 20 visible, still requests nothing.
    listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    assertTrue(pages.isEmpty());
    assertTrue(listener.isAtTop());

    // After this scroll the last rows are on screen, so the next settle asks for page 1.
    layoutManager.scrollToPosition(19);
    // Laid out again so the scroll takes effect before the listener reads the visible positions.
    layOut(list);
    listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    assertEquals(List.of(1), pages);
    // While that page loads, settling again asks for nothing more.
    listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    assertEquals(List.of(1), pages);
  }
}
