// Stand-in for the REST client library's call: hands on to a Retrofit Call.
package http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCall<T> {

    private final Call<T> call;

    RequestCall(Call<T> call) {
        this.call = call;
    }

    public void enqueue(final ResponseCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                callback.onResponse(RequestCall.this, new HttpResponse<>(response));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                callback.onFailure(RequestCall.this, t);
            }
        });
    }
}
