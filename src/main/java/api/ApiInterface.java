/*
 * Declares the Retrofit endpoints for registration, profile, vehicle and personnel passes,
 * reports, billing and file download, all relative to ApiService.BASE_URL. Calls declared as
 * String get the raw body through the scalars converter that ApiService installs. The kirim,
 * hapus, billing and download calls return an unconverted ResponseBody instead. Writes are
 * form-encoded POSTs that send the device id as mobile_id. Authorised calls take the token either
 * as an Authorization header argument or inside a header map built by the caller. Most parameters
 * are plain Strings, so argument order is the only thing tying a value to its form key.
 */
package api;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Sends a new registration as form fields. photo is posted as text in the body like the other
     * fields, so a large image makes a large request.
     */
    @FormUrlEncoded
    @POST("registrasi/simpan")
    Call<String> register(@Field("mobile_id") String androidId,
                          @Field("nama_lengkap") String nama,
                          @Field("perusahaan") String perusahaan,
                          @Field("alamat") String alamat,
                          @Field("email") String email,
                          @Field("nomor_telepon") String telepon,
                          @Field("foto") String photo);

    /**
     * Shares the name register with the POST above and differs only in its parameters. This one is
     * a GET that checks mobile_id and sends no token.
     */
    @GET("registrasi/cek_device")
    Call<String> register(@Query("mobile_id") String androidId);

    /**
     * Reads the profile by mobile_id alone, with no Authorization header.
     */
    @GET("profil/detail")
    Call<String> getProfile(@Query("mobile_id") String androidKey);

    /**
     * The header map is added as given; SaveClickListener fills it with Content-Type and
     * Authorization. The seven Strings must follow the form key order, because the compiler cannot
     * catch a swap.
     */
    @FormUrlEncoded
    @POST("profil/update")
    Call<String> updateProfile(@HeaderMap Map<String, String> headers,
                               @Field("mobile_id") String androidKey,
                               @Field("nama_lengkap") String namaLengkap,
                               @Field("perusahaan") String perusahaan,
                               @Field("alamat") String alamat,
                               @Field("email") String email,
                               @Field("nomor_telepon") String nomorTelepon,
                               @Field("foto") String foto);

    /**
     * The token travels as the Authorization header, and data_id with tipe selects the record.
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET("laporan/detail_kendaraan")
    Call<String> getDetailPasKendaraan(@Query("mobile_id") String androidKey,
                                       @Header("Authorization") String token,
                                       @Query("data_id") String dataId,
                                       @Query("tipe") String tipe);

    /**
     * Same shape as getDetailPasKendaraan, sent to the person-pass report path.
     */
    @GET("laporan/detail_orang")
    Call<String> detailPasOrangTerbit(@Query("mobile_id") String androidId,
                                      @Header("Authorization") String token,
                                      @Query("data_id") String dataId,
                                      @Query("tipe") String tipe);

    /**
     * Needs only the token, with no mobile_id.
     */
    @GET("kendaraan/jenis_kendaraan")
    Call<String> getVehicleTypes(@Header("Authorization") String token);

    /**
     * Fetches one vehicle by data_id for the device given as mobile_id, with the token as the
     * Authorization header.
     */
    @GET("kendaraan/detail")
    Call<String> getVehicleDetail(@Query("mobile_id") String androidId,
                                  @Header("Authorization") String token,
                                  @Query("data_id") String dataId);

    /**
     * Parameter names differ from the form keys in places: deskripsiPekerjaan goes out as jabatan,
     * jumlahPeriode as pas_expired_value and namaPerusahaan as perusahaan_nm. Callers must
     * therefore match by position. The five photo fields are text values like the rest.
     */
    @FormUrlEncoded
    @POST("kendaraan/tambah")
    Call<String> addKendaraan(@HeaderMap Map<String, String> headers,
                              @Field("mobile_id") String androidKey,
                              @Field("nomor_polisi") String nomorPolisi,
                              @Field("nomor_stnk") String nomorStnk,
                              @Field("nama_pemohon") String namaPemohon,
                              @Field("jenis_kendaraan_id") String jenisKendaraan,
                              @Field("perusahaan_nm") String namaPerusahaan,
                              @Field("obyek_perusahaan") String obyekPerusahaan,
                              @Field("kegiatan") String kegiatan,
                              @Field("bandar_udara_nama") String bandara,
                              @Field("jabatan") String deskripsiPekerjaan,
                              @Field("lingkup_pekerjaan") String lingkupPekerjaan,
                              @Field("jenis_periode") String jenisPeriode,
                              @Field("pas_expired_value") String jumlahPeriode,
                              @Field("pas_start_date") String tanggalMulai,
                              @Field("jumlah_hari") String jumlahHari,
                              @Field("foto_stnk") String stnkPhoto,
                              @Field("foto_smu") String smuPhoto,
                              @Field("foto_surat") String suratPhoto,
                              @Field("foto_rekomendasi") String rekomendasiPhoto,
                              @Field("foto") String kendaraanPhoto);

    /**
     * Adds data_id to pick the record and sends nomor_polisi_lama beside the new nomor_polisi, so
     * the previous plate goes with the edited one. The remaining fields match addKendaraan one for
     * one.
     */
    @FormUrlEncoded
    @POST("kendaraan/update")
    Call<String> updateVehicle(@HeaderMap Map<String, String> headers,
                               @Field("mobile_id") String androidId,
                               @Field("data_id") String dataId,
                               @Field("nomor_polisi") String nomorPolisi,
                               @Field("nomor_polisi_lama") String nomorPolisiLama,
                               @Field("nomor_stnk") String nomorStnk,
                               @Field("nama_pemohon") String namaPemohon,
                               @Field("jenis_kendaraan_id") String jenisKendaraan,
                               @Field("perusahaan_nm") String namaPerusahaan,
                               @Field("obyek_perusahaan") String obyekPerusahaan,
                               @Field("kegiatan") String kegiatan,
                               @Field("bandar_udara_nama") String bandara,
                               @Field("jabatan") String deskripsiPekerjaan,
                               @Field("lingkup_pekerjaan") String lingkupPekerjaan,
                               @Field("jenis_periode") String jenisPeriode,
                               @Field("pas_expired_value") String jumlahPeriode,
                               @Field("pas_start_date") String tanggalMulai,
                               @Field("jumlah_hari") String jumlahHari,
                               @Field("foto_stnk") String stnkPhoto,
                               @Field("foto_smu") String smuPhoto,
                               @Field("foto_surat") String suratPhoto,
                               @Field("foto_rekomendasi") String rekomendasiPhoto,
                               @Field("foto") String kendaraanPhoto);

    /**
     * Returns ResponseBody, so the caller reads and closes the body itself instead of receiving a
     * String.
     */
    @FormUrlEncoded
    @POST("kendaraan/kirim")
    Call<ResponseBody> submitPasKendaraan(@HeaderMap Map<String, String> headers,
                                          @Field("mobile_id") String androidKey,
                                          @Field("data_id") String dataId);

    /**
     * Deletes the vehicle record named by data_id. Whoever consumes the returned ResponseBody must
     * close it.
     */
    @FormUrlEncoded
    @POST("kendaraan/hapus")
    Call<ResponseBody> deletePasKendaraan(@HeaderMap Map<String, String> headers,
                                          @Field("mobile_id") String androidKey,
                                          @Field("data_id") String dataId);

    /**
     * Fetches one personnel record by data_id, with the token as the Authorization header.
     */
    @GET("personel/detail")
    Call<String> getDataPersonel(@Query("mobile_id") String androidId,
                                 @Header("Authorization") String token,
                                 @Query("data_id") String dataId);

    /**
     * keterangan is sent under nomor_smu and pas under foto, so the Java name is no guide to the
     * form key.
     */
    @FormUrlEncoded
    @POST("personel/tambah")
    Call<String> addPersonel(@HeaderMap Map<String, String> headers,
                             @Field("mobile_id") String androidKey,
                             @Field("nama_lengkap") String nama,
                             @Field("jenis_kelamin") String jenisKelamin,
                             @Field("jenis_identitas") String identitas,
                             @Field("nomor_identitas") String nomor,
                             @Field("perusahaan_nm") String perusahaan,
                             @Field("obyek_perusahaan") String obyekPerusahaan,
                             @Field("kegiatan") String kegiatan,
                             @Field("bandar_udara_nama") String bandara,
                             @Field("jabatan") String deskripsiPekerjaan,
                             @Field("lingkup_pekerjaan") String lingkupPekerjaan,
                             @Field("jenis_periode") String jenisPeriode,
                             @Field("pas_expired_value") String jumlahPeriode,
                             @Field("pas_start_date") String tanggalMulai,
                             @Field("jumlah_hari") String jumlahHari,
                             @Field("nomor_smu") String keterangan,
                             @Field("foto_ktp") String ktp,
                             @Field("foto_smu") String smu,
                             @Field("foto_surat") String suratPengantar,
                             @Field("foto_rekomendasi") String suratRekomendasi,
                             @Field("foto") String pas);

    /**
     * Carries both the old identity type and number and the new ones. masaBerlaku goes out as
     * jumlah_hari and area as lingkup_pekerjaan.
     */
    @FormUrlEncoded
    @POST("personel/update")
    Call<String> updateDataPersonel(@HeaderMap Map<String, String> headers,
                                    @Field("mobile_id") String androidId,
                                    @Field("data_id") String dataId,
                                    @Field("nama_lengkap") String nama,
                                    @Field("jenis_kelamin") String jenisKelamin,
                                    @Field("jenis_identitas_lama") String jenisIdentitasLama,
                                    @Field("nomor_identitas_lama") String nomorIdentitasLama,
                                    @Field("jenis_identitas") String identitas,
                                    @Field("nomor_identitas") String nomor,
                                    @Field("perusahaan_nm") String perusahaan,
                                    @Field("obyek_perusahaan") String obyek,
                                    @Field("kegiatan") String kegiatan,
                                    @Field("bandar_udara_nama") String bandara,
                                    @Field("jabatan") String jabatan,
                                    @Field("lingkup_pekerjaan") String area,
                                    @Field("jenis_periode") String periode,
                                    @Field("pas_expired_value") String jumlahPeriode,
                                    @Field("pas_start_date") String tanggalMulai,
                                    @Field("jumlah_hari") String masaBerlaku,
                                    @Field("nomor_smu") String nomorSmu,
                                    @Field("foto_ktp") String fotoKtp,
                                    @Field("foto_smu") String fotoSmu,
                                    @Field("foto_surat") String fotoSurat,
                                    @Field("foto_rekomendasi") String fotoRekomendasi,
                                    @Field("foto") String fotoPas);

    /**
     * Submits the personnel record named by data_id and returns the raw ResponseBody.
     */
    @FormUrlEncoded
    @POST("personel/kirim")
    Call<ResponseBody> kirimPersonel(@HeaderMap Map<String, String> headers,
                                     @Field("mobile_id") String androidKey,
                                     @Field("data_id") String dataId);

    /**
     * Deletes the personnel record named by data_id.
     */
    @FormUrlEncoded
    @POST("personel/hapus")
    Call<ResponseBody> deletePersonel(@HeaderMap Map<String, String> headers,
                                      @Field("mobile_id") String androidKey,
                                      @Field("data_id") String dataId);

    /**
     * Retrofit writes one data_id pair per list element, so ["7", "9"] becomes
     * data_id=7&data_id=9. An empty list sends no data_id at all.
     */
    @FormUrlEncoded
    @POST("billing/generate")
    Call<ResponseBody> generateBilling(@HeaderMap Map<String, String> headers,
                                       @Field("mobile_id") String androidKey,
                                       @Field("data_id") ArrayList<String> billingIds);

    /**
     * Cancels by the billing code, sent as id_biling, and not by data_id like the other billing
     * calls.
     */
    @FormUrlEncoded
    @POST("billing/cancel_billing")
    Call<ResponseBody> cancelBilling(@HeaderMap Map<String, String> headers,
                                     @Field("mobile_id") String androidKey,
                                     @Field("id_biling") String idBiling);

    /**
     * Cancels a penagihan entry by data_id.
     */
    @FormUrlEncoded
    @POST("billing/cancel_penagihan")
    Call<ResponseBody> cancelPenagihan(@HeaderMap Map<String, String> headers,
                                       @Field("mobile_id") String androidId,
                                       @Field("data_id") String dataId);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
