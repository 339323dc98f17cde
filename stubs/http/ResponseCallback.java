// Stand-in for the REST client library's callback.
package http;

public interface ResponseCallback<T> {

    void onResponse(RequestCall<T> call, HttpResponse<T> response);

    void onFailure(RequestCall<T> call, Throwable t);
}
