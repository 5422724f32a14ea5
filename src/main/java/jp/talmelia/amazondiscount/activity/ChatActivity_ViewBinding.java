/*
 * Wires a ChatActivity's views and click handlers to its layout and later tears them down. The
 * constructors look up four required views by ID and assign them to the activity's fields, then
 * attach debounced click listeners to two more views that forward to the activity's
 * nicknameTextViewClicked and sendButtonClicked. unbind may run only once after construction; it
 * nulls the activity fields and detaches both listeners.
 */
package jp.talmelia.amazondiscount.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.talmelia.amazondiscount.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view2131230746;

  private View view2131230750;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_chat_swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nicknameTextView = Utils.findRequiredViewAsType(source, R.id.activity_chat_nickname_textview, "field 'nicknameTextView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_chat_edittext, "field 'editText'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_chat_listview, "field 'listView'", ListView.class);
    // The clicked view is kept in a field only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.activity_chat_change_nickname_textview, "method 'nicknameTextViewClicked'");
    view2131230746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nicknameTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_chat_send_button, "method 'sendButtonClicked'");
    view2131230750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.nicknameTextView = null;
    target.editText = null;
    target.listView = null;

    // Detaching the listeners drops their references to the activity.
    view2131230746.setOnClickListener(null);
    view2131230746 = null;
    view2131230750.setOnClickListener(null);
    view2131230750 = null;
  }
}
