/*
 * Runs the main hub screen. onCreate applies the saved night-mode choice before the layout is
 * inflated, then wires up the drawer, the bottom bar with its sliding behavior and eight cards,
 * each of which opens a feature screen. Last, it fetches the profile through Retrofit and hands
 * the reply to DashboardProfileCallback together with this activity. Menu selections go to two
 * listeners, one for the drawer and one for the bottom bar, and back closes an open drawer before
 * it leaves the screen.
 */
package com.garbelio.obusoettakargo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import api.ApiInterface;
import api.ApiService;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.view.GravityCompat;

import java.util.ArrayList;

import retrofit2.Retrofit;

import app.pas.net.DashboardProfileCallback;

import okhttp3.OkHttpClient;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public BottomNavigationView bottomNavigation;
    public CircleImageView profileImage;
    public TextView nameText, emailText;
    public String fullName, emailAddress, phoneNumber, photoUrl;
    public String fotoPath, fotoFile;
    // The profile reply writes these: the header views under the names DashboardProfileCallback uses
    public String namaLengkap, email;
    public TextView namaLengkapText;
    public CircleImageView fotoProfilImage;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When the drawer is open, back only closes it and the activity stays.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, which is why this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        SharedPreferences sharedPreferences = getSharedPreferences("pas-kargo-dark-mode", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The default is true, so dark mode is used when no choice has been saved yet.
        if (sharedPreferences.getBoolean("IsNightMode", true)) {
            // dark theme
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            applyStatusBarStyle(0, window);
        } else {
            // light theme
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            applyStatusBarStyle(1, window);
        }
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Ties the toolbar's navigation icon to the drawer, so the icon opens the drawer and shows
        // its state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // sync the toggle's indicator with the current drawer state
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // getProfileInfo
        profileImage = navigationView.getHeaderView(0).findViewById(R.id.foto);
        nameText = navigationView.getHeaderView(0).findViewById(R.id.nama);
        emailText = navigationView.getHeaderView(0).findViewById(R.id.email);
        // These assignments make the same header views reachable under both field names.
        namaLengkapText = nameText;
        fotoProfilImage = profileImage;

        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // This cast needs the bottom bar's parent to be a CoordinatorLayout, and it throws
        // otherwise.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationBehavior());
        // The listener is set first, so this selection goes through navigationListener, where home
        // returns true and nothing is launched.
        bottomNavigation.setSelectedItemId(R.id.navigationHome);

        findViewById(R.id.floatingActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // Each card starts its screen without finishing the dashboard, so back returns here.
        CardView cardPasOrang = findViewById(R.id.pas_orang);
        cardPasOrang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, PersonelActivity.class);
                startActivity(intent);
            }
        });

        CardView cardPasKendaraan = findViewById(R.id.pas_kendaraan);
        cardPasKendaraan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, KendaraanActivity.class);
                startActivity(intent);
            }
        });

        CardView cardKodeBilling = findViewById(R.id.kode_billing);
        cardKodeBilling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, BillingActivity.class);
                startActivity(intent);
            }
        });

        CardView cardStatusBayar = findViewById(R.id.status_bayar);
        cardStatusBayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, PembayaranActivity.class);
                startActivity(intent);
            }
        });

        CardView cardMonitoringOrang = findViewById(R.id.monitoring_orang);
        cardMonitoringOrang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, MonitoringPasOrangActivity.class);
                startActivity(intent);
            }
        });

        CardView cardMonitoringKendaraan = findViewById(R.id.monitoring_kendaraan);
        cardMonitoringKendaraan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, MonitoringPasKendaraanActivity.class);
                startActivity(intent);
            }
        });

        CardView cardPenerbitan = findViewById(R.id.penerbitan);
        cardPenerbitan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, PenerbitanActivity.class);
                startActivity(intent);
            }
        });

        CardView cardLaporan = findViewById(R.id.laporan);
        cardLaporan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, LaporanActivity.class);
                startActivity(intent);
            }
        });


        ///////// retrofit ///////////
        // --variable init-- //
        SharedPreferences sharedPreferences1 = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // If no key has been stored, an empty string is sent as it is.
        String androidKey = sharedPreferences1.getString("androidKey", "");

        // A new Retrofit instance is built on each onCreate. The scalars converter handles only
        // String and primitive bodies.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiService.BASE_URL);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.client(new OkHttpClient());
        ApiInterface apiService = builder.build().create(ApiInterface.class);

        // The call runs asynchronously, and the callback receives a reference to this activity for
        // when the reply arrives.
        apiService.getProfile(androidKey).enqueue(new DashboardProfileCallback(this));
    }

    // bottom navigation listener
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            // The profile item opens its screen and returns false, so the highlighted item stays
            // on home. Home and any other id return true, which selects that item.
            switch (menuItem.getItemId()) {
                case R.id.navigationProfile:
                    startActivity(new Intent(DashboardActivity.this, ProfilActivity.class));
                    return false;
                case R.id.navigationHome:
                default:
                    return true;
            }
        }
    };

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Both dm_item and app_info open AboutActivity. An id not listed here launches nothing,
        // but the drawer is still closed below.
        switch (menuItem.getItemId()) {
            case R.id.profil_item:
                Intent profileIntent = new Intent(DashboardActivity.this, ProfileActivity.class);
                startActivity(profileIntent);
                break;
            case R.id.info_item:
                startActivity(new Intent(DashboardActivity.this, InfoActivity.class));
                break;
            case R.id.download_item:
                startActivity(new Intent(DashboardActivity.this, DownloadActivity.class));
                break;
            case R.id.dm_item:
            case R.id.app_info:
                // intent about
                Intent aboutIntent = new Intent(DashboardActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.daftar_asosiasi:
                Intent daftarAsosiasiIntent = new Intent(DashboardActivity.this,DaftarAsosiasiActivity.class);
                startActivity(daftarAsosiasiIntent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes after every selection, and returning true marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Pass theme 0 for dark and any other value for light. Both branches use the same bar color,
     * and light only adds the flag that gives dark status-bar icons. Below API 23 the method does
     * nothing.
     */
    public void applyStatusBarStyle(int theme, Window window) {
        // change the status bar if marshmallow and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // dark mode passes 0, light mode passes 1
            if (theme == 0) {
                window.setStatusBarColor(getResources().getColor(R.color.contentStatusBar));
            } else {
                window.setStatusBarColor(getResources().getColor(R.color.contentStatusBar));
                // setSystemUiVisibility replaces all current UI visibility flags with this single
                // flag.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
