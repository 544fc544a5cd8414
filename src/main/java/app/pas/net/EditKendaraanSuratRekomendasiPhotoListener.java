/*
 * Dispatches a click in EditKendaraanActivity's Surat Rekomendasi photo dialog. "Ambil Photo Surat
 * Rekomendasi" starts the camera into a fixed file, "Pilih dari Gallery" starts a gallery picker,
 * and "Batal" dismisses. Each result comes back to the activity keyed by its request code.
 */
package app.pas.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garbelio.obusoettakargo.EditKendaraanActivity;

import java.io.File;

public final class EditKendaraanSuratRekomendasiPhotoListener implements DialogInterface.OnClickListener {
    public final EditKendaraanActivity activity;
    public final CharSequence[] options;

    public EditKendaraanSuratRekomendasiPhotoListener(EditKendaraanActivity activity,
                                                      CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        Intent intent;

        // Matching is by label text. An item equal to none of the three literals leaves the dialog
        // untouched.
        if (options[item].equals("Ambil Photo Surat Rekomendasi")) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera stores its image as temp5.jpg in the external storage root, and the file
            // is reused on each capture.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp5.jpg")));

            // Codes 11111 for the camera and 6 for the gallery separate these results in
            // onActivityResult.
            activity.startActivityForResult(intent, 11111);
        } else if (options[item].equals("Pilih dari Gallery")) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            activity.startActivityForResult(intent, 6);
        } else if (options[item].equals("Batal")) {
            dialog.dismiss();
        }
    }
}
