/*
 * Lets the user view and edit the profile. onCreate reads the androidKey from the "MyPrefs"
 * preferences, shows the progress bar and asks the server for the profile. The save button
 * validates the form and posts it with the stored tokenKey as Authorization, together with the
 * current photoData. A new photo arrives in onActivityResult from the camera or the gallery. It is
 * scaled to 400 on its longer side, shown in the round image view and kept as Base64. On API 23
 * and up, camera and storage permissions are requested at start, and request code 7 links the
 * answer back to onRequestPermissionsResult.
 */
package com.garbelio.obusoettakargo;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;


import app.pas.net.PhotoSourceClickListener;
import app.pas.net.ProfilLoadCallback;
import app.pas.net.ProfilUpdateCallback;



/**
 * Profile screen: loads the profile into the form (ProfilLoadCallback), lets the user take or
 * pick a photo (PhotoSourceClickListener) and saves the edits (ProfilUpdateCallback).
 */
public class ProfilActivity extends AppCompatActivity {
    /**
     * These fields are public so that the callbacks and the listener in app.pas.net, which receive
     * this activity, can reach the views.
     */
    public EditText fullNameField, companyNameField, addressField, emailField, phoneField;
    public CircleImageView profileImage;
    public ProgressBar progressBar;
    public Button saveButton;
    // Filled by ProfilLoadCallback by JSON key, not by name (see that class).
    public String companyName, fullName, companyAddress, userToken, userId, userAddress, userEmail, userPhone;
    // Base64 PNG of a newly chosen photo; empty keeps the old photo on the server.
    public String photoData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profil);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Profil");

        // The camera intent passes a file:// Uri, which the default VM policy would reject.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        fullNameField = findViewById(R.id.txt_nama_lengkap);
        companyNameField = findViewById(R.id.txt_nama_perusahaan);
        addressField = findViewById(R.id.txt_alamat);
        emailField = findViewById(R.id.txt_email);
        phoneField = findViewById(R.id.txt_telepon);
        progressBar = findViewById(R.id.progressBar);
        saveButton = findViewById(R.id.btn_simpan_data);
        profileImage = findViewById(R.id.img_profile_account);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Ambil Photo", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ProfilActivity.this);
                builder.setTitle("Tambah Photo");
                // The dialog's three choices keep this order, and PhotoSourceClickListener
                // receives the same array along with this activity.
                builder.setItems(items, new PhotoSourceClickListener(ProfilActivity.this, items));
                builder.show();
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The key is read once and captured as final, so both the profile load and every later
        // update use the key stored when the screen opened. A missing entry gives "".
        final String androidKey = sharedPreferences.getString("androidKey", "");
        // The progress bar is shown before the request. Nothing in this class hides it again.
        progressBar.setVisibility(View.VISIBLE);
        ApiService.getInstance().getProfile(androidKey).enqueue(new ProfilLoadCallback(this));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nama = fullNameField.getText().toString();
                String perusahaan = companyNameField.getText().toString();
                String alamat = addressField.getText().toString();
                String email = emailField.getText().toString();
                String telepon = phoneField.getText().toString();
                // Only the first empty field, in the order name, company, email, phone, gets an
                // error per tap. The address may be left empty.
                if (nama.isEmpty()) {
                    fullNameField.setError("Nama Lengkap Wajib Diisikan !");
                } else if (perusahaan.isEmpty()) {
                    companyNameField.setError("Perusahaan Wajib Diisikan !");
                } else if (email.isEmpty()) {
                    emailField.setError("Email Wajib Diisikan !");
                } else if (telepon.isEmpty()) {
                    phoneField.setError("No Telp Wajib Diisikan !");
                } else {
                    // The token is reread on every save instead of being captured at start.
                    String tokenKey = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("tokenKey", "");
                    progressBar.setVisibility(View.VISIBLE);
                    // The form and the button are locked so that a second tap cannot enqueue a
                    // second update while this one runs. This class never enables them again.
                    fullNameField.setEnabled(false);
                    companyNameField.setEnabled(false);
                    addressField.setEnabled(false);
                    emailField.setEnabled(false);
                    phoneField.setEnabled(false);
                    saveButton.setEnabled(false);

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    // The stored token goes into Authorization exactly as saved, with no scheme
                    // prefix added here.
                    headers.put("Authorization", tokenKey);
                    // photoData is read at tap time, so a photo chosen after an earlier failed
                    // validation is still sent.
                    ApiService.getInstance().updateProfile(headers, androidKey, nama, perusahaan, alamat, email, telepon, photoData)
                            .enqueue(new ProfilUpdateCallback(ProfilActivity.this));
                }
            }
        });

        // Runtime permissions exist only from API 23 (M). Older versions grant them at install
        // time, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }
    }

    public final boolean checkAndRequestPermissions() {
        // This collects each of the three permissions that is not yet granted and asks for them in
        // one request with code 7. It returns true only when all three were already granted, and
        // false when a request was started. The user's answer arrives later in
        // onRequestPermissionsResult.
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 7);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("in fragment on request", "Permission callback called-------");
        if (requestCode == 7) {
            // Every permission starts out as granted, so one that was already granted, and
            // therefore left out of the request, counts as granted. The loop then overwrites the
            // permissions that were asked. Example: if only CAMERA was asked and denied, the map
            // holds write and read granted but camera denied, so the else branch runs.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty grantResults means the request was interrupted, and then nothing happens.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
                } else {
                    Log.d("in fragment on request", "Some permissions are not granted ask again ");
                    // shouldShowRequestPermissionRationale is true for a permission that was
                    // denied but may still be asked. If none of the three qualifies, for instance
                    // after "don't ask again", no request can be shown, so the toast points to the
                    // settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only OK asks again. Cancel shares this listener but does
                                // nothing, so the permissions stay denied.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    checkAndRequestPermissions();
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Camera and Storage Permission required for this app");
                        builder.setPositiveButton("OK", dialogOnClickListener);
                        builder.setNegativeButton("Cancel", dialogOnClickListener);
                        builder.create().show();
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the camera (temp.jpg at the external storage root), code 2 the gallery; both
        // are started by PhotoSourceClickListener.
        if (requestCode == 1) {
            // f starts as the external storage root and is replaced by its child temp.jpg when the
            // listing holds one. listFiles returns null for a folder it cannot read, and that case
            // is treated as an empty array.
            File f = new File(Environment.getExternalStorageDirectory().toURI());
            Log.d("Data", "Data filenya adalah " + f);
            File[] files = f.listFiles();
            for (File candidate : files == null ? new File[0] : files) {
                if (candidate.getName().equals("temp.jpg")) {
                    f = candidate;
                    break;
                }
            }
            try {
                // A failure before setImageBitmap, such as a file that cannot be decoded, lands in
                // the outer catch and leaves the view and photoData as they were.
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), new BitmapFactory.Options());
                bitmap = resizeBitmap(bitmap);
                profileImage.setImageBitmap(bitmap);
                // photoData is made from the scaled bitmap, so the upload is at most 400 pixels on
                // its longer side.
                encodeImage(bitmap);
                String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
                // The temp shot is deleted before the copy is written. The copy comes from the
                // scaled bitmap, not from the original file.
                f.delete();
                File outputFile = new File(path, System.currentTimeMillis() + ".jpg");
                try {
                    // FileOutputStream does not create the Phoenix/default folders. If they are
                    // missing it throws FileNotFoundException, which is printed, and the Glide
                    // call is skipped, although the preview and photoData are already set.
                    FileOutputStream fOut = new FileOutputStream(outputFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    // Glide replaces the plain bitmap set above with a circle-cropped copy of the
                    // same bitmap.
                    Glide.with(this).load(bitmap).apply(RequestOptions.circleCropTransform()).into(profileImage);
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A gallery result is used only with request code 2 and a non-null intent. Any
                // other code is ignored.
                if (requestCode == 2 && data != null) {
                    Uri selectedImageUri = data.getData();
                    Log.d("onSuccess", "Data URL nya" + selectedImageUri);
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    // The picked Uri becomes a file path through MediaStore's DATA column in the
                    // first row. A null cursor, a missing column or an unreadable file throws and
                    // is caught below, so the photo stays unchanged.
                    Cursor cursor = getContentResolver().query(selectedImageUri, filePath, null, null, null);
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    cursor.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    bitmap = resizeBitmap(bitmap);
                    profileImage.setImageBitmap(bitmap);
                    encodeImage(bitmap);
                    Glide.with(this).load(bitmap).apply(RequestOptions.circleCropTransform()).into(profileImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Stores the bitmap as a Base64 encoded PNG in photoData
    public final String encodeImage(Bitmap bitmap) {
        // PNG is lossless, so the quality of 100 is ignored. Base64.DEFAULT wraps lines every 76
        // characters. The result is both stored in photoData and returned, and the whole string is
        // logged.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        photoData = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        Log.d("onSuccess", "Data fotonya adalah " + photoData);
        return photoData;
    }

    // Scales the longer side down to 400 while keeping the aspect ratio
    public final Bitmap resizeBitmap(Bitmap bitmap) {
        final int maxSize = 400;
        int outWidth;
        int outHeight;
        // Example: 1200x800 gives a ratio of 1.5, so the result is 400x266, with 266.67 truncated.
        // 600x900 gives 0.667, so 266x400. A square takes the else branch and becomes 400x400.
        // Smaller images are enlarged the same way, so 200x100 becomes 400x200. An extreme ratio
        // such as 2000x1 truncates the height to 0, and createScaledBitmap throws for a zero size.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (ratio > 1.0F) {
            outWidth = maxSize;
            outHeight = (int) (maxSize / ratio);
        } else {
            outHeight = maxSize;
            outWidth = (int) (maxSize * ratio);
        }
        return Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, and the event still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
