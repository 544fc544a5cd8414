/*
 * Handles TambahKendaraanActivity's Surat Pengantar photo dialog. "Ambil Photo Surat Pengantar"
 * captures with the camera into a fixed file, "Pilih dari Gallery" picks from the gallery, and
 * "Batal" dismisses. Both launches return to the activity by request code.
 */
package app.pas.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garbelio.obusoettakargo.TambahKendaraanActivity;

import java.io.File;

public final class TambahKendaraanSuratPengantarPhotoListener implements DialogInterface.OnClickListener {
    public final TambahKendaraanActivity activity;
    public final CharSequence[] options;

    public TambahKendaraanSuratPengantarPhotoListener(TambahKendaraanActivity activity,
                                                      CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        Intent intent;

        // Matching is by text, and an element equal to none of the three literals does nothing.
        if (options[item].equals("Ambil Photo Surat Pengantar")) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The full image is saved as temp4.jpg in external storage, and each capture
            // overwrites the last.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp4.jpg")));

            // Request code 1111 is used for the camera and 5 for the gallery, so onActivityResult
            // can tell the two apart.
            activity.startActivityForResult(intent, 1111);
        } else if (options[item].equals("Pilih dari Gallery")) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            activity.startActivityForResult(intent, 5);
        } else if (options[item].equals("Batal")) {
            dialog.dismiss();
        }
    }
}
