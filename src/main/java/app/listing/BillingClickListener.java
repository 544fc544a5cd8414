/*
 * Collects the ids of the billing rows the user has ticked and posts them to the
 * billing-generation endpoint. The device key and token come from the private "MyPrefs"
 * preferences. Selection is read from the fragment's adapter, where PenagihanItemClickListener
 * toggles it. The fragment's progress bar is shown before the call, and BillingResponseCallback
 * receives the response and hides the bar again.
 */
package app.listing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import api.ApiService;
import model.Billing;

public class BillingClickListener implements View.OnClickListener{

    public final PenagihanFragment fragment;

    public BillingClickListener(PenagihanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String androidKEY = sharedPreferences.getString("androidKey","");
        String tokenKEY = sharedPreferences.getString("tokenKey","");

        StringBuilder datas = new StringBuilder();
        for (Billing item : fragment.adapter.items) {
            if (item.selected) {
                datas.append(item.id).append("|");
            }
        }

        // Appending a bar after each id and splitting on bars with optional surrounding whitespace
        // gives one element per id. Ticked ids 4 and 9 build "4|9|", which splits to ["4", "9"]
        // because split drops trailing empty strings. With nothing ticked the list holds a single
        // empty string.
        List<String> DATAES = Arrays.asList(datas.toString().split("\\s*[|]\\s*"));
        ArrayList<String> myArrayList = new ArrayList<>(DATAES);

        Log.d("Data", "Datanya adalah " + androidKEY);
        Log.d("Data", "Datanya adalah " + myArrayList);

        PenagihanFragment disBilling = fragment;

        disBilling.progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // The stored token is sent as the whole Authorization header value, with no scheme prefix
        // added here.
        headers.put("Authorization", tokenKEY);

        ApiService.getInstance()
                .generateBilling(headers, androidKEY, myArrayList)
                .enqueue(new BillingResponseCallback(disBilling));
    }
}
