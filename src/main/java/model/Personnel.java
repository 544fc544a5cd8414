/*
 * Reads twenty-four strings from a JSON object and parcels them in one fixed order. The Parcel
 * constructor reads the same order back. Ten of the fields form five path and name pairs, each
 * pair built from matching _path and _name keys. Several field names do not match their keys, so
 * trace a value by its key in the JSON constructor rather than by its field name. Adding a field
 * means touching the JSON constructor, the Parcel constructor and writeToParcel at the same
 * position.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Personnel implements Parcelable {

    public String id;
    public String namaPerusahaan;
    public String namaKegiatan;
    public String deskripsiPekerjaan;
    public String lingkupKerja;
    public String bandara;
    public String namaLengkap;
    public String jenisKelamin;
    public String nomorIdentitas;
    public String jenisIdentitas;
    public String keterangan;
    public String jumlahPeriode;
    public String tanggal;
    public String masaBerlaku;
    public String pathKtp;
    public String fileKtp;
    public String pathSmu;
    public String fileSmu;
    public String pathSurat;
    public String fileSurat;
    public String pathRekomendasi;
    public String fileRekomendasi;
    public String pathFoto;
    public String fileFoto;

    /**
     * The field names differ from their keys here: deskripsiPekerjaan holds jabatan, keterangan
     * holds nomor_smu, jumlahPeriode holds pas_expired_value, tanggal holds pas_start_date and
     * masaBerlaku holds jumlah_hari. A missing key becomes an empty string.
     */
    public Personnel(JSONObject object) {
        id = object.optString("data_id");
        namaPerusahaan = object.optString("perusahaan_nm");
        namaKegiatan = object.optString("kegiatan");
        deskripsiPekerjaan = object.optString("jabatan");
        lingkupKerja = object.optString("lingkup_pekerjaan");
        bandara = object.optString("bandar_udara_nama");
        namaLengkap = object.optString("nama_lengkap");
        jenisKelamin = object.optString("jenis_kelamin");
        nomorIdentitas = object.optString("nomor_identitas");
        jenisIdentitas = object.optString("jenis_identitas");
        keterangan = object.optString("nomor_smu");
        // Kept as text. Nothing here parses it, so a non-numeric value is stored as it arrives.
        jumlahPeriode = object.optString("pas_expired_value");
        tanggal = object.optString("pas_start_date");
        masaBerlaku = object.optString("jumlah_hari");
        // Each attachment is split into a path field and a name field. If only one key is present,
        // the other half is an empty string while its partner holds a value.
        pathKtp = object.optString("foto_ktp_path");
        fileKtp = object.optString("foto_ktp_name");
        pathSmu = object.optString("foto_smu_path");
        fileSmu = object.optString("foto_smu_name");
        pathSurat = object.optString("foto_surat_path");
        fileSurat = object.optString("foto_surat_name");
        pathRekomendasi = object.optString("foto_rekomendasi_path");
        fileRekomendasi = object.optString("foto_rekomendasi_name");
        pathFoto = object.optString("foto_path");
        fileFoto = object.optString("foto_name");
    }

    /**
     * All twenty-four reads match writeToParcel's order. One missing or extra read would shift
     * every later field.
     */
    protected Personnel(Parcel in) {
        id = in.readString();
        namaPerusahaan = in.readString();
        namaKegiatan = in.readString();
        deskripsiPekerjaan = in.readString();
        lingkupKerja = in.readString();
        bandara = in.readString();
        namaLengkap = in.readString();
        jenisKelamin = in.readString();
        nomorIdentitas = in.readString();
        jenisIdentitas = in.readString();
        keterangan = in.readString();
        jumlahPeriode = in.readString();
        tanggal = in.readString();
        masaBerlaku = in.readString();
        pathKtp = in.readString();
        fileKtp = in.readString();
        pathSmu = in.readString();
        fileSmu = in.readString();
        pathSurat = in.readString();
        fileSurat = in.readString();
        pathRekomendasi = in.readString();
        fileRekomendasi = in.readString();
        pathFoto = in.readString();
        fileFoto = in.readString();
    }

    /**
     * This sequence is the parcel format, since strings carry no names in a Parcel. Keep it
     * identical to the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(namaPerusahaan);
        dest.writeString(namaKegiatan);
        dest.writeString(deskripsiPekerjaan);
        dest.writeString(lingkupKerja);
        dest.writeString(bandara);
        dest.writeString(namaLengkap);
        dest.writeString(jenisKelamin);
        dest.writeString(nomorIdentitas);
        dest.writeString(jenisIdentitas);
        dest.writeString(keterangan);
        dest.writeString(jumlahPeriode);
        dest.writeString(tanggal);
        dest.writeString(masaBerlaku);
        dest.writeString(pathKtp);
        dest.writeString(fileKtp);
        dest.writeString(pathSmu);
        dest.writeString(fileSmu);
        dest.writeString(pathSurat);
        dest.writeString(fileSurat);
        dest.writeString(pathRekomendasi);
        dest.writeString(fileRekomendasi);
        dest.writeString(pathFoto);
        dest.writeString(fileFoto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild instances from a parcel. newArray gives typed
     * arrays for parcelled lists.
     */
    public static final Creator<Personnel> CREATOR = new Creator<Personnel>() {
        @Override
        public Personnel createFromParcel(Parcel in) {
            return new Personnel(in);
        }

        @Override
        public Personnel[] newArray(int size) {
            return new Personnel[size];
        }
    };
}
