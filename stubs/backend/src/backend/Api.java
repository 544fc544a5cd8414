/*
 * Stand-in for the app's server, which can't be had: the dispatcher table of the backend stand-in
 * (route "<controller>/<method>" after ".../index.php/" -> handler) and the JSON each answer carries.
 * Routes: the calls of api.ApiInterface and the URLs the list loaders build.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.Store.Billing;
import backend.Store.Device;
import backend.Store.Item;
import backend.Store.Pass;
import backend.Store.Payment;
import backend.Store.Refused;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Api {

    interface Handler {
        Res handle(Req r);
    }

    /** A handler body: the answer's data (a JSONObject, a JSONArray or null) or a message; Refused on failure. */
    interface Body {
        Object run(Req r) throws JSONException;
    }

    private Api() {
    }

    static Map<String, Handler> routes(Store s) {
        Map<String, Handler> m = new LinkedHashMap<>();
        // Device registration, splash check, profile: the callbacks read the envelope.
        m.put("registrasi/simpan", read(r -> {
            Device d = s.register(r.param("mobile_id"), r.param("nama_lengkap"), r.param("perusahaan"), r.param("alamat"),
                    r.param("email"), r.param("nomor_telepon"), r.param("foto"));
            return new Msg("Registrasi berhasil disimpan !", new JSONObject().put("mobile_id", d.mobileId));
        }));
        m.put("registrasi/cek_device", read(r -> {
            Device d = s.device(r.mobileId());
            if (d == null) {
                throw new Refused(404, "Data device tidak ditemukan !");
            }
            return new Msg("Data device ditemukan !", new JSONObject().put("mobile_id", d.mobileId)
                    .put("nama_lengkap", d.nama).put("perusahaan", d.perusahaan), d.token);
        }));
        m.put("profil/detail", read(r -> {
            Device d = s.device(r.mobileId());
            if (d == null) {
                throw new Refused(404, "Data device tidak ditemukan !");
            }
            return profile(d);
        }));
        m.put("profil/update", read(r -> {
            Device d = auth(s, r);
            s.updateProfile(d, r.param("nama_lengkap"), r.param("perusahaan"), r.param("alamat"), r.param("email"),
                    r.param("nomor_telepon"), r.param("foto"));
            return new Msg("Data profil berhasil dirubah !", profile(d));
        }));
        // Pass requests of both types.
        for (String tipe : Arrays.asList(Store.ORANG, Store.KENDARAAN)) {
            String controller = tipe.equals(Store.ORANG) ? "personel/" : "kendaraan/";
            String label = tipe.equals(Store.ORANG) ? "Data pas orang" : "Data pas kendaraan";
            m.put(controller + "tambah", read(r -> {
                Pass p = s.addPass(tipe, auth(s, r), values(tipe, r), photos(tipe, r));
                return new Msg(label + " berhasil disimpan !", pass(s, p));
            }));
            m.put(controller + "update", read(r -> {
                Pass p = s.updatePass(tipe, auth(s, r), id(r.param("data_id")), values(tipe, r), photos(tipe, r));
                return new Msg(label + " berhasil dirubah !", pass(s, p));
            }));
            m.put(controller + "detail", read(r -> pass(s, s.own(auth(s, r), id(r.param("data_id")), tipe))));
            m.put(controller + "kirim", bare(r -> {
                s.submit(tipe, auth(s, r), id(r.param("data_id")));
                return label + " berhasil dikirim !";
            }));
            m.put(controller + "hapus", bare(r -> {
                s.delete(tipe, auth(s, r), id(r.param("data_id")));
                return label + " berhasil dihapus !";
            }));
        }
        m.put("kendaraan/jenis_kendaraan", read(r -> {
            boolean known = false;
            for (Device d : s.devices()) {
                known |= d.token.equals(r.auth);
            }
            if (!known) {
                throw new Refused(401, "Token tidak valid !");
            }
            JSONArray a = new JSONArray();
            for (Store.VehicleType t : s.vehicleTypes()) {
                a.put(new JSONObject().put("jenis_kendaraan_id", t.code).put("jenis_kendaraan_nm", t.name)
                        .put("name_alias", t.name));
            }
            return a;
        }));
        m.put("laporan/detail_orang", read(r -> issued(s, r, Store.ORANG)));
        m.put("laporan/detail_kendaraan", read(r -> issued(s, r, Store.KENDARAAN)));
        // Billing: the callbacks look only at the HTTP status.
        m.put("billing/generate", bare(r -> {
            List<Integer> ids = new ArrayList<>();
            for (String v : r.all("data_id")) {
                if (!v.trim().isEmpty()) {
                    ids.add(id(v));
                }
            }
            Billing b = s.generateBilling(auth(s, r), ids);
            return "Kode billing " + b.kode + " berhasil digenerate !";
        }));
        m.put("billing/cancel_billing", bare(r -> {
            s.cancelBilling(auth(s, r), id(r.param("id_biling")));
            return "Billing berhasil dicancel !";
        }));
        m.put("billing/cancel_penagihan", bare(r -> {
            s.cancelPenagihan(auth(s, r), id(r.param("data_id")));
            return "Permohonan berhasil dicancel !";
        }));
        // Lists the loaders GET: {"data": [...]}, filtered by their SQL-LIKE parameters.
        m.put("personel/list_personel", passes(s, Store.ORANG, "nama_lengkap", Store.DRAFT));
        m.put("kendaraan/list_kendaraan", passes(s, Store.KENDARAAN, "nama_pemohon", Store.DRAFT));
        m.put("monitoring/list_monitoring_pko", passes(s, Store.ORANG, "nama_lengkap",
                Store.SUBMITTED, Store.APPROVED, Store.BILLED, Store.PAID));
        m.put("monitoring/list_reject_pko", passes(s, Store.ORANG, "nama_lengkap", Store.REJECTED));
        m.put("monitoring/list_monitoring_pkk", passes(s, Store.KENDARAAN, "nama_pemohon",
                Store.SUBMITTED, Store.APPROVED, Store.BILLED, Store.PAID));
        m.put("monitoring/list_reject_pkk", passes(s, Store.KENDARAAN, "nama_pemohon", Store.REJECTED));
        m.put("billing/penagihan", passes(s, null, "nama_lengkap", Store.APPROVED));
        m.put("penerbitan/belum_terbit", passes(s, null, "nama_lengkap", Store.PAID));
        m.put("penerbitan/sudah_terbit", passes(s, null, "nama_lengkap", Store.ISSUED));
        m.put("laporan/sudah_diterbitkan", list(s, (r, d) -> {
            JSONArray a = new JSONArray();
            for (Pass p : s.passes()) {
                JSONObject o = pass(s, p);
                if (p.mobileId.equals(d.mobileId) && p.state.equals(Store.ISSUED)
                        && like(r.opt("nama_lengkap"), o.getString("nama_lengkap")) && like(r.opt("tipe_pas"), p.tipe)) {
                    a.put(new JSONObject().put("data_id", o.get("data_id")).put("tipe", p.tipe)
                            .put("nama_lengkap", o.get("nama_lengkap")).put("jenis", o.get("jenis"))
                            .put("penerbitan_mdd", p.issued));
                }
            }
            return a;
        }));
        m.put("billing/biling", billings(s, Store.ACTIVE));
        m.put("billing/biling_expired", billings(s, Store.EXPIRED));
        m.put("billing/pembayaran", list(s, (r, d) -> {
            JSONArray a = new JSONArray();
            for (Payment p : s.payments()) {
                Billing b = s.billing(p.billingId);
                if (p.mobileId.equals(d.mobileId) && like(r.opt("virtual_account"), b.kode)) {
                    a.put(new JSONObject().put("id_pembayaran", String.valueOf(p.id))
                            .put("nama_perusahaan", d.perusahaan).put("nomor_kuitansi", p.kuitansi)
                            .put("status", "Lunas").put("total_pas", String.valueOf(p.totalPas))
                            .put("total_bayar", String.valueOf(p.total)).put("tanggal_transaksi", p.date)
                            .put("kode_billing", b.kode).put("virtual_account", b.kode)
                            .put("folder_asosiasi", p.fotoPath).put("foto_asosiasi", p.fotoFile));
                }
            }
            return a;
        }));
        m.put("info/list_info", list(s, (r, d) -> items(s.infos())));
        m.put("info/list_download", list(s, (r, d) -> items(s.downloads())));
        return m;
    }

    // ---------------------------------------------------------------- answers

    /** A success answer: message, data and (for the device check) the token. */
    static final class Msg {
        final String message;
        final Object data;
        final String token;

        Msg(String message, Object data) {
            this(message, data, "");
        }

        Msg(String message, Object data, String token) {
            this.message = message;
            this.data = data;
            this.token = token;
        }
    }

    static JSONObject envelope(String code, String status, String message, String token, Object data) {
        try {
            JSONObject o = new JSONObject().put("code", code).put("status", status).put("message", message)
                    .put("token", token);
            if (data != null) {
                o.put("data", data);
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject fail(String code, String message) {
        return envelope(code, "failed", message, "", null);
    }

    private static JSONObject ok(Object result) {
        Msg m = result instanceof Msg ? (Msg) result
                : result instanceof String ? new Msg((String) result, null) : new Msg("Berhasil", result);
        return envelope("200", "success", m.message, m.token, m.data);
    }

    /** For calls whose callbacks read the body: a failure is HTTP 200 with status "failed" and its code. */
    private static Handler read(Body b) {
        return r -> {
            try {
                return Res.json(200, ok(b.run(r)));
            } catch (Refused e) {
                return Res.json(200, fail(String.valueOf(e.code), e.getMessage()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** For calls whose callbacks look only at the HTTP status: a failure is a 4xx. */
    private static Handler bare(Body b) {
        return r -> {
            try {
                return Res.json(200, ok(b.run(r)));
            } catch (Refused e) {
                return Res.json(e.code, fail(String.valueOf(e.code), e.getMessage()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    interface ListBody {
        JSONArray run(Req r, Device d) throws JSONException;
    }

    /** A list the loaders GET (with the Authorization header): {"data": [...]} in the store's order. */
    private static Handler list(Store s, ListBody b) {
        return read(r -> b.run(r, auth(s, r)));
    }

    private static Handler passes(Store s, String tipe, String nameParam, String... states) {
        return list(s, (r, d) -> {
            JSONArray a = new JSONArray();
            for (Pass p : s.passes()) {
                if (p.mobileId.equals(d.mobileId) && (tipe == null || p.tipe.equals(tipe))
                        && Arrays.asList(states).contains(p.state)
                        && like(r.opt(nameParam), p.tipe.equals(Store.ORANG) ? p.field("nama_lengkap") : p.field("nama_pemohon"))) {
                    a.put(pass(s, p));
                }
            }
            return a;
        });
    }

    private static Handler billings(Store s, String state) {
        return list(s, (r, d) -> {
            JSONArray a = new JSONArray();
            for (Billing b : s.billings()) {
                if (b.mobileId.equals(d.mobileId) && b.state.equals(state) && like(r.opt("kode_billing"), b.kode)) {
                    a.put(new JSONObject().put("id_biling", String.valueOf(b.id)).put("nama_perusahaan", d.perusahaan)
                            .put("kode_billing", b.kode).put("status", state.equals(Store.ACTIVE) ? "Belum Dibayar" : "Kadaluarsa")
                            .put("total_pas", String.valueOf(b.passIds.size())).put("total_penagihan", String.valueOf(b.total))
                            .put("invoice_date", b.invoiceDate).put("expired_date", b.expiredDate)
                            .put("folder_asosiasi", d.fotoPath).put("foto_asosiasi", d.fotoFile));
                }
            }
            return a;
        });
    }

    private static JSONArray items(List<Item> items) throws JSONException {
        JSONArray a = new JSONArray();
        for (Item it : items) {
            a.put(new JSONObject().put("id", String.valueOf(it.id)).put("title", it.title)
                    .put("description", it.description).put("publish_date", it.publishDate).put("url", it.url));
        }
        return a;
    }

    private static JSONObject issued(Store s, Req r, String tipe) throws JSONException {
        Pass p = s.own(auth(s, r), id(r.param("data_id")), tipe);
        if (!p.state.equals(Store.ISSUED)) {
            throw new Refused(404, "Pas belum diterbitkan !");
        }
        return pass(s, p);
    }

    private static JSONObject profile(Device d) throws JSONException {
        return new JSONObject().put("mobile_id", d.mobileId).put("nama_lengkap", d.nama).put("perusahaan", d.perusahaan)
                .put("alamat", d.alamat).put("email", d.email).put("nomor_telepon", d.telepon)
                .put("foto_path", d.fotoPath).put("foto_file", d.fotoFile);
    }

    /** Every key any list item, detail or edit form of a pass reads (both types; the model constructors ignore the rest). */
    static JSONObject pass(Store s, Pass p) throws JSONException {
        boolean orang = p.tipe.equals(Store.ORANG);
        String area = p.field("lingkup_pekerjaan");
        String periode = p.field("jenis_periode");
        Store.VehicleType vt = s.vehicleType(p.field("jenis_kendaraan_id"));
        String gender = p.field("jenis_kelamin").trim();
        JSONObject o = new JSONObject()
                .put("data_id", String.valueOf(p.id)).put("tipe", p.tipe).put("jenis", orang ? "Pas Orang" : "Pas Kendaraan")
                .put("nama_lengkap", orang ? p.field("nama_lengkap") : p.field("nama_pemohon"))
                .put("nama_pemohon", orang ? p.field("nama_lengkap") : p.field("nama_pemohon"))
                .put("jenis_kelamin", gender.isEmpty() ? "" : gender.substring(0, 1).toUpperCase())
                .put("jenis_identitas", p.field("jenis_identitas"))
                .put("nomor_identitas", orang ? p.field("nomor_identitas") : p.field("nomor_polisi"))
                .put("nomor_polisi", p.field("nomor_polisi")).put("nomor_stnk", p.field("nomor_stnk"))
                .put("jenis_kendaraan_id", p.field("jenis_kendaraan_id")).put("jenis_kendaraan", p.field("jenis_kendaraan_id"))
                .put("jenis_kendaraan_nm", vt == null ? "" : vt.name)
                .put("perusahaan_nm", p.field("perusahaan_nm"))
                .put("obyek_perusahaan", p.field("obyek_perusahaan")).put("object_nm", p.field("obyek_perusahaan"))
                .put("kegiatan", p.field("kegiatan")).put("jabatan", p.field("jabatan"))
                .put("bandar_udara_nama", p.field("bandar_udara_nama"))
                .put("lingkup_pekerjaan", area)
                .put("nama_area", area.equals("F") ? "Gudang Luar" : area.equals("G") ? "RPA Gudang" : area)
                .put("jenis_periode", periode)
                .put("periode_name", periode.equals("M") ? "Mingguan" : periode.equals("H") ? "Harian"
                        : periode.equals("B") ? "Bulanan" : periode.equals("T") ? "Tahunan" : periode)
                .put("pas_expired_value", p.field("pas_expired_value")).put("jumlah_hari", p.field("jumlah_hari"))
                .put("pas_start_date", p.field("pas_start_date")).put("pas_expired_date", Store.endDate(p))
                .put("nomor_smu", p.field("nomor_smu"))
                .put("tanggal_kirim", p.submitted).put("penerbitan_mdd", p.issued)
                .put("status_pengajuan", status(p)).put("keterangan_status", note(s, p));
        for (Map.Entry<String, String> e : p.photos.entrySet()) {
            String k = e.getKey().equals("foto") ? "foto" : "foto_" + e.getKey();
            o.put(k + "_path", p.photoPath).put(k + "_name", e.getValue());
        }
        return o;
    }

    private static String status(Pass p) {
        switch (p.state) {
            case Store.SUBMITTED: return "Diajukan";
            case Store.APPROVED: return "Disetujui";
            case Store.REJECTED: return "Ditolak";
            case Store.BILLED: return "Ditagihkan";
            case Store.PAID: return "Lunas";
            case Store.ISSUED: return "Terbit";
            case Store.CANCELLED: return "Dibatalkan";
            default: return "Draft";
        }
    }

    private static String note(Store s, Pass p) {
        switch (p.state) {
            case Store.SUBMITTED: return "Menunggu verifikasi";
            case Store.APPROVED: return "Menunggu penagihan";
            case Store.REJECTED: return p.reason;
            case Store.BILLED: return "Kode billing " + s.billing(p.billingId).kode;
            case Store.PAID: return "Menunggu penerbitan";
            case Store.ISSUED: return "Diterbitkan " + p.issued;
            default: return "";
        }
    }

    // ---------------------------------------------------------------- request helpers

    /** The device named by mobile_id, if the Authorization header carries its token. */
    static Device auth(Store s, Req r) {
        Device d = s.device(r.mobileId());
        if (d == null) {
            throw new Refused(404, "Data device tidak ditemukan !");
        }
        if (!d.token.equals(r.auth)) {
            throw new Refused(401, "Token tidak valid !");
        }
        return d;
    }

    static int id(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Refused(404, "Data tidak ditemukan !");
        }
    }

    private static final List<String> ORANG_FIELDS = Arrays.asList("nama_lengkap", "jenis_kelamin", "jenis_identitas",
            "nomor_identitas", "perusahaan_nm", "obyek_perusahaan", "kegiatan", "bandar_udara_nama", "jabatan",
            "lingkup_pekerjaan", "jenis_periode", "pas_expired_value", "pas_start_date", "jumlah_hari", "nomor_smu");
    private static final List<String> KENDARAAN_FIELDS = Arrays.asList("nomor_polisi", "nomor_stnk", "nama_pemohon",
            "jenis_kendaraan_id", "perusahaan_nm", "obyek_perusahaan", "kegiatan", "bandar_udara_nama", "jabatan",
            "lingkup_pekerjaan", "jenis_periode", "pas_expired_value", "pas_start_date", "jumlah_hari");

    /** The form values the request carries (a field it leaves out is not in the map). */
    private static Map<String, String> values(String tipe, Req r) {
        Map<String, String> v = new LinkedHashMap<>();
        for (String k : tipe.equals(Store.ORANG) ? ORANG_FIELDS : KENDARAAN_FIELDS) {
            if (r.opt(k) != null) {
                v.put(k, r.opt(k).trim());
            }
        }
        return v;
    }

    /** The Base64 photos by slot ("" when not picked). */
    private static Map<String, String> photos(String tipe, Req r) {
        Map<String, String> v = new LinkedHashMap<>();
        for (String slot : tipe.equals(Store.ORANG) ? Store.ORANG_PHOTOS : Store.KENDARAAN_PHOTOS) {
            v.put(slot, r.param(slot.equals("foto") ? "foto" : "foto_" + slot));
        }
        return v;
    }

    /** SQL LIKE as the loaders use it ('%' any run, '_' one character); no pattern matches everything. */
    static boolean like(String pattern, String value) {
        if (pattern == null || pattern.trim().isEmpty()) {
            return true;
        }
        StringBuilder re = new StringBuilder();
        for (char c : pattern.trim().toCharArray()) {
            re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }
}
