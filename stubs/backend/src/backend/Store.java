/*
 * Stand-in for the app's server, which can't be had: the in-memory data of the backend stand-in.
 * No seeded data. What no screen of the app does (the back office: vehicle types, tariffs, approving or
 * rejecting a submitted pass, expiring or paying a billing, issuing a pass, publishing info items and
 * download files) is a plain public method here that tests and runs call.
 */
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Companies/devices, pass requests, billings, payments, info items and every stored file. */
public final class Store {

    public static final String ORANG = "orang";
    public static final String KENDARAAN = "kendaraan";

    /** Pass states: draft -> submitted -> approved/rejected -> billed -> paid -> issued; cancelled leaves. */
    public static final String DRAFT = "draft", SUBMITTED = "submitted", APPROVED = "approved",
            REJECTED = "rejected", BILLED = "billed", PAID = "paid", ISSUED = "issued", CANCELLED = "cancelled";

    /** Billing states. */
    public static final String ACTIVE = "active", EXPIRED = "expired";

    /** The photo slots of each pass type, in the order of the form's fields (foto_<slot>; "foto" is the pass photo). */
    static final List<String> ORANG_PHOTOS = Arrays.asList("ktp", "smu", "surat", "rekomendasi", "foto");
    static final List<String> KENDARAAN_PHOTOS = Arrays.asList("stnk", "smu", "surat", "rekomendasi", "foto");

    /** A failed operation: an HTTP-like code and the message shown to the user. */
    public static final class Refused extends RuntimeException {
        public final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A stored file. */
    public static final class Blob {
        public final String type;
        public final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A registered device and the company account behind it. */
    public static final class Device {
        public final String mobileId;
        public final String token;
        public String nama = "", perusahaan = "", alamat = "", email = "", telepon = "";
        public final String fotoPath;
        public String fotoFile = "";

        Device(int no, String androidId) {
            this.mobileId = androidId;
            this.token = UUID.randomUUID().toString().replace("-", "");
            this.fotoPath = "/uploads/profil/" + no;
        }
    }

    /** A personnel (ORANG) or vehicle (KENDARAAN) pass request. Form values in fields, photo file names in photos. */
    public static final class Pass {
        public final int id;
        public final String tipe;
        public final String mobileId;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, String> photos = new LinkedHashMap<>();
        public final String photoPath;
        public String state = DRAFT;
        public String reason = "";
        public String submitted = "", issued = "";
        public Integer billingId;

        Pass(int id, String tipe, String mobileId) {
            this.id = id;
            this.tipe = tipe;
            this.mobileId = mobileId;
            this.photoPath = "/uploads/" + tipe + "/" + id;
            for (String slot : tipe.equals(ORANG) ? ORANG_PHOTOS : KENDARAAN_PHOTOS) {
                photos.put(slot, "");
            }
        }

        public String field(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }
    }

    /** A billing code made from approved passes. */
    public static final class Billing {
        public final int id;
        public final String kode;
        public final String mobileId;
        public final List<Integer> passIds;
        public final long total;
        public final String invoiceDate;
        public final String expiredDate;
        public String state = ACTIVE;

        Billing(int id, String mobileId, List<Integer> passIds, long total) {
            this.id = id;
            this.mobileId = mobileId;
            this.passIds = passIds;
            this.total = total;
            LocalDate now = LocalDate.now();
            this.kode = "8808" + now.format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%06d", id);
            this.invoiceDate = now.toString();
            this.expiredDate = now.plusDays(1).toString();
        }
    }

    /** A paid billing and its receipt. */
    public static final class Payment {
        public final int id;
        public final int billingId;
        public final String mobileId;
        public final String kuitansi;
        public final int totalPas;
        public final long total;
        public final String date = today();
        public final String fotoPath;
        public String fotoFile = "";

        Payment(int id, Billing b) {
            this.id = id;
            this.billingId = b.id;
            this.mobileId = b.mobileId;
            this.kuitansi = "KW-" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + String.format("%05d", id);
            this.totalPas = b.passIds.size();
            this.total = b.total;
            this.fotoPath = "/uploads/kuitansi/" + id;
        }
    }

    /** An info item or a download file. url is the absolute address of its file ("" when it has none). */
    public static final class Item {
        public final int id;
        public final String title;
        public final String description;
        public final String publishDate = today();
        public final String url;

        Item(int id, String title, String description, String url) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.url = url;
        }
    }

    /** A vehicle type the back office defines. */
    public static final class VehicleType {
        public final String code;
        public final String name;

        VehicleType(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<Integer, Pass> passes = new LinkedHashMap<>();
    private final Map<Integer, Billing> billings = new LinkedHashMap<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<Item> infos = new ArrayList<>();
    private final List<Item> downloads = new ArrayList<>();
    private final List<VehicleType> vehicleTypes = new ArrayList<>();
    private final Map<String, Long> tariffs = new LinkedHashMap<>();
    private final Map<String, Blob> files = new LinkedHashMap<>();
    private int seq;

    static String today() {
        return LocalDate.now().toString();
    }

    // ---------------------------------------------------------------- back office (no HTTP endpoint)

    /** Defines a vehicle type (code is what the app sends as jenis_kendaraan_id). */
    public synchronized VehicleType addVehicleType(String code, String name) {
        VehicleType t = new VehicleType(code, name);
        vehicleTypes.add(t);
        return t;
    }

    /** Sets the price of one pass of a type (ORANG or KENDARAAN) used when a billing is generated; 0 until set. */
    public synchronized void setTariff(String tipe, long rupiah) {
        tariffs.put(tipe, rupiah);
    }

    /** Approves a submitted pass: it then waits to be billed. */
    public synchronized Pass approve(int passId) {
        Pass p = need(passId, SUBMITTED);
        p.state = APPROVED;
        return p;
    }

    /** Rejects a submitted pass with a reason, shown in the reject lists. */
    public synchronized Pass reject(int passId, String reason) {
        Pass p = need(passId, SUBMITTED);
        p.state = REJECTED;
        p.reason = reason;
        return p;
    }

    /** Marks an active billing as expired. */
    public synchronized Billing expireBilling(int billingId) {
        Billing b = billing(billingId);
        if (b == null || !b.state.equals(ACTIVE)) {
            throw new Refused(409, "Billing " + billingId + " tidak aktif");
        }
        b.state = EXPIRED;
        return b;
    }

    /** Pays an active billing; the receipt image (may be null) is served with the payment. Its passes become paid. */
    public synchronized Payment payBilling(int billingId, byte[] receiptImage) {
        Billing b = billing(billingId);
        if (b == null || !b.state.equals(ACTIVE)) {
            throw new Refused(409, "Billing " + billingId + " tidak aktif");
        }
        b.state = PAID;
        Payment pay = new Payment(++seq, b);
        if (receiptImage != null && receiptImage.length > 0) {
            pay.fotoFile = putFile(pay.fotoPath, "kuitansi_" + (++seq), receiptImage);
        }
        payments.add(pay);
        for (int id : b.passIds) {
            passes.get(id).state = PAID;
        }
        return pay;
    }

    /** Issues a paid pass. */
    public synchronized Pass issuePass(int passId) {
        Pass p = need(passId, PAID);
        p.state = ISSUED;
        p.issued = today();
        return p;
    }

    /** Publishes an info item; fileName/content (both may be null) become its attachment. */
    public synchronized Item publishInfo(String title, String description, String fileName, byte[] content) {
        int id = ++seq;
        Item it = new Item(id, title, description, content == null || fileName == null ? "" : url("/files/info/" + id, fileName, content));
        infos.add(it);
        return it;
    }

    /** Publishes a download file; its title is the name the gallery shows. */
    public synchronized Item publishDownload(String title, String fileName, byte[] content) {
        int id = ++seq;
        Item it = new Item(id, title, "", url("/files/download/" + id, fileName, content));
        downloads.add(it);
        return it;
    }

    private String url(String dir, String fileName, byte[] content) {
        files.put(dir + "/" + fileName, new Blob(typeOf(fileName, content), content));
        return "https://files.example" + dir + "/" + fileName;
    }

    // ---------------------------------------------------------------- look-ups

    public synchronized Device device(String mobileId) {
        return mobileId == null ? null : devices.get(mobileId.trim());
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices.values());
    }

    public synchronized Pass pass(int id) {
        return passes.get(id);
    }

    public synchronized List<Pass> passes() {
        return new ArrayList<>(passes.values());
    }

    public synchronized Billing billing(int id) {
        return billings.get(id);
    }

    public synchronized List<Billing> billings() {
        return new ArrayList<>(billings.values());
    }

    public synchronized List<Payment> payments() {
        return new ArrayList<>(payments);
    }

    public synchronized List<Item> infos() {
        return new ArrayList<>(infos);
    }

    public synchronized List<Item> downloads() {
        return new ArrayList<>(downloads);
    }

    public synchronized List<VehicleType> vehicleTypes() {
        return new ArrayList<>(vehicleTypes);
    }

    public synchronized VehicleType vehicleType(String code) {
        for (VehicleType t : vehicleTypes) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    /** The stored file at a path (host ignored), or null. */
    public synchronized Blob file(String path) {
        return files.get(path);
    }

    // ---------------------------------------------------------------- what the app's requests do

    /** Registers a device (or updates the profile of a known one). */
    public synchronized Device register(String androidId, String nama, String perusahaan, String alamat,
                                        String email, String telepon, String fotoBase64) {
        String key = androidId.trim();
        if (key.isEmpty()) {
            throw new Refused(400, "Device Android tidak dikenali !");
        }
        Device d = devices.get(key);
        if (d == null) {
            d = new Device(devices.size() + 1, key);
            devices.put(key, d);
        }
        updateProfile(d, nama, perusahaan, alamat, email, telepon, fotoBase64);
        return d;
    }

    /** Updates a device's profile; an empty photo keeps the old one. */
    public synchronized void updateProfile(Device d, String nama, String perusahaan, String alamat,
                                           String email, String telepon, String fotoBase64) {
        if (nama.trim().isEmpty() || perusahaan.trim().isEmpty() || email.trim().isEmpty() || telepon.trim().isEmpty()) {
            throw new Refused(400, "Nama, perusahaan, email dan nomor telepon wajib diisikan !");
        }
        d.nama = nama;
        d.perusahaan = perusahaan;
        d.alamat = alamat;
        d.email = email;
        d.telepon = telepon;
        if (!fotoBase64.trim().isEmpty()) {
            d.fotoFile = putFile(d.fotoPath, "profil_" + (++seq), decode(fotoBase64));
        }
    }

    /** Creates a draft pass from the form values (fields; photos as Base64 by slot). */
    public synchronized Pass addPass(String tipe, Device d, Map<String, String> values, Map<String, String> photos) {
        Pass p = new Pass(++seq, tipe, d.mobileId);
        fill(p, values, photos);
        passes.put(p.id, p);
        return p;
    }

    /** Changes a draft pass: only the values sent change; an empty photo keeps the old file. */
    public synchronized Pass updatePass(String tipe, Device d, int id, Map<String, String> values, Map<String, String> photos) {
        Pass p = own(d, id, tipe);
        if (!p.state.equals(DRAFT)) {
            throw new Refused(409, "Data sudah dikirim dan tidak dapat dirubah !");
        }
        Map<String, String> merged = new LinkedHashMap<>(p.fields);
        merged.putAll(values);
        fill(p, merged, photos);
        return p;
    }

    private void fill(Pass p, Map<String, String> values, Map<String, String> photos) {
        boolean orang = p.tipe.equals(ORANG);
        for (String k : orang ? Arrays.asList("nama_lengkap", "nomor_identitas", "perusahaan_nm", "pas_start_date")
                : Arrays.asList("nomor_polisi", "nomor_stnk", "nama_pemohon", "perusahaan_nm", "pas_start_date")) {
            String v = values.get(k);
            if (v == null || v.trim().isEmpty()) {
                throw new Refused(400, "Field " + k + " belum diisikan !");
            }
        }
        if (parseDate(values.get("pas_start_date")) == null) {
            throw new Refused(400, "Tanggal mulai tidak valid !");
        }
        if (!orang && vehicleType(values.get("jenis_kendaraan_id")) == null) {
            throw new Refused(400, "Jenis kendaraan tidak dikenal !");
        }
        String key = identity(p.tipe, values);
        for (Pass o : passes.values()) {
            if (o.id != p.id && o.tipe.equals(p.tipe) && o.mobileId.equals(p.mobileId) && identity(o.tipe, o.fields).equals(key)
                    && !Arrays.asList(REJECTED, CANCELLED, ISSUED).contains(o.state)) {
                throw new Refused(409, (orang ? "Nomor identitas " : "Nomor polisi ") + "sudah terdaftar !");
            }
        }
        Map<String, byte[]> decoded = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : photos.entrySet()) {
            if (e.getValue() != null && !e.getValue().trim().isEmpty()) {
                decoded.put(e.getKey(), decode(e.getValue()));
            }
        }
        p.fields.clear();
        p.fields.putAll(values);
        for (Map.Entry<String, byte[]> e : decoded.entrySet()) {
            p.photos.put(e.getKey(), putFile(p.photoPath, e.getKey() + "_" + (++seq), e.getValue()));
        }
    }

    private static String identity(String tipe, Map<String, String> v) {
        if (tipe.equals(ORANG)) {
            return (v.get("jenis_identitas") + "|" + v.get("nomor_identitas")).trim().toUpperCase();
        }
        return String.valueOf(v.get("nomor_polisi")).replace(" ", "").toUpperCase();
    }

    /** Submits (kirim) a draft pass to the back office. */
    public synchronized Pass submit(String tipe, Device d, int id) {
        Pass p = own(d, id, tipe);
        if (!p.state.equals(DRAFT)) {
            throw new Refused(409, "Data sudah dikirim !");
        }
        p.state = SUBMITTED;
        p.submitted = today();
        return p;
    }

    /** Deletes a draft pass and its photos. */
    public synchronized void delete(String tipe, Device d, int id) {
        Pass p = own(d, id, tipe);
        if (!p.state.equals(DRAFT)) {
            throw new Refused(409, "Data sudah dikirim dan tidak dapat dihapus !");
        }
        passes.remove(id);
        files.keySet().removeIf(k -> k.startsWith(p.photoPath + "/"));
    }

    /** Makes a billing code of approved passes of the device. */
    public synchronized Billing generateBilling(Device d, List<Integer> ids) {
        if (ids.isEmpty()) {
            throw new Refused(400, "Tidak ada permohonan yang dipilih !");
        }
        long total = 0;
        List<Integer> unique = new ArrayList<>();
        for (int id : ids) {
            Pass p = own(d, id, null);
            if (!p.state.equals(APPROVED)) {
                throw new Refused(409, "Permohonan " + id + " belum disetujui atau sudah ditagihkan !");
            }
            if (!unique.contains(id)) {
                unique.add(id);
                Long t = tariffs.get(p.tipe);
                total += t == null ? 0 : t;
            }
        }
        Billing b = new Billing(++seq, d.mobileId, unique, total);
        billings.put(b.id, b);
        for (int id : unique) {
            passes.get(id).state = BILLED;
            passes.get(id).billingId = b.id;
        }
        return b;
    }

    /** Cancels an active or expired billing; its passes wait to be billed again. */
    public synchronized Billing cancelBilling(Device d, int id) {
        Billing b = billings.get(id);
        if (b == null || !b.mobileId.equals(d.mobileId)) {
            throw new Refused(404, "Billing tidak ditemukan !");
        }
        if (!b.state.equals(ACTIVE) && !b.state.equals(EXPIRED)) {
            throw new Refused(409, "Billing tidak dapat dicancel !");
        }
        b.state = CANCELLED;
        for (int pid : b.passIds) {
            passes.get(pid).state = APPROVED;
            passes.get(pid).billingId = null;
        }
        return b;
    }

    /** Cancels an approved pass that waits to be billed. */
    public synchronized Pass cancelPenagihan(Device d, int id) {
        Pass p = own(d, id, null);
        if (!p.state.equals(APPROVED)) {
            throw new Refused(409, "Permohonan tidak dapat dicancel !");
        }
        p.state = CANCELLED;
        return p;
    }

    /** The device's pass, of the given type (any when null). */
    public synchronized Pass own(Device d, int id, String tipe) {
        Pass p = passes.get(id);
        if (p == null || !p.mobileId.equals(d.mobileId) || (tipe != null && !p.tipe.equals(tipe))) {
            throw new Refused(404, "Data tidak ditemukan !");
        }
        return p;
    }

    private Pass need(int id, String state) {
        Pass p = passes.get(id);
        if (p == null || !p.state.equals(state)) {
            throw new Refused(409, "Pas " + id + " tidak berstatus " + state);
        }
        return p;
    }

    // ---------------------------------------------------------------- files and dates

    /** Stores bytes under dir with the base name plus an extension from their content; returns the file name. */
    synchronized String putFile(String dir, String base, byte[] bytes) {
        String type = typeOf("", bytes);
        String name = base + (type.equals("image/png") ? ".png" : type.equals("image/jpeg") ? ".jpg"
                : type.equals("image/gif") ? ".gif" : type.equals("application/pdf") ? ".pdf" : ".bin");
        files.put(dir + "/" + name, new Blob(type, bytes));
        return name;
    }

    static byte[] decode(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            throw new Refused(400, "Foto tidak valid !");
        }
    }

    static String typeOf(String name, byte[] b) {
        String n = name.toLowerCase();
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' || n.endsWith(".png")) {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 || n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' || n.endsWith(".gif")) {
            return "image/gif";
        }
        if (b.length > 3 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F' || n.endsWith(".pdf")) {
            return "application/pdf";
        }
        return n.endsWith(".txt") ? "text/plain" : "application/octet-stream";
    }

    /** A date as the app's pickers send it (yyyy-M-d), or null. */
    static LocalDate parseDate(String s) {
        try {
            return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The last day of a pass: start plus jumlah_hari days, or plus the period count times the period length. */
    static String endDate(Pass p) {
        LocalDate start = parseDate(p.field("pas_start_date"));
        if (start == null) {
            return "";
        }
        int days = toInt(p.field("jumlah_hari"));
        if (days <= 0) {
            String unit = p.field("jenis_periode").toUpperCase();
            days = Math.max(1, toInt(p.field("pas_expired_value"))) * (unit.startsWith("H") ? 1 : unit.startsWith("B") ? 30
                    : unit.startsWith("T") ? 365 : 7);
        }
        return start.plusDays(days - 1).toString();
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
