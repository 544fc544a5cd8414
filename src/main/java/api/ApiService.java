/*
 * Creates the Retrofit client for ApiInterface. Each getInstance() call builds a new Retrofit and
 * proxy. The scalars converter is what turns response bodies into the String results most
 * endpoints declare.
 */
package api;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiService {

    /**
     * Retrofit requires the base URL to end with a slash, and the relative endpoint paths are
     * resolved after it.
     */
    public static final String BASE_URL = "https://api.example/soettaservices/index.php/";

    public static ApiInterface getInstance() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(ApiInterface.class);
    }
}
