/*
 * Lets the user view and edit a profile and change its photo. onCreateView binds the form, reads
 * androidKey from MyPrefs and builds a Retrofit client on an OkHttp builder that checks
 * certificates against the platform trust store. It then requests the profile, which
 * ProfileLoadCallback copies into the fields and inputs, and hands the same key to
 * SaveClickListener. Camera and gallery results come back through onActivityResult, which scales
 * the image so its longer side is 400 pixels, shows it and stores it Base64-encoded in photoData.
 * Camera and storage permissions are requested under code 7 on API 23 and later.
 */
package app.listing;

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
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.garbelio.obusoettakargo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.Callback;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import api.ApiInterface;
import api.ApiService;

import com.bumptech.glide.request.RequestOptions;

import okhttp3.OkHttpClient;

public final class ProfileFragment extends Fragment {
    public EditText nameInput;
    public EditText companyInput;
    public EditText addressInput;
    public EditText emailInput;
    public EditText phoneInput;
    public CircleImageView profileImage;
    public Button saveButton;
    public ProgressBar progressBar;
    /**
     * Base64 PNG of the latest chosen photo, written by encodeImage. It stays empty until a photo
     * is taken or picked.
     */
    public String photoData = "";
    /**
     * Filled by ProfileLoadCallback from the profile response; photoUrl is built from photoPath
     * and photoFile.
     */
    public String fullName;
    public String company;
    public String address;
    public String email;
    public String phone;
    public String photoPath;
    public String photoFile;
    public String photoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profil, container, false);

        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        nameInput = rootView.findViewById(R.id.txt_nama_lengkap);
        companyInput = rootView.findViewById(R.id.txt_nama_perusahaan);
        addressInput = rootView.findViewById(R.id.txt_alamat);
        emailInput = rootView.findViewById(R.id.txt_email);
        phoneInput = rootView.findViewById(R.id.txt_telepon);
        progressBar = rootView.findViewById(R.id.progressBar);
        saveButton = rootView.findViewById(R.id.btn_simpan_data);
        profileImage = rootView.findViewById(R.id.img_profile_account);
        profileImage.setOnClickListener(new PhotoPickerClickListener(this));

        // An empty string is used when no key has been stored. The same value goes to both the
        // profile request and the save listener.
        SharedPreferences sharedPrefs = this.getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String androidKey = sharedPrefs.getString("androidKey", "");
        // The spinner shown here is hidden by ProfileLoadCallback when a response arrives.
        progressBar.setVisibility(ProgressBar.VISIBLE);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ApiService.BASE_URL);
        // The scalars converter keeps the body as a raw String, and the callbacks parse it
        // themselves with JSONObject.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        OkHttpClient.Builder trustedClient = createTrustedClient();
        // TLS settings for the client come from createTrustedClient.
        retrofitBuilder.client(trustedClient.build());
        ApiInterface apiService = retrofitBuilder.build().create(ApiInterface.class);

        Callback<String> callback = new ProfileLoadCallback(this);
        // enqueue runs the request asynchronously, so the inputs stay empty until
        // ProfileLoadCallback fills them.
        apiService.getProfile(androidKey).enqueue(callback);

        saveButton.setOnClickListener(new SaveClickListener(this, androidKey));

        // Runtime permission requests exist only from API 23 on; on older versions, manifest
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoragePermissions();
        }

        return rootView;
    }

    /**
     * Builds an OkHttp builder whose socket factory and trust manager come from the default
     * TrustManagerFactory initialised with a null KeyStore, which loads the system's trusted
     * roots. Any setup exception is rethrown unchecked, so a failure here aborts onCreateView.
     */
    public static OkHttpClient.Builder createTrustedClient() {
        try {
            // Validate against the platform's default trust store
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] tm = factory.getTrustManagers();

            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, tm, new SecureRandom());
            SSLSocketFactory sslSocketFactory = context.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs the trust manager alongside the socket factory, so the default
            // factory's first trust manager is cast to X509TrustManager.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)tm[0]);
            // The platform's default verifier checks that the server certificate matches the host
            // name.
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            return builder;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("in fragment on request", "Permission callback called-------");
        // 7 is the request code that checkStoragePermissions uses; results for other codes are
        // ignored.
        if (requestCode == 7) {
            // All three permissions start as granted, so any left out of this request because they
            // were already held still count as granted; the loop then overwrites the ones that
            // were asked. For example, if only CAMERA was requested and denied, the map ends with
            // CAMERA denied and the two storage permissions granted.
            Map<String, Integer> perms = new HashMap<>();
            perms.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            perms.put("android.permission.CAMERA", PackageManager.PERMISSION_GRANTED);
            perms.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);

            // The platform delivers an empty grantResults when the request is interrupted, and in
            // that case nothing is checked.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; ++i) {
                    // permissions and grantResults are parallel arrays, so index i pairs each name
                    // with its result.
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get("android.permission.WRITE_EXTERNAL_STORAGE").equals(PackageManager.PERMISSION_GRANTED)
                        && perms.get("android.permission.CAMERA").equals(PackageManager.PERMISSION_GRANTED)
                        && perms.get("android.permission.READ_EXTERNAL_STORAGE").equals(PackageManager.PERMISSION_GRANTED)) {
                    Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
                } else {
                    Log.d("in fragment on request", "Some permissions are not granted ask again ");
                    // shouldShowRequestPermissionRationale is false for a permission that is
                    // granted or denied with don't-ask-again. When it is false for all three, the
                    // only way left is the system settings, so a toast says so. Otherwise a dialog
                    // explains the need, and OK asks again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Toast.makeText(this.getContext(), "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    } else {
                        DialogInterface.OnClickListener permissionCallback = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Only the positive button asks again; Cancel reaches
                                        // default and just returns.
                                        checkStoragePermissions();
                                    default:
                                        return;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                        builder.setMessage("Camera and Storage Permission required for this app");
                        builder.setPositiveButton("OK", permissionCallback);
                        builder.setNegativeButton("Cancel", permissionCallback);
                        builder.create().show();
                    }
                }
            }
        }
    }

    /**
     * Compresses to PNG, which is lossless so the quality of 100 has no effect, then
     * Base64-encodes with the DEFAULT flag, which inserts line breaks. The text is stored in
     * photoData as well as returned.
     */
    public String encodeImage(Bitmap bitmaps) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmaps.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream)byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        this.photoData = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("onSuccess", "Data fotonya adalah " + this.photoData);
        return this.photoData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera capture. The storage root is scanned for the temp.jpg that
        // PhotoSourceListener told the camera to write; listFiles returning null counts as no
        // entries.
        if (requestCode == 1) {
            File f = new File(Environment.getExternalStorageDirectory().toURI());
            Log.d("Data", "Data filenya adalah " + f);
            File[] files = f.listFiles();
            int lenFiles = files == null ? 0 : files.length;

            for (int index = 0; index < lenFiles; ++index) {
                File candidate = files[index];
                if (candidate.getName().equals("temp.jpg")) {
                    f = candidate;
                    break;
                }
            }

            try {
                BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
                Bitmap thumbnail = BitmapFactory.decodeFile(f.getAbsolutePath(), btmapOptions);
                // The bitmap is scaled first, so both the preview and photoData use the 400-pixel
                // version.
                thumbnail = this.resizeBitmap(thumbnail);
                profileImage.setImageBitmap(thumbnail);
                this.encodeImage(thumbnail);
                // The scaled image is saved under Phoenix/default in external storage, in a file
                // named by the current time in milliseconds.
                String path = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Phoenix" + File.separator + "default";
                // The captured temp.jpg is deleted once its bitmap is in memory.
                f.delete();
                File outputFile = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");

                try {
                    OutputStream fOut = new FileOutputStream(outputFile);
                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    // Glide then loads the saved file circle-cropped into the view, replacing the
                    // plain bitmap set above.
                    Glide.with(this).load(outputFile).apply(RequestOptions.circleCropTransform()).circleCrop().into(profileImage);
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException notFound) {
                    notFound.printStackTrace();
                } catch (IOException ioError) {
                    ioError.printStackTrace();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Request code 2 is the gallery pick. data carries the chosen content Uri, and its
                // _data column gives a filesystem path for BitmapFactory.
                if (requestCode == 2 && data != null) {
                    Uri selectedImageUri = data.getData();
                    Log.d("onSuccess", "Data URL nya" + selectedImageUri);
                    String[] projection = new String[]{"_data"};
                    Cursor cursor = this.getActivity().getContentResolver().query(selectedImageUri, projection, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    Bitmap thumbnail = BitmapFactory.decodeFile(picturePath);
                    thumbnail = this.resizeBitmap(thumbnail);
                    Log.w("path of image from gallery......******************.........", "" + picturePath);
                    profileImage.setImageBitmap(thumbnail);
                    this.encodeImage(thumbnail);
                    // Glide replaces the plain bitmap with a circle-cropped copy of the same
                    // scaled image.
                    Glide.with(this).load(thumbnail).apply(RequestOptions.circleCropTransform()).into(profileImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales so the longer side becomes 400 pixels while keeping the aspect ratio, truncating the
     * shorter side. For example, 1200x800 gives a ratio of 1.5 and becomes 400x266, and 600x900
     * gives 0.667 and becomes 266x400. A square takes the portrait branch and becomes 400x400, and
     * smaller images are enlarged to the same sizes.
     */
    public Bitmap resizeBitmap(Bitmap thumbnail) {
        float aspectRatio = (float)thumbnail.getWidth() / (float)thumbnail.getHeight();

        int width;
        int height;
        if (aspectRatio > 1.0F) {
            // Landscape orientation
            width = 400;
            height = (int)(width / aspectRatio);
        } else {
            // Portrait orientation
            height = 400;
            width = (int)(height * aspectRatio);
        }
        return Bitmap.createScaledBitmap(thumbnail, width, height, true);
    }

    /**
     * Collects whichever of write storage, camera and read storage are not yet granted and
     * requests them together under code 7. It returns false when a request was made and true when
     * all three were already held; the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkStoragePermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this.getContext(), "android.permission.CAMERA");
        int writePermission = ContextCompat.checkSelfPermission(this.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(this.getContext(), "android.permission.READ_EXTERNAL_STORAGE");
        ContextCompat.checkSelfPermission(this.getContext(), "android.permission.MANAGE_EXTERNAL_STORAGE");
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.CAMERA");
        }

        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this.getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 7);
            return false;
        } else {
            return true;
        }
    }
}
