/*
 * Handles the result of the billing-generation request queued by BillingClickListener. A 2xx
 * response shows a success toast and opens BillingActivity. A non-2xx status or a transport
 * failure shows an error toast and logs the cause. All three outcomes hide the fragment's progress
 * bar, so the spinner shown on click does not stay up.
 */
package app.listing;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.BillingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class BillingResponseCallback implements Callback<ResponseBody> {

    public final PenagihanFragment fragment;

    public BillingResponseCallback(PenagihanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()){
            Toast.makeText(fragment.getActivity(), "Data Billing berhasil digenerate !", Toast.LENGTH_SHORT).show();
            Log.i("debug", "onResponse: BERHASIL");

            fragment.progressBar.setVisibility(View.GONE);

            Intent moveWithObjectIntent = new Intent(fragment.getActivity(), BillingActivity.class);
            // CLEAR_TOP removes any activities sitting above an existing BillingActivity in the
            // task rather than stacking a second instance on top of them.
            moveWithObjectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            moveWithObjectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(moveWithObjectIntent);

        } else {
            Toast.makeText(fragment.getActivity(), "Data Billing gagal digenerate !", Toast.LENGTH_SHORT).show();
            // Retrofit's message() is the HTTP status reason phrase, not the response body.
            Log.e("onResponse", "onResponse: " + response.message());
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(fragment.getActivity(), "Ada sesuatu yang salah !", Toast.LENGTH_SHORT).show();
        Log.e("onFailure", "onFailure: " + t);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
