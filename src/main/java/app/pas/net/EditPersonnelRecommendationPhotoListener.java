package app.pas.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garbelio.obusoettakargo.EditPersonelActivity;

import java.io.File;

/**
 * Handles the recommendation letter photo source dialog on the edit screen. Options are matched by
 * label text, so these labels must match the dialog items exactly. Any other label does nothing.
 */
public final class EditPersonnelRecommendationPhotoListener implements DialogInterface.OnClickListener {
    public final EditPersonelActivity activity;
    public final CharSequence[] options;

    public EditPersonnelRecommendationPhotoListener(EditPersonelActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.options[which].equals("Ambil Photo Surat Rekomendasi")) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera writes the full image to temp5.jpg at the external storage root. The
            // result handler reads it under request code 11111.
            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp5.jpg")));
            this.activity.startActivityForResult(intent, 11111);
        } else if (this.options[which].equals("Pilih dari Gallery")) {
            // Gallery picks return under request code 6, which keeps them apart from camera
            // results.
            Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.activity.startActivityForResult(intent2, 6);
        } else if (this.options[which].equals("Batal")) {
            dialogInterface.dismiss();
        }
    }
}
