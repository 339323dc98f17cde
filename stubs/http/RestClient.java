// Stand-in for the REST client library the app was written against: a thin layer over Retrofit 2.
package http;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RestClient {

    private final Retrofit retrofit;

    private RestClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static class Builder {
        private final Retrofit.Builder builder = new Retrofit.Builder().addCallAdapterFactory(new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                if (getRawType(returnType) != RequestCall.class) {
                    return null;
                }
                final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
                return new CallAdapter<Object, RequestCall<Object>>() {
                    @Override
                    public Type responseType() {
                        return bodyType;
                    }

                    @Override
                    public RequestCall<Object> adapt(Call<Object> call) {
                        return new RequestCall<>(call);
                    }
                };
            }
        });

        public Builder baseUrl(String url) {
            builder.baseUrl(url);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public RestClient build() {
            return new RestClient(builder.build());
        }
    }
}
