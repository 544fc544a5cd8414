/*
 * Handles a choice in the profile photo dialog by comparing the chosen label, not its index, with
 * three fixed texts. The first label launches the camera with its output sent to temp.jpg at the
 * external storage root under request code 1. The second opens the image picker on external media
 * under code 2, and the third dismisses the dialog; any other label does nothing.
 */
package app.listing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class PhotoSourceListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final CharSequence[] items;

    public PhotoSourceListener(ProfileFragment fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int sourceType) {
        // sourceType is used as an index into items, so items must hold the dialog's choices in
        // the same order they were shown.
        if (this.items[sourceType].equals("Ambil Photo")) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File imagesFolder = Environment.getExternalStorageDirectory();
            // ProfileFragment.onActivityResult looks for this same file name when request code 1
            // comes back.
            File image = new File(imagesFolder, "temp.jpg");
            Uri uriSavedImage = Uri.fromFile(image);
            intent.putExtra("output", uriSavedImage);
            fragment.startActivityForResult(intent, 1);
        } else {
            if (this.items[sourceType].equals("Pilih dari Gallery")) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.startActivityForResult(intent, 2);
            } else if (this.items[sourceType].equals("Batal")) {
                dialog.dismiss();
            }
        }
    }
}
