package jp.talmelia.amazondiscount.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import jp.talmelia.amazondiscount.R;

/**
 * Lists the sort orders. A choice saves its store sort key under "sort" in "pref", which the next
 * search sends.
 */
public class SortDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sort)
                .setItems(R.array.sort_labels, (dialog, which) -> getActivity()
                        .getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                        .putString("sort", getResources().getStringArray(R.array.sort_keys)[which])
                        .apply())
                .create();
    }
}
