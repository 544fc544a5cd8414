/*
 * Reacts to the add-personnel photo dialog by matching the chosen label text. "Ambil Photo Pas"
 * launches the camera under request code 1, writing to temp1.jpg in external storage. "Pilih dari
 * Gallery" launches the image picker under request code 2. "Batal" dismisses the dialog. The
 * activity's result handling relies on these codes to know where the image came from.
 */
package app.pas.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garbelio.obusoettakargo.TambahPersonelActivity;

import java.io.File;

public final class TambahPersonelPhotoDialogListener implements DialogInterface.OnClickListener {
    public final TambahPersonelActivity activity;
    /**
     * The dialog labels in display order. The clicked index is resolved against this array, so its
     * order must match the dialog's items.
     */
    public final CharSequence[] options;

    public TambahPersonelPhotoDialogListener(TambahPersonelActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        CharSequence selected = this.options[item];
        Intent intent;

        int requestCode;
        if (selected.equals("Ambil Photo Pas")) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra directs the camera to save the full image to this file rather
            // than returning a thumbnail in the result intent.
            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp1.jpg")));
            requestCode = 1;
            this.activity.startActivityForResult(intent, requestCode);
        } else if (this.options[item].equals("Pilih dari Gallery")) {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            requestCode = 2;
            this.activity.startActivityForResult(intent, requestCode);
        } else {
            // Any label other than the three handled strings is ignored, and the dialog stays
            // open.
            if (this.options[item].equals("Batal")) {
                dialog.dismiss();
            }
        }
    }
}
