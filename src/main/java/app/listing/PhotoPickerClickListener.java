package app.listing;

import android.view.View;

import androidx.appcompat.app.b;

/**
 * Shows a three-option dialog titled "Tambah Photo", built fresh on each click.
 */
public class PhotoPickerClickListener implements View.OnClickListener{

    public final ProfileFragment fragment;

    public PhotoPickerClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final CharSequence[] items = {"Ambil Photo", "Pilih dari Gallery", "Batal"};
        b.a_2 builder = new b.a_2(this.fragment.m());
        builder.a.d = "Tambah Photo";
        // PhotoSourceListener receives the same array, so the option order here is the order it
        // sees.
        builder.b(items, new PhotoSourceListener(this.fragment, items));

        builder.e();
    }
}
