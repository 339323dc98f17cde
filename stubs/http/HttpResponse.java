// Stand-in for the REST client library's response: hands on to a Retrofit Response.
package http;

import retrofit2.Response;

public class HttpResponse<T> {

    private final Response<T> response;

    HttpResponse(Response<T> response) {
        this.response = response;
    }

    public T body() {
        return response.body();
    }

    public int status() {
        return response.code();
    }
}
