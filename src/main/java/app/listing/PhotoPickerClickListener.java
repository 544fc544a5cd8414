/*
 * Opens a dialog titled "Tambah Photo" with three choices. The tapped choice goes to
 * PhotoSourceListener along with the ProfileFragment and the same label array, so the index it
 * receives lines up with the labels shown.
 */
package app.listing;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class PhotoPickerClickListener implements View.OnClickListener{

    public final ProfileFragment fragment;

    public PhotoPickerClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final CharSequence[] items = {"Ambil Photo", "Pilih dari Gallery", "Batal"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
        builder.setTitle("Tambah Photo");
        builder.setItems(items, new PhotoSourceListener(this.fragment, items));

        builder.show();
    }
}
