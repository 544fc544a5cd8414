/*
 * Turns a click in EditKendaraanActivity's vehicle-pass photo dialog into an action. "Ambil Photo
 * Pas Kendaraan" starts the camera, "Pilih dari Gallery" opens an image picker, and "Batal" closes
 * the dialog. Both launches report back to the activity's onActivityResult.
 */
package app.pas.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garbelio.obusoettakargo.EditKendaraanActivity;

import java.io.File;

public final class EditKendaraanPasPhotoListener implements DialogInterface.OnClickListener {
    public final EditKendaraanActivity activity;
    public final CharSequence[] options;

    public EditKendaraanPasPhotoListener(EditKendaraanActivity activity,
                                         CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        Intent intent;

        // Choices are matched by label text, not by position, so a label that equals none of these
        // literals does nothing.
        if (options[item].equals("Ambil Photo Pas Kendaraan")) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera writes the full image to temp1.jpg in the external storage root. The name
            // is fixed, so each capture overwrites the previous one.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp1.jpg")));

            // Request code 1 for the camera and 2 for the gallery let onActivityResult tell the
            // two sources apart.
            activity.startActivityForResult(intent, 1);
        } else if (options[item].equals("Pilih dari Gallery")) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            activity.startActivityForResult(intent, 2);
        } else if (options[item].equals("Batal")) {
            dialog.dismiss();
        }
    }
}
