/*
 * Supplies the three billing tabs to a view pager. getCount() and getPageTitle() both read the
 * titles array, and getItem() maps each position to a newly built fragment, so the array order
 * must match the switch. The context argument is accepted but never stored.
 */
package adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.listing.BilingExpiredFragment;
import app.listing.BilingFragment;
import app.listing.PenagihanFragment;

public class BillingPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"Penagihan", "Kode Billing", "Billing Expired"};

    public BillingPagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PenagihanFragment();
            case 1:
                return new BilingFragment();
            // Every position other than 0 and 1 lands here, so only position 2 is expected while
            // titles holds three entries.
            default:
                return new BilingExpiredFragment();
        }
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
