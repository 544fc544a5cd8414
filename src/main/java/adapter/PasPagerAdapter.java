/*
 * Builds the tab set for one of two vehicle-pass screens, chosen by the type of the context passed
 * in. The constructor sets penerbitan and the matching titles together, and getItem() branches on
 * the same flag, so each title stays paired with its fragment. getCount() and getPageTitle() only
 * read titles.
 */
package adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garbelio.obusoettakargo.PenerbitanActivity;

import app.listing.MonitoringPasKendaraanFragment;
import app.listing.MonitoringPasKendaraanRejectFragment;
import app.listing.PenerbitanBelumFragment;
import app.listing.PenerbitanSudahFragment;

/**
 * Serves two screens: PenerbitanActivity gets the issuance tabs, MonitoringPasKendaraanActivity
 * the vehicle monitoring tabs.
 */
public class PasPagerAdapter extends FragmentPagerAdapter {

    private final boolean penerbitan;
    private final String[] titles;

    public PasPagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
        // Checked once here. A context that is not itself a PenerbitanActivity, including a
        // wrapper around one, gets the monitoring tabs.
        this.penerbitan = context instanceof PenerbitanActivity;
        if (penerbitan) {
            titles = new String[]{"Belum Terbit", "Sudah Terbit"};
        } else {
            titles = new String[]{"Monitoring", "Ditolak"};
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Both branches treat every position other than 0 as the second tab, which matches the
        // two-entry titles arrays.
        if (penerbitan) {
            if (position == 0) {
                return new PenerbitanBelumFragment();
            }
            return new PenerbitanSudahFragment();
        }
        if (position == 0) {
            return new MonitoringPasKendaraanFragment();
        }
        return new MonitoringPasKendaraanRejectFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
