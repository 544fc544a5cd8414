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

import c.c_2;
import c.i_2;
import c.k;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import e.d_2;

import java.util.ArrayList;

import l4.c0_2;

import app.pas.net.DashboardProfileCallback;

import z3.w_2;

/**
 * Home screen with a side drawer, a bottom bar and a set of cards that each open one feature
 * screen. It also requests the profile when it starts.
 */
public class DashboardActivity extends i_2 implements NavigationView.OnNavigationItemSelectedListener {
    public BottomNavigationView bottomNavigation;
    public CircleImageView profileImage;
    public TextView nameText, emailText;
    public String fullName, emailAddress, phoneNumber, photoUrl;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.n()) {
            drawer.b();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        SharedPreferences sharedPreferences = getSharedPreferences("pas-kargo-dark-mode", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // With no saved preference, the dark theme is the default.
        if (sharedPreferences.getBoolean("IsNightMode", true)) {
            // dark theme
            k.w(2);
            applyStatusBarStyle(0, window);
        } else {
            // light theme
            k.w(1);
            applyStatusBarStyle(1, window);
        }
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        t().x(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        c_2 toggle = new c_2(
                this, drawer, toolbar);
        // The list can still be null here, so it is created before the toggle is added.
        if (drawer.u == null) {
            drawer.u = new ArrayList<>();
        }
        drawer.u.add(toggle);
        // sync the toggle's indicator with the current drawer state
        toggle.e(toggle.b.n() ? 1.0F : 0.0F);
        d_2 arrowDrawable = toggle.c_4;
        int stateDescription = toggle.b.n() ? toggle.e : toggle.d;
        // Setting the flag below means this warning is logged at most once per toggle.
        if (!toggle.f && !toggle.a.d()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.f = true;
        }
        toggle.a.b(arrowDrawable, stateDescription);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // getProfileInfo
        profileImage = (CircleImageView) navigationView.c().findViewById(R.id.foto);
        nameText = (TextView) navigationView.c().findViewById(R.id.nama);
        emailText = (TextView) navigationView.c().findViewById(R.id.email);

        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // The cast only holds while the bottom bar is a direct child of a CoordinatorLayout. Any
        // other parent throws ClassCastException here.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationBehavior());
        // Selecting home from code also goes through navigationListener, which accepts it.
        bottomNavigation.setSelectedItemId(R.id.navigationHome);

        findViewById(R.id.floatingActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.r();
            }
        });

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
        // A missing key is sent as an empty string, and the request still goes out.
        String androidKey = sharedPreferences1.getString("androidKey", "");

        c0_2.a_2 builder = new c0_2.a_2();
        builder.a();
        builder.d.add(new n4.c_2());
        builder.b = new w_2(new w_2.b());
        ApiInterface apiService = (ApiInterface) builder.b().b();

        apiService.getProfile(androidKey).y(new DashboardProfileCallback(this));
    }

    // bottom navigation listener
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            // Returning false keeps the profile item from showing as selected. Home and any other
            // id are accepted.
            switch (menuItem.getItemId()) {
                case R.id.navigationProfile:
                    return false;
                case R.id.navigationHome:
                default:
                    return true;
            }
        }
    };

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Both dm_item and app_info open AboutActivity. The drawer closes for every item,
        // including ids with no case, and returning true marks the item as selected.
        switch (menuItem.getItemId()) {
            case R.id.profil_item:
                Intent profileIntent = new Intent(DashboardActivity.this, ProfileActivity.class);
                startActivity(profileIntent);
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
        drawer.b();
        return true;
    }

    /**
     * Both branches set the same colour. They differ only in the light-status-bar flag, which
     * draws dark status bar icons for a light background.
     */
    public void applyStatusBarStyle(int theme, Window window) {
        // change the status bar if marshmallow and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setStatusBarColor only takes effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // dark mode passes 0, light mode passes 1
            if (theme == 0) {
                window.setStatusBarColor(getResources().getColor(R.color.contentStatusBar));
            } else {
                window.setStatusBarColor(getResources().getColor(R.color.contentStatusBar));
                // This replaces every other system UI visibility flag with this single one.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
