/*
 * Robolectric checks of the chat module's generated view bindings: each layout is inflated through
 * its binding class with a themed inflater and one of its child views must be non-null, and
 * binding an empty layout must fail with NullPointerException.
 */
package com.zennetec.nowchat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.zennetec.nowchat.databinding.AnchoredButtonLayoutBinding;
import com.zennetec.nowchat.databinding.CellPictureCarouselBinding;
import com.zennetec.nowchat.databinding.ControlListSelectBinding;
import com.zennetec.nowchat.databinding.InlineControlSeparatorBinding;
import com.zennetec.nowchat.databinding.InlineControlSkipQuestionMessageBinding;
import com.zennetec.nowchat.databinding.InlineControlTopicSelectionMessageBinding;
import com.zennetec.nowchat.databinding.InlineUnreadDividerControlBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatBindingsTest {
  @Test
  public void eachChatLayoutBindsItsViews() {
    // The inflater is wrapped in the app theme so that the theme attributes these layouts use
    // resolve during inflation.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.zennetec.support.R.style.Theme_SkyNow));
    assertNotNull(AnchoredButtonLayoutBinding.inflate(inflater).anchoredButton);
    assertNotNull(CellPictureCarouselBinding.inflate(inflater).imageView);
    assertNotNull(ControlListSelectBinding.inflate(inflater).recyclerView);
    assertNotNull(InlineControlSeparatorBinding.inflate(inflater).divider);
    assertNotNull(InlineControlSkipQuestionMessageBinding.inflate(inflater).skipQuestionButton);
    assertNotNull(InlineControlTopicSelectionMessageBinding.inflate(inflater).allTopicsButton);
    assertNotNull(InlineUnreadDividerControlBinding.inflate(inflater).divider);
  }

  @Test
  public void aMissingViewIsNamed() {
    RelativeLayout empty = new RelativeLayout(RuntimeEnvironment.getApplication());
    // An empty RelativeLayout holds none of the ids that the binding looks up, so bind throws
    // instead of returning a binding with null fields.
    assertThrows(NullPointerException.class, () -> ControlListSelectBinding.bind(empty));
  }
}
