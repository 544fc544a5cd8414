/*
 * Supplies the two person-pass tabs, Monitoring and Ditolak, to a view pager. The tab count and
 * titles come from one array, and getItem() builds a fresh fragment whose index must line up with
 * that array; the context argument is ignored.
 */
package adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.listing.MonitoringPasOrangFragment;
import app.listing.MonitoringPasOrangRejectFragment;

public class PasOrangPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"Monitoring", "Ditolak"};

    public PasOrangPagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new MonitoringPasOrangFragment();
        }
        // Any position other than 0 falls through to the rejected list, which is position 1 while
        // titles has two entries.
        return new MonitoringPasOrangRejectFragment();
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
