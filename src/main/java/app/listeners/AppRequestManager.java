package app.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public final class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, fa.h lifecycle,
                             fa.o_2 requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public AppRequestBuilder<Drawable> load(File file) {
        return (AppRequestBuilder<Drawable>) super.load(file);
    }

    /**
     * Not an override. An Integer model is routed through o() rather than through a load overload.
     */
    public AppRequestBuilder<Drawable> loadInteger(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) o().load(resourceId);
    }

    @Override
    public void u(
            ia.e_2 requestOptions) {
        // Other option types are first wrapped in a new AppRequestOptions, so super.u always
        // receives AppRequestOptions.
        if (requestOptions instanceof AppRequestOptions) {
            super.u(requestOptions);
        } else {
            super.u(new AppRequestOptions().a(requestOptions));
        }
    }

    @Override
    public RequestBuilder o() {
        return (AppRequestBuilder) super.o();
    }

    @Override
    public RequestManager l(
            us.k_2 requestListener) {
        // Adds to r without calling super, and returns this so calls can chain.
        r.add(requestListener);
        return this;
    }

    @Override
    public RequestBuilder n() {
        return (AppRequestBuilder) super.n();
    }
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // Every builder from as() is an AppRequestBuilder; the casts in the load overrides rely on
        // this.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }
}
