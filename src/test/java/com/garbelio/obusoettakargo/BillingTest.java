/*
 * Exercises the billing screens end to end. Approved requests are selected in the Penagihan tab
 * and turned into one billing code, and single requests and whole codes are cancelled from their
 * detail screens. Expired codes are listed and cancelled, and generation is refused when nothing
 * is selected. A code paid while its detail screen is open cannot be cancelled, and an error
 * message appears when the backend is down. The payments list shows its receipt image. Each test
 * seeds the Store directly, then opens the Kode Billing card from a registered dashboard. Tab
 * indexes are 0 Penagihan, 1 active codes and 2 expired codes.
 */
package com.garbelio.obusoettakargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import app.listing.BilingExpiredFragment;
import app.listing.BilingFragment;
import app.listing.PenagihanFragment;

import backend.BackendServer;
import backend.Store;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Penagihan and generating a billing code, active and expired codes, payment status. */
public class BillingTest extends AppTest {

    /** A pass of the device that the back office has approved: it waits in penagihan. */
    private Store.Pass approved(Store.Device d, String nama, String nomor) {
        // Fields of a person pass, with the company copied from the device's record.
        Map<String, String> v = new HashMap<>();
        v.put("nama_lengkap", nama);
        v.put("jenis_identitas", "KTP");
        v.put("nomor_identitas", nomor);
        v.put("perusahaan_nm", d.perusahaan);
        v.put("pas_start_date", "2026-1-5");
        // The steps run in a fixed order: add, submit, then approve. The returned pass is the
        // approved one.
        Store.Pass p = store.addPass(Store.ORANG, d, v, new HashMap<>());
        store.submit(Store.ORANG, d, p.id);
        return store.approve(p.id);
    }

    /** Opens the Kode Billing card and shows one of its tabs, once its list has loaded. */
    private BillingActivity billing(DashboardActivity dashboard, int page) {
        dashboard.findViewById(R.id.kode_billing).performClick();
        // Waits for the dashboard to start BillingActivity before switching to the tab.
        return tab(next(BillingActivity.class), page);
    }

    private static BillingActivity tab(BillingActivity activity, int page) {
        // Changing the page creates the tab's fragment; idling lets that finish before the
        // fragment is looked up.
        activity.pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        // A tab counts as loaded once its progress bar is GONE.
        waitFor("the tab's list", () -> fragment(activity, page).getView().findViewById(R.id.progressBar)
                .getVisibility() == View.GONE);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(BillingActivity activity, int page) {
        // This list must follow the pager's tab order, so page 1 maps to BilingFragment.
        Class<?> type = Arrays.asList(PenagihanFragment.class, BilingFragment.class, BilingExpiredFragment.class).get(page);
        // Finds the fragment among the attached ones by type and returns the first match.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text can satisfy
        // the wait. The stopped-server test resets toasts between its two identical messages for
        // this reason.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void selectedRequestsBecomeOneBillingCodeAndARequestCanBeCancelledFromItsDetail() {
        DashboardActivity dashboard = startRegistered("bill-gen-1", "Gen");
        Store.Device d = store.device("bill-gen-1");
        Store.Pass a = approved(d, "Ani", "3201"), b = approved(d, "Budi", "3202"), c = approved(d, "Cici", "3203");
        // The tariff is set after approval, yet the total below is 150000, two passes at 75000;
        // the tariff therefore counts when the code is generated.
        store.setTariff(Store.ORANG, 75000);

        PenagihanFragment penagihan = fragment(billing(dashboard, 0), 0);
        assertEquals(3, penagihan.adapter.getCount());
        // Rows 0 and 2 are Ani and Cici, since the list keeps approval order, and the stored
        // passIds confirm this. Budi stays unselected.
        shadowOf(penagihan.listView).performItemClick(0);
        shadowOf(penagihan.listView).performItemClick(2);
        // A freshly inflated row reflects the item's selected flag, so the tick shows that the
        // click changed the data, not only a view.
        View row = penagihan.adapter.getView(2, null, penagihan.listView);
        assertTrue(((CheckBox) row.findViewById(R.id.cb_row_billing_check_selected)).isChecked());
        penagihan.getView().findViewById(R.id.btn_biling).performClick();

        // Generation reopens BillingActivity, and its Penagihan tab must reload before the counts
        // are checked.
        penagihan = fragment(tab(next(BillingActivity.class), 0), 0);
        toast("Data Billing berhasil digenerate !");
        // The newest billing is the last one in the store's list.
        Store.Billing billing = store.billings().get(store.billings().size() - 1);
        assertEquals(Arrays.asList(a.id, c.id), billing.passIds);
        assertEquals(150000, billing.total);
        assertEquals(Store.ACTIVE, billing.state);
        // Only Budi is still waiting.
        assertEquals(1, penagihan.adapter.getCount());

        // Row 0 is now Budi's request, the only one left.
        penagihan.adapter.getView(0, null, penagihan.listView).findViewById(R.id.btn_row_billing_check_detail).performClick();
        DetailPenagihanActivity detail = next(DetailPenagihanActivity.class);
        assertEquals("Budi", detail.namaPemohon.getText().toString());
        assertEquals("3202", detail.nomorIdentitas.getText().toString());
        detail.cancelButton.performClick();
        next(BillingActivity.class);
        toast("Data Permohonan berhasil dicancel !");
        // Cancelling from the request's detail changes the pass itself, not any billing.
        assertEquals(Store.CANCELLED, store.pass(b.id).state);
    }

    @Test
    public void generatingWithNothingSelectedIsRefused() {
        DashboardActivity dashboard = startRegistered("bill-none-1", "None");
        approved(store.device("bill-none-1"), "Dedi", "3301");
        // Counted first, so the check does not depend on billings made by earlier tests.
        int before = store.billings().size();

        PenagihanFragment penagihan = fragment(billing(dashboard, 0), 0);
        penagihan.getView().findViewById(R.id.btn_biling).performClick();
        toast("Data Billing gagal digenerate !");
        // The spinner must be hidden after a refusal as well.
        assertEquals(View.GONE, penagihan.progressBar.getVisibility());
        assertEquals(before, store.billings().size());
    }

    @Test
    public void anActiveCodeShowsItsTotalsAndCancellingPutsItsRequestsBackInPenagihan() {
        DashboardActivity dashboard = startRegistered("bill-act-1", "Act");
        Store.Device d = store.device("bill-act-1");
        Store.Pass p = approved(d, "Eka", "3401");
        // Generated directly in the store with two passes, so the code exists before the screen
        // loads.
        Store.Billing code = store.generateBilling(d, Arrays.asList(p.id, approved(d, "Fani", "3402").id));

        BilingFragment list = fragment(billing(dashboard, 1), 1);
        assertEquals(1, list.adapter.getCount());
        shadowOf(list.listView).performItemClick(0);
        DetailBilingActivity detail = next(DetailBilingActivity.class);
        assertEquals(code.kode, detail.receiptNumber.getText().toString());
        assertEquals("PT Act", detail.companyName.getText().toString());
        assertEquals("2", detail.totalPas.getText().toString());
        // The screen shows text, so the total is compared as a string.
        assertEquals(String.valueOf(code.total), detail.totalPayment.getText().toString());
        assertEquals(code.invoiceDate, detail.invoiceDate.getText().toString());

        detail.cancelButton.performClick();
        // After the cancel the app lands on BillingActivity. Tab 0 is checked first, then tab 1 on
        // the same activity.
        BillingActivity again = tab(next(BillingActivity.class), 0);
        toast("Data Biling berhasil dicancel !");
        assertEquals(Store.CANCELLED, store.billing(code.id).state);
        // Both passes return to Penagihan, and no active code remains.
        assertEquals(2, ((PenagihanFragment) fragment(again, 0)).adapter.getCount());
        assertEquals(0, ((BilingFragment) fragment(tab(again, 1), 1)).adapter.getCount());
    }

    @Test
    public void aCodePaidWhileItsDetailIsOpenCannotBeCancelled() {
        DashboardActivity dashboard = startRegistered("bill-paid-1", "Paid");
        Store.Device d = store.device("bill-paid-1");
        Store.Billing code = store.generateBilling(d, Arrays.asList(approved(d, "Gita", "3501").id));

        BilingFragment list = fragment(billing(dashboard, 1), 1);
        shadowOf(list.listView).performItemClick(0);
        DetailBilingActivity detail = next(DetailBilingActivity.class);
        // Paid on the server after the detail screen has loaded, so the screen still offers cancel
        // while the backend now refuses it.
        store.payBilling(code.id, null);
        detail.cancelButton.performClick();
        toast("Data Biling gagal dicancel !");
        assertEquals(View.GONE, detail.progressBar.getVisibility());
        // The code stays PAID after the refused cancel.
        assertEquals(Store.PAID, store.billing(code.id).state);
    }

    @Test
    public void cancelsThatCannotReachTheServerSaySoAndStopTheSpinner() {
        DashboardActivity dashboard = startRegistered("bill-down-1", "Down");
        Store.Device d = store.device("bill-down-1");
        // Hana's pass stays in Penagihan as its only row, while Ilham's goes into the single
        // active code.
        approved(d, "Hana", "3601");
        store.generateBilling(d, Arrays.asList(approved(d, "Ilham", "3602").id));
        BillingActivity billing = billing(dashboard, 0);
        PenagihanFragment penagihan = fragment(billing, 0);
        penagihan.adapter.getView(0, null, penagihan.listView).findViewById(R.id.btn_row_billing_check_detail).performClick();
        DetailPenagihanActivity request = next(DetailPenagihanActivity.class);
        BilingFragment codes = fragment(tab(billing, 1), 1);
        shadowOf(codes.listView).performItemClick(0);
        DetailBilingActivity code = next(DetailBilingActivity.class);
        // Both detail screens were opened while the server was up, so only their cancel calls meet
        // the stopped backend. It is restarted in finally for the tests that follow.
        BackendServer.stop();
        try {
            request.cancelButton.performClick();
            toast("Ada sesuatu yang salah !");
            assertEquals(View.GONE, request.progressBar.getVisibility());
            // Cleared so the second wait cannot pass on the first, identical toast.
            ShadowToast.reset();
            code.cancelButton.performClick();
            toast("Ada sesuatu yang salah !");
            assertEquals(View.GONE, code.progressBar.getVisibility());
        } finally {
            BackendServer.start();
        }
    }

    @Test
    public void anExpiredCodeShowsItsExpiryDateAndCanBeCancelled() {
        DashboardActivity dashboard = startRegistered("bill-exp-1", "Exp");
        Store.Device d = store.device("bill-exp-1");
        Store.Pass p = approved(d, "Hadi", "3601");
        Store.Billing code = store.generateBilling(d, Arrays.asList(p.id));
        // Moves the code to the expired state, so it appears under tab 2.
        store.expireBilling(code.id);

        BilingExpiredFragment list = fragment(billing(dashboard, 2), 2);
        assertEquals(1, list.adapter.getCount());
        shadowOf(list.listView).performItemClick(0);
        DetailBilingExpiredActivity detail = next(DetailBilingExpiredActivity.class);
        assertEquals(code.kode, detail.receiptNumber.getText().toString());
        assertEquals(code.expiredDate, detail.expiredDate.getText().toString());

        detail.cancelButton.performClick();
        next(BillingActivity.class);
        toast("Data Biling berhasil dicancel !");
        assertEquals(Store.CANCELLED, store.billing(code.id).state);
        // Cancelling the expired code puts its pass back to APPROVED.
        assertEquals(Store.APPROVED, store.pass(p.id).state);
    }

    @Test
    public void aPaidBillingIsListedWithItsReceipt() {
        DashboardActivity dashboard = startRegistered("bill-pay-1", "Pay");
        Store.Device d = store.device("bill-pay-1");
        store.setTariff(Store.ORANG, 50000);
        Store.Billing code = store.generateBilling(d, Arrays.asList(approved(d, "Intan", "3701").id));
        // The red PNG is the receipt the detail screen must show later.
        Store.Payment paid = store.payBilling(code.id, png(Color.RED));

        dashboard.findViewById(R.id.status_bayar).performClick();
        PembayaranActivity list = next(PembayaranActivity.class);
        // The payments list loads asynchronously, so the test waits for its single entry.
        waitFor("the payments", () -> list.pembayaranAdapter.getCount() == 1);
        shadowOf(list.listView).performItemClick(0);
        DetailPembayaranActivity detail = next(DetailPembayaranActivity.class);
        assertEquals(paid.kuitansi, detail.nomorKuitansi.getText().toString());
        assertEquals("PT Pay", detail.namaPerusahaan.getText().toString());
        assertEquals("1", detail.totalPas.getText().toString());
        // One pass at a tariff of 50000, shown without grouping.
        assertEquals("50000", detail.totalBayar.getText().toString());
        assertEquals(paid.date, detail.tanggalTransaksi.getText().toString());
        // The image is checked after decoding: the centre pixel of the 8 by 8 receipt must be red.
        waitFor("the receipt image", () -> detail.imgItemPhoto.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) detail.imgItemPhoto.getDrawable()).getBitmap().getPixel(4, 4) == Color.RED);
    }
}
