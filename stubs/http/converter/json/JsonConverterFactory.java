// Stand-in for the REST client library's JSON converter: Retrofit's Gson converter.
package http.converter.json;

import retrofit2.converter.gson.GsonConverterFactory;

public class JsonConverterFactory {

    public static GsonConverterFactory create() {
        return GsonConverterFactory.create();
    }
}
