package app.listing;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.BillingActivity;

import l4.a0_2;
import l4.d_2;
import z3.f0_2;

/**
 * Handles the generateBilling reply. Every path hides the progress bar shown by
 * BillingClickListener.
 */
public class BillingResponseCallback implements d_2<f0_2> {

    public final PenagihanFragment fragment;

    public BillingResponseCallback(PenagihanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a0_2 response) {
        // This branch shows the toast reporting the billing as generated, then moves to
        // BillingActivity.
        if (response.b()){
            Toast.makeText(fragment.g(), "Data Billing berhasil digenerate !", Toast.LENGTH_SHORT).show();
            Log.i("debug", "onResponse: BERHASIL");

            fragment.progressBar.setVisibility(View.GONE);

            Intent moveWithObjectIntent = new Intent(fragment.g(), BillingActivity.class);
            // CLEAR_TOP finishes activities above an existing BillingActivity in the task and
            // brings that activity forward.
            moveWithObjectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            moveWithObjectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            androidx.fragment.app.i_2 host = fragment.t;
            // With no host, this throws IllegalStateException instead of silently skipping the
            // navigation.
            if (host == null) {
                throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
            }
            host.t(fragment, moveWithObjectIntent, -1);

        } else {
            Toast.makeText(fragment.g(), "Data Billing gagal digenerate !", Toast.LENGTH_SHORT).show();
            Log.e("onResponse", "onResponse: " + response.a.e);
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void b(Throwable t) {
        Toast.makeText(fragment.g(), "Ada sesuatu yang salah !", Toast.LENGTH_SHORT).show();
        Log.e("onFailure", "onFailure: " + t);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
