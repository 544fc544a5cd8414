/*
 * Acts on clicks in TambahKendaraanActivity's Surat Rekomendasi photo dialog. "Ambil Photo Surat
 * Rekomendasi" launches the camera into a fixed file, "Pilih dari Gallery" launches an image
 * picker, and "Batal" closes the dialog. Results return to the activity keyed by request code.
 */
package app.pas.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garbelio.obusoettakargo.TambahKendaraanActivity;

import java.io.File;

public final class TambahKendaraanSuratRekomendasiPhotoListener implements DialogInterface.OnClickListener {
    public final TambahKendaraanActivity activity;
    public final CharSequence[] options;

    public TambahKendaraanSuratRekomendasiPhotoListener(TambahKendaraanActivity activity,
                                                        CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        Intent intent;

        // Options are compared by label text. Renaming a label in the array without changing it
        // here leaves that branch unreachable.
        if (options[item].equals("Ambil Photo Surat Rekomendasi")) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera writes temp5.jpg in the external storage root, replacing the file on each
            // capture.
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
