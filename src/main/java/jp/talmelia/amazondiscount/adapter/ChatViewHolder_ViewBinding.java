/*
 * Binds a ChatViewHolder's name, time and body text views from a row view and clears them again.
 * The constructor looks up each required ID under source as a TextView; unbind nulls the holder's
 * fields and the stored target.
 */
package jp.talmelia.amazondiscount.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.talmelia.amazondiscount.R;

public class ChatViewHolder_ViewBinding implements Unbinder {
  private ChatViewHolder target;

  @UiThread
  public ChatViewHolder_ViewBinding(ChatViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.list_item_chat_name_textview, "field 'nameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.list_item_chat_time_textview, "field 'timeTextView'", TextView.class);
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.list_item_chat_body_textview, "field 'bodyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.timeTextView = null;
    target.bodyTextView = null;
  }
}
