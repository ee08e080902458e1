package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

/**
 * Overrides cast the superclass result back to AppRequestBuilder so chained calls keep this type.
 * The casts check only the raw class; TranscodeType is not checked at runtime.
 */
public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide,requestManager,transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> C(
            z9.h transformation) {
        // Goes through A with true rather than through super.C, the same as AppRequestOptions.C.
        return (AppRequestBuilder<TranscodeType>) A(transformation, true);
    }

    @Override
    public AppRequestBuilder<TranscodeType> I_2() {
        return (AppRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> D() {
        return (AppRequestBuilder<TranscodeType>) super.D();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> n(
            int width,
            int height) {
        return (AppRequestBuilder<TranscodeType>) super.n(width, height);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> o(
            int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.o(resourceId);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> p(
            d8.d_2 errorDrawable) {
        return (AppRequestBuilder<TranscodeType>) super.p(errorDrawable);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> q(
            Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.q(priority);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> t(
            q9.c_2 option,
            Object value) {
        return (AppRequestBuilder<TranscodeType>) super.t(option, value);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> u(
            q9.b_2 signature) {
        return (AppRequestBuilder<TranscodeType>) super.u(signature);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> v() {
        return (AppRequestBuilder<TranscodeType>) super.v();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> l() {
        return (AppRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> d(
            Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.d(resourceClass);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> e(
            s9.f_2 strategy) {
        return (AppRequestBuilder<TranscodeType>) super.e(strategy);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> f(
            DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> g(
            DecodeFormat format) {
        return (AppRequestBuilder<TranscodeType>) super.g(format);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> x(
            Resources.Theme theme) {
        return (AppRequestBuilder<TranscodeType>) super.x(theme);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> c_5() {
        // Delegates to I_2(), not super.c_5(), so c_5(), clone() and I_2() all share one path.
        return (AppRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public final Object clone() {
        // Same path as c_5(); the result is returned as Object to match the Object.clone
        // signature.
        return (AppRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> j() {
        return (AppRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> k() {
        return (AppRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> i() {
        // Sets L and returns this without calling super, so this same instance is changed, not a
        // copy.
        L = true;
        return this;
    }

    @Override
    public RequestBuilder<TranscodeType> E(
            ia.d_2 transcodeOptions) {
        // Declared as RequestBuilder, but the value returned is still an AppRequestBuilder after
        // the cast.
        return (AppRequestBuilder<TranscodeType>) super.E(transcodeOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(
            ia.a_2<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }
    @Override
    public  RequestBuilder<TranscodeType> load(
            Object model) {
        // Object, File and String models go through Q, while Integer and Uri go through
        // super.load. A change to one group does not reach the other.
        return (AppRequestBuilder<TranscodeType>) Q(model);
    }
    @Override
    public RequestBuilder<TranscodeType> load(
            Integer model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }
    @Override
    public RequestBuilder<TranscodeType> load(
            File model) {
        return (AppRequestBuilder<TranscodeType>) Q(model);
    }
    @Override
    public RequestBuilder<TranscodeType> load(
            Uri model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }
    @Override
    public RequestBuilder<TranscodeType> load(
            String model) {
        return (AppRequestBuilder<TranscodeType>) Q(model);
    }
}
