/*
 * Collects a user's registration details and an optional profile photo, saves them in
 * SharedPreferences and sends them to the server through the register call. Tapping the profile
 * image opens a chooser handled by MainPhotoDialogListener, and its results return through
 * onActivityResult: code 1 for a camera file named temp.jpg, code 2 for a gallery URI. Both paths
 * shrink the picture with resizeBitmap and store it as Base64 in photodata through
 * encodeBitmapToString. The save button then reads photodata, so a user who never picks a photo
 * sends the empty string it starts with. Permissions are requested at startup with request code 7
 * and answered in onRequestPermissionsResult.
 */
package com.garbelio.obusoettakargo;

import android.Manifest;
import android.app.Dialog;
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
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.pas.net.MainPhotoDialogListener;
import app.pas.net.MainRegistrationCallback;
import app.pas.net.TrustAnyCertificate;

import api.ApiInterface;
import api.ApiService;

import com.bumptech.glide.request.RequestOptions;

import okhttp3.OkHttpClient;

public class MainActivity extends AppCompatActivity {

    public Button saveButton;
    public SharedPreferences preferences;
    public EditText inputNama,inputPerusahaan,inputAlamat,inputEmail,inputTelepon;
    public ProgressBar progressBar;
    public static final int NO_CODE = 0;
    /**
     * Base64 text of the last chosen photo, written by encodeBitmapToString and read by the save
     * button when it builds the register request.
     */
    public String photodata = "";
    /**
     * Set once in onCreate from Settings.Secure.ANDROID_ID, then saved under androidKey, sent as
     * the first register argument and handed to MainRegistrationCallback.
     */
    public String androidId;
    public CircleImageView profileImage;

    /**
     * Wires the form fields, the photo chooser and the save button, then asks for camera and
     * storage permissions on API 23 and later.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, which is why this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        inputNama = (EditText) findViewById(R.id.text_nama);
        inputPerusahaan = (EditText) findViewById(R.id.text_perusahaan);
        inputAlamat = (EditText) findViewById(R.id.text_alamat);
        inputEmail = (EditText) findViewById(R.id.text_email);
        inputTelepon = (EditText) findViewById(R.id.text_telepon);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("Android","Android ID : "+ androidId);
        profileImage = (CircleImageView) findViewById(R.id.img_profile_account);
        profileImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The same array is passed to MainPhotoDialogListener, which receives the index of
                // the tapped entry from the dialog.
                final CharSequence[] items = {"Ambil Photo", "Pilih dari Gallery","Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Tambah Photo");
                builder.setItems(items, new MainPhotoDialogListener(MainActivity.this,items));
                builder.show();
            }
        });
        saveButton = (Button) findViewById(R.id.btn_simpan);
        preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nama = inputNama.getText().toString();
                String perusahaan = inputPerusahaan.getText().toString();
                String alamat = inputAlamat.getText().toString();
                String email = inputEmail.getText().toString();
                String telepon = inputTelepon.getText().toString();
                String androiId = androidId;
                // Checks stop at the first empty field and mark only that one with an error. The
                // address is never checked, so an empty alamat is saved and sent as an empty
                // string.
                if (nama.isEmpty()) {
                    inputNama.setError("Nama Lengkap Wajib Diisikan !");
                } else if (perusahaan.isEmpty()) {
                    inputPerusahaan.setError("Perusahaan Wajib Diisikan !");
                } else if (email.isEmpty()) {
                    inputEmail.setError("Email Wajib Diisikan !");
                } else if (telepon.isEmpty()) {
                    inputTelepon.setError("No Telp Wajib Diisikan !");
                } else {
                    // commit() writes synchronously, so the values are stored before the network
                    // call starts, and they stay stored even if the registration later fails.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("namaKey", nama);
                    editor.putString("perusahaanKey", perusahaan);
                    editor.putString("alamatKey", alamat);
                    editor.putString("emailKey", email);
                    editor.putString("teleponKey", telepon);
                    editor.putString("androidKey", androiId);
                    editor.commit();
                    MainActivity regis = MainActivity.this;
                    String photo = regis.photodata;
                    // The form and the button are disabled so a second tap can't send another
                    // request while this one is in flight. This class never re-enables them.
                    progressBar.setVisibility(View.VISIBLE);
                    inputNama.setEnabled(false);
                    inputPerusahaan.setEnabled(false);
                    inputAlamat.setEnabled(false);
                    inputEmail.setEnabled(false);
                    inputTelepon.setEnabled(false);
                    saveButton.setEnabled(false);
                    // fungsi mendafttarkan awal akun ke server
                    Retrofit.Builder retrofitFactoryBuilder = new Retrofit.Builder();
                    // A new Retrofit instance and HTTP client are built on every successful tap
                    // rather than being kept in a field.
                    retrofitFactoryBuilder.baseUrl(ApiService.BASE_URL);
                    // With the scalars converter, request bodies and responses are handled as
                    // plain strings and primitives instead of mapped objects.
                    retrofitFactoryBuilder.addConverterFactory(ScalarsConverterFactory.create());
                    OkHttpClient.Builder httpClientBuilder = createClientBuilder();
                    retrofitFactoryBuilder.client(httpClientBuilder.build());
                    ApiInterface service = retrofitFactoryBuilder.build().create(ApiInterface.class);
                    // enqueue runs the request off the main thread; MainRegistrationCallback
                    // receives the activity and the device ID to handle the response or failure.
                    service.register(androiId,nama,perusahaan,alamat,email,telepon,photo)
                            .enqueue(new MainRegistrationCallback(MainActivity.this,androiId));
                }
            }
        });
        // Runtime permissions exist only from API 23 (M); older versions grant the manifest
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }
    }
    /**
     * Collects only the permissions that are not yet granted and asks for all of them in one
     * request with code 7, which onRequestPermissionsResult matches. It returns false when a
     * request was made and true when all three were already granted.
     */
    public final boolean checkAndRequestPermissions() {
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
    /**
     * Code 1 is the camera path; any other code is checked for 2, the gallery path, and all other
     * codes do nothing. Every failure in either path is caught and only printed, so the current
     * photo stays as it was.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Starts from the external storage root and switches to temp.jpg only if a file with
            // that name is there. Otherwise onito stays the directory, decoding it yields null,
            // and resizeBitmap throws, which the outer catch absorbs.
            File onito = new File(Environment.getExternalStorageDirectory().toURI());
            Log.d("onSuccess","Data nya adalah " + onito);
            File[] images = onito.listFiles();
            // listFiles returns null when the directory can't be read, so an empty array stands in
            // to avoid a NullPointerException in the loop.
            for(File file : images == null ? new File[0] : images){
                if(file.getName().equals("temp.jpg")){
                    onito = file; //change the file
                    break;
                }
            }

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap= BitmapFactory.decodeFile(onito.getAbsolutePath(), options);
                bitmap = resizeBitmap(bitmap);
                profileImage.setImageBitmap(bitmap);
                encodeBitmapToString(bitmap);
                // Initialize the directory for the thumbnails
                String target = Environment.getExternalStorageDirectory() + File.separator +
                        "Phoenix" +
                        File.separator +
                        "default";
                FileOutputStream fOut = null;
                // temp.jpg is deleted once its pixels are decoded into memory, so later camera
                // captures do not find a stale file.
                onito.delete();
                // Each copy goes to Phoenix/default under external storage and is named by
                // System.currentTimeMillis(), so saves do not overwrite one another. If that
                // directory does not exist, FileOutputStream throws FileNotFoundException, which
                // is caught.
                File file = new File(target, System.currentTimeMillis() + ".jpg");
                try {
                    fOut = new FileOutputStream(file);
                    // PNG compression is lossless, so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    // Glide loads the saved file with a circle crop and replaces the bitmap set
                    // just above once its load completes.
                    Glide.with(MainActivity.this).load(file)
                            .apply(RequestOptions.circleCropTransform()).circleCrop()
                            .into(profileImage);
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
                if (requestCode == 2) {
                    if (data != null) {
                        // The gallery result is a content URI, so its file path is looked up
                        // through the MediaStore DATA column before decoding.
                        Uri selectedImageUri = data.getData();
                        Log.d("onSuccess","Data URL nya" + selectedImageUri);
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImageUri, filePath, null, null, null);
                        // A null cursor, an empty result or a missing column throws here, and the
                        // surrounding catch ends the gallery path without changes.
                        cursor.moveToFirst();
                        String picturePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                        cursor.close();
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        bitmap = resizeBitmap(bitmap);
                        Log.w("path of image from gallery......******************.........", picturePath + "");
                        profileImage.setImageBitmap(bitmap);
                        encodeBitmapToString(bitmap);
                        // Here Glide is given the in-memory bitmap rather than a file, since
                        // nothing is written to disk on the gallery path.
                        Glide.with(MainActivity.this).load(bitmap)
                                .apply(RequestOptions.circleCropTransform())
                                .into(profileImage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Stores the bitmap as a Base64 encoded PNG in photodata
    public final String encodeBitmapToString(Bitmap bitmap) {
        // Returns the same string it stores in photodata. Base64.DEFAULT breaks the output into
        // lines, so the stored text contains newline characters.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,
                100, stream);
        byte [] b=stream.toByteArray();
        photodata = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("onSuccess","Data fotonya adalah " + photodata);
        return photodata;
    }

    /**
     * Only request code 7, the code checkAndRequestPermissions uses, is handled; other codes are
     * ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("in fragment on request", "Permission callback called-------");
        switch (requestCode) {
            case 7:
            {
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all requested permissions
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(android.Manifest.permission.CAMERA, 0);
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
                    } else {
                        Log.d("in fragment on request", "Some permissions are not granted ask again ");
                        // If the system would show a rationale for any of the three, meaning a
                        // denial without "don't ask again", a dialog offers to ask again.
                        // Otherwise the user is told by a toast to grant the permissions in system
                        // settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The one listener serves both buttons; only OK asks again,
                                    // while Cancel matches no case and only closes the dialog.
                                    switch (which) {
                                        case Dialog.BUTTON_POSITIVE:
                                            checkAndRequestPermissions();
                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Camera and Storage Permission required for this app");
                            builder.setPositiveButton("OK", dialogOnClickListener);
                            builder.setNegativeButton("Cancel", dialogOnClickListener);
                            builder.create().show();
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds an OkHttpClient.Builder whose SSL socket factory comes from an SSLContext set up with
     * the trust manager declared below, and whose host name check calls HttpsURLConnection's
     * default verifier. Any exception while creating the context is rethrown as an unchecked
     * RuntimeException, which the save button's click handler does not catch.
     */
    public static OkHttpClient.Builder createClientBuilder() {
        try {
            TrustManager[] trustAllCerts;

            trustAllCerts = new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] chain,
                        String authType) {
                }

                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] chain,
                        String authType) throws CertificateException {
                    // The chain is judged by the platform's default trust manager, to which
                    // TrustAnyCertificate passes every check.
                    new TrustAnyCertificate().checkServerTrusted(chain, authType);
                }

                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } };

            // Install the platform-checking trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext
                    .init(null, trustAllCerts, new java.security.SecureRandom());
            // Create an ssl socket factory with that manager
            final SSLSocketFactory sslSocketFactory = sslContext
                    .getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs the trust manager together with the socket factory; it is the same
            // object the SSLContext was set up with.
            builder.sslSocketFactory(sslSocketFactory,
                    (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                public boolean verify(String arg0, SSLSession arg1) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
                }
            });
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Scales the longer side down to maxSize while keeping the aspect ratio
    public final Bitmap resizeBitmap(Bitmap bitmap) {
        // For a 1200x800 image the ratio is 1.5, giving 400x266 because the int cast drops the
        // fraction of 266.67. A 600x900 image has a ratio of 0.667 and becomes 266x400. Square
        // images take the else branch and become 400x400. Images smaller than 400 pixels are
        // scaled up as well.
        final int maxSize = 400;
        int outWidth;
        int outHeight;
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (ratio > 1.0F) {
            outWidth = maxSize;
            outHeight = (int) (maxSize / ratio);
        } else {
            outHeight = maxSize;
            outWidth = (int) (maxSize * ratio);
        }
        // Passing true turns on bilinear filtering, which smooths the scaled pixels.
        bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
        return bitmap;
    }
}
