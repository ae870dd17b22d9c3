/*
 * Chat screen activity: it inflates the layout through view binding, puts the toolbar in place as
 * the action bar and adds the conversation fragment on a fresh start.
 */
package com.zennetec.nowchat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennetec.nowchat.R;
import com.zennetec.nowchat.databinding.ActivityChatBinding;

/** The chat screen: hosts the conversation ({@link ChatFragment}) under the chat toolbar. */
public class ChatActivity extends AppCompatActivity {

  /**
   * A context that is not an Activity, such as the application, can only start an activity with
   * FLAG_ACTIVITY_NEW_TASK.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, ChatActivity.class);
    if (!(context instanceof android.app.Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityChatBinding binding = ActivityChatBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The action bar's own title is hidden; the title shows in titleTextView instead.
    setSupportActionBar(binding.toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    binding.titleTextView.setText(R.string.chat_title);
    // On recreation the fragment manager restores the fragment it already holds, so adding it
    // again here would stack a second one.
    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragment_holder, ChatFragment.Companion.newInstance())
          .commit();
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return true;
  }
}
