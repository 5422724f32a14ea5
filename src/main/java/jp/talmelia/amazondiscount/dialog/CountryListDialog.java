package jp.talmelia.amazondiscount.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import jp.talmelia.amazondiscount.R;

/**
 * Lists the stores' countries. A choice saves its code under "country" in "pref" and recreates the
 * activity, whose onCreate then applies that locale and its store's base URL.
 */
public class CountryListDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.change_country)
                .setItems(R.array.country_labels, (dialog, which) -> {
                    getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                            .putString("country", getResources().getStringArray(R.array.country_codes)[which])
                            .apply();
                    getActivity().recreate();
                })
                .create();
    }
}
