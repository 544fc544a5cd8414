/*
 * Dialog click handler that turns the chosen option label into an action on ProfilActivity:
 * launching the camera, opening the gallery picker or closing the dialog. Options are matched by
 * their text in items, so the labels passed in must match these three strings exactly; any other
 * label does nothing.
 */
package app.pas.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garbelio.obusoettakargo.ProfilActivity;

import java.io.File;

public final class PhotoSourceClickListener implements DialogInterface.OnClickListener {
    public final ProfilActivity profilActivity;
    public final CharSequence[] items;

    public PhotoSourceClickListener(ProfilActivity profilActivity, CharSequence[] items) {
        this.profilActivity = profilActivity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        Intent intent;
        // item indexes items. Request code 1 marks a camera result and 2 a gallery result. The
        // camera is told to write its picture to temp.jpg at the external storage root, passed as
        // a file URI.
        if (items[item].equals("Ambil Photo")) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            profilActivity.startActivityForResult(intent, 1);
        } else if (items[item].equals("Pilih dari Gallery")) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            profilActivity.startActivityForResult(intent, 2);
        } else if (items[item].equals("Batal")) {
            dialog.dismiss();
        }
    }
}
