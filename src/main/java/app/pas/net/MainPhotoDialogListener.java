/*
 * Reacts to the main screen's photo dialog by matching the chosen label text. "Ambil Photo"
 * launches the camera with output to temp.jpg in external storage under request code 1. "Pilih
 * dari Gallery" launches the image picker under request code 2. "Batal" dismisses the dialog. The
 * activity's result handling tells the two sources apart by these codes.
 */
package app.pas.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garbelio.obusoettakargo.MainActivity;

import java.io.File;

public final class MainPhotoDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * The dialog's labels in display order. The click index is read from this array, so it must
     * match the dialog items.
     */
    public final CharSequence[] options;

    public MainPhotoDialogListener(MainActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        CharSequence selected = this.options[item];
        Intent intent;

        int requestCode;
        if (selected.equals("Ambil Photo")) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra makes the camera store the full-size image in temp.jpg instead of
            // returning only a thumbnail.
            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
            requestCode = 1;
            this.activity.startActivityForResult(intent, requestCode);
        } else if (this.options[item].equals("Pilih dari Gallery")) {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            requestCode = 2;
            this.activity.startActivityForResult(intent, requestCode);
        } else {
            // Labels that match none of the three strings fall through here without any effect.
            if (this.options[item].equals("Batal")) {
                dialog.dismiss();
            }
        }
    }
}
