/*
 * Handles clicks in TambahPersonelActivity's photo dialog whose camera option is "Ambil Photo
 * KTP". That option captures into a fixed file, "Pilih dari Gallery" opens a gallery picker, and
 * "Batal" dismisses the dialog. It reuses temp2.jpg and request codes 11 and 3, as the STNK
 * listeners do.
 */
package app.pas.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garbelio.obusoettakargo.TambahPersonelActivity;

import java.io.File;

public final class TambahPersonelKtpPhotoListener implements DialogInterface.OnClickListener {
    public final TambahPersonelActivity activity;
    public final CharSequence[] options;

    public TambahPersonelKtpPhotoListener(TambahPersonelActivity activity,
                                          CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        Intent intent;

        // The click is matched by label text, and an element equal to none of the literals is
        // ignored.
        if (options[item].equals("Ambil Photo KTP")) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera saves the image to temp2.jpg in external storage, overwriting any earlier
            // capture with that name.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "temp2.jpg")));

            // Request code 11 marks a camera result, and 3 marks a gallery pick in
            // onActivityResult.
            activity.startActivityForResult(intent, 11);
        } else if (options[item].equals("Pilih dari Gallery")) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            activity.startActivityForResult(intent, 3);
        } else if (options[item].equals("Batal")) {
            dialog.dismiss();
        }
    }
}
