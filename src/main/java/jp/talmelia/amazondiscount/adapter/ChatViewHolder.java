/*
 * Holds the three text views of a chat list row; the constructor fills them from the given row
 * view through ButterKnife, so that view must contain all three IDs.
 */
package jp.talmelia.amazondiscount.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.talmelia.amazondiscount.R;

class ChatViewHolder {
  @BindView(R.id.list_item_chat_name_textview)
  TextView nameTextView;

  @BindView(R.id.list_item_chat_time_textview)
  TextView timeTextView;

  @BindView(R.id.list_item_chat_body_textview)
  TextView bodyTextView;

  ChatViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
