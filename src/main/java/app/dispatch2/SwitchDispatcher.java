/*
 * Lets one class stand in for many small callbacks: the integer chosen at construction is stored
 * in a final field, and each method that switches on it runs the branch for that value, while the
 * other methods ignore it. The branches convert database cursor rows into values, score media
 * codec names, rebuild media metadata, ratings, format groups, colour descriptions and captions
 * from a Bundle, create registrar components, and apply the sRGB transfer curve. The only state is
 * that one final field, set once and never changed, so an instance can be shared across threads. A
 * value that no switch names falls to that method's default branch.
 */
package app.dispatch2;

import app.dispatch.ListHashHelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.JsonReader;

import androidx.compose.foundation.text.selection.CrossStatus;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import binding.Binder;
import bundles.BundleLists;
import bundles.Factory;
import colorspace.ColorSpaceData;
import colorspace.ColorTransform;
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment;
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment;
import com.midavel.theteachingapp.dapp.ui.liveclass.fragments.LiveClassFragment;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.a0_2;
import com.google.android.exoplayer2.c0_2;
import com.google.android.exoplayer2.n_2;
import com.google.android.exoplayer2.o_2;
import com.google.android.exoplayer2.u_2;
import com.google.common.collect.ImmutableList;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.storage.m_2;
import components.ComponentContainer;
import components.ComponentFactory;
import components.Provider;
import disposables.Disposable;
import functions.Action;
import functions.Consumer;
import inject.ObjectProvider;
import logging.Logger;
import media.FormatGroup;
import observe.Observable;
import registry.SourceRegistry;
import reports.Parser;
import responses.ResponseWrapper;
import results.ResultHolder;
import subscription.Subscription;
import support.Callbacks;
import text.Caption;
import util.DeviceInfo;
import video.ColorDescription;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

/**
 * Shared implementation of many small callbacks; {@link #kind} selects which behaviour a method runs.
 */
public final class SwitchDispatcher
implements
        ComponentFactory,
        androidx.compose.foundation.text.selection.c_2,
        ColorTransform,
        Callbacks.Callback,
        MediaCodecUtil.e_2,
        Binder,
        ObjectProvider,
        com.willy.ratingbar.a_2.a_3,
        SourceRegistry.Listener,
        Bundleable.Creator,
        com.google.android.exoplayer2.drm.c_2.b_2,
        com.google.android.exoplayer2.mediacodec.MediaCodecUtil.e_2,
        Observable.Observer,
        Subscription.Listener,
        Parser.Callback,
        Disposable,
        Consumer,
        Action,
        com.google.firebase.storage.p_2.a_2,
        Factory.Creator {
    /**
     * Selects the behaviour of apply, c, fromBundle, createComponent, invoke and onDismiss; each
     * method treats any value it does not name as its default case.
     */
    public final int kind;

    public SwitchDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Converts the argument according to kind; a wrong argument type for the chosen kind fails
     * with ClassCastException at the cast.
     */
    @Override
    public Object apply(final Object x) {
        switch (this.kind) {
            // Always throws: the argument becomes the cause of the SynchronizationException, so
            // nothing is returned for this kind.
            case 8: {
                final Throwable targetException = (Throwable) x;
                final Logger logger = SourceRegistry.logger;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", targetException);
            }

            // Joins the blobs in column 0 of every remaining row into one array in row order. For
            // example, rows of lengths 3 and 5 give an 8-byte array, with the second blob copied
            // at offset 3. A cursor with no rows gives a zero-length array.
            case 9: {
                final Cursor cursor = (Cursor) x;
                final Logger logger = SourceRegistry.logger;
                final ArrayList list = new ArrayList();
                int i = 0;
                // The first pass both collects the chunks and totals their sizes, so the result
                // array is allocated exactly once.
                while (cursor.moveToNext()) {
                    final byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    i += blob.length;
                }
                final byte[] combined = new byte[i];
                int j = 0;
                int offset = 0;
                while (j < list.size()) {
                    final byte[] chunk = (byte[]) list.get(j);
                    System.arraycopy(chunk, 0, combined, offset, chunk.length);
                    offset += chunk.length;
                    ++j;
                }
                return combined;
            }

            // Reads column 0 of the current row without moving the cursor, so the caller must
            // already have positioned it.
            case 22:
                return ((Cursor)x).getLong(0);

            // Like the previous case, this returns column 0 of the current row as a long and does
            // not advance the cursor.
            case 23: {
                final Cursor cursor = (Cursor) x;
                final int value = com.google.firebase.firestore.local.l_2.l;
                return cursor.getLong(0);
            }

            default:
                return ((ResponseWrapper) x).getValue();
        }
    }

    /**
     * Ranks a codec by its name: 1 for preferred software codecs, -1 for one excluded decoder, and
     * 0 otherwise.
     */
    @Override
    public int c(final Object o) {
        int score = 0;
        switch (this.kind) {
            // Codec names starting with "OMX.google" or "c2.android" score 1. Below SDK 26 the raw
            // MTK audio decoder scores -1, so it ranks after every other codec.
            case 3: {
                final String name = ((androidx.media3.exoplayer.mediacodec.e_2) o).a;
                final Pattern pattern = MediaCodecUtil.a;
                if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
                    score = 1;
                } else if (DeviceInfo.sdkVersion < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                    score = -1;
                }
                break;
            }
            // The other codec-info type only recognises the "OMX.google" prefix, so "c2.android"
            // codecs score 0 here.
            default: {
                final Pattern pattern = com.google.android.exoplayer2.mediacodec.MediaCodecUtil.a;
                int result;
                if (((com.google.android.exoplayer2.mediacodec.d_2)o).a.startsWith("OMX.google")) {
                    result = 1;
                } else {
                    result = 0;
                }
                return result;
            }
        }
        return score;
    }

    /**
     * Builds a selection from the two offsets taken from the layout's field e, marking it reversed
     * when the layout reports CROSSED, then hands it and the layout to d_2.e for the final result.
     */
    @Override
    public androidx.compose.foundation.text.selection.b_2 d(final androidx.compose.foundation.text.selection.g_2 selectionLayout) {
        return androidx.compose.foundation.text.selection.d_2.e(new androidx.compose.foundation.text.selection.b_2(selectionLayout.e.a(selectionLayout.e.c), selectionLayout.e.a(selectionLayout.e.d), selectionLayout.b() == CrossStatus.CROSSED), selectionLayout);
    }

    /**
     * Kind 0 ignores the container and returns the shared UiExecutor instance; the other kinds let
     * a registrar build the component from the container.
     */
    @Override
    public Object createComponent(final ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                final Provider<ScheduledExecutorService> scheduler = ExecutorsRegistrar.a;
                return UiExecutor.INSTANCE;
            case 1:
                return TransportRegistrar.b(componentContainer);
            case 2:
                return FirestoreRegistrar.a(componentContainer);
            default:
                return FirebaseInstallationsRegistrar.a(componentContainer);
        }
    }

    /**
     * Both branches only cast and call getClass, so the effect is to throw NullPointerException on
     * null and ClassCastException on a non-ResultHolder argument.
     */
    @Override
    public void invoke(Object holder) {
        switch (this.kind) {
            case 0:
                ((ResultHolder)holder).getClass();
                return;
            default:
                ((ResultHolder)holder).getClass();
                return;
        }
    }

    /**
     * Returns the target SDK as a decimal string, such as "34", and an empty string rather than
     * null when no ApplicationInfo is available.
     */
    @Override
    public String getTargetSdk(final Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        String value = "";
        if (applicationInfo != null) {
            value = String.valueOf(applicationInfo.targetSdkVersion);
        }
        return value;
    }

    /**
     * Rebuilds an object from a Bundle. Kind picks the target type; missing keys leave builder
     * defaults or pass sentinel values.
     */
    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        switch (this.kind) {
            // Optional int and boolean fields are copied only when their key is present, because
            // getInt would otherwise turn an absent field into 0.
            case 11: {
                Bundle ratingBundle;
                final MediaMetadata.Builder builder = new MediaMetadata.Builder();
                builder.a = bundle.getCharSequence(MediaMetadata.a(0));
                builder.b = bundle.getCharSequence(MediaMetadata.a(1));
                builder.c = bundle.getCharSequence(MediaMetadata.a(2));
                builder.d = bundle.getCharSequence(MediaMetadata.a(3));
                builder.e = bundle.getCharSequence(MediaMetadata.a(4));
                builder.f = bundle.getCharSequence(MediaMetadata.a(5));
                builder.g = bundle.getCharSequence(MediaMetadata.a(6));
                // The artwork bytes are cloned, so later changes to the bundle's array cannot
                // alter the metadata.
                final byte[] byteArray = bundle.getByteArray(MediaMetadata.a(10));
                Integer value;
                // The field under key 29 is boxed, so an absent key stays null instead of becoming
                // 0.
                if (bundle.containsKey(MediaMetadata.a(29))) {
                    value = bundle.getInt(MediaMetadata.a(29));
                } else {
                    value = null;
                }
                byte[] clone;
                if (byteArray == null) {
                    clone = null;
                } else {
                    clone = byteArray.clone();
                }
                builder.j = clone;
                builder.k = value;
                builder.l = (Uri)bundle.getParcelable(MediaMetadata.a(11));
                builder.w = bundle.getCharSequence(MediaMetadata.a(22));
                builder.x = bundle.getCharSequence(MediaMetadata.a(23));
                builder.y = bundle.getCharSequence(MediaMetadata.a(24));
                builder.B = bundle.getCharSequence(MediaMetadata.a(27));
                builder.C = bundle.getCharSequence(MediaMetadata.a(28));
                builder.D = bundle.getCharSequence(MediaMetadata.a(30));
                builder.E = bundle.getBundle(MediaMetadata.a(1000));
                final boolean hasRating = bundle.containsKey(MediaMetadata.a(8));
                // Both nested rating bundles are decoded by the SwitchDispatcher held in Rating.a,
                // and only when the key is present and the bundle is non-null.
                final SwitchDispatcher ratingCreator = Rating.a;
                if (hasRating) {
                    ratingBundle = bundle.getBundle(MediaMetadata.a(8));
                    if (ratingBundle != null) {
                        builder.h = (Rating) ratingCreator.fromBundle(ratingBundle);
                    }
                }
                if (bundle.containsKey(MediaMetadata.a(9))) {
                    ratingBundle = bundle.getBundle(MediaMetadata.a(9));
                    if (ratingBundle != null) {
                        builder.i = (Rating) ratingCreator.fromBundle(ratingBundle);
                    }
                }
                if (bundle.containsKey(MediaMetadata.a(12))) {
                    builder.m = bundle.getInt(MediaMetadata.a(12));
                }
                if (bundle.containsKey(MediaMetadata.a(13))) {
                    builder.n = bundle.getInt(MediaMetadata.a(13));
                }
                if (bundle.containsKey(MediaMetadata.a(14))) {
                    builder.o = bundle.getInt(MediaMetadata.a(14));
                }
                if (bundle.containsKey(MediaMetadata.a(15))) {
                    builder.p = bundle.getBoolean(MediaMetadata.a(15));
                }
                if (bundle.containsKey(MediaMetadata.a(16))) {
                    builder.q = bundle.getInt(MediaMetadata.a(16));
                }
                if (bundle.containsKey(MediaMetadata.a(17))) {
                    builder.r = bundle.getInt(MediaMetadata.a(17));
                }
                if (bundle.containsKey(MediaMetadata.a(18))) {
                    builder.s = bundle.getInt(MediaMetadata.a(18));
                }
                if (bundle.containsKey(MediaMetadata.a(19))) {
                    builder.t = bundle.getInt(MediaMetadata.a(19));
                }
                if (bundle.containsKey(MediaMetadata.a(20))) {
                    builder.u = bundle.getInt(MediaMetadata.a(20));
                }
                if (bundle.containsKey(MediaMetadata.a(21))) {
                    builder.v = bundle.getInt(MediaMetadata.a(21));
                }
                if (bundle.containsKey(MediaMetadata.a(25))) {
                    builder.z = bundle.getInt(MediaMetadata.a(25));
                }
                if (bundle.containsKey(MediaMetadata.a(26))) {
                    builder.A = bundle.getInt(MediaMetadata.a(26));
                }
                return new MediaMetadata(builder);
            }
            case 12: {
                // The rating type sits under key "0" (0 in base 36). Values 0 to 3 choose the
                // matching creator; for example, 2 selects a0_2.d. An absent key gives -1, which
                // reaches the exception below.
                final int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                if (ratingType != 0) {
                    if (ratingType == 1) {
                        return (Rating) u_2.c.fromBundle(bundle);
                    }
                    if (ratingType == 2) {
                        return (Rating) a0_2.d.fromBundle(bundle);
                    }
                    if (ratingType != 3) {
                        throw new IllegalArgumentException(ListHashHelper.concat("Unknown RatingType: ", ratingType));
                    }
                    return (Rating) c0_2.d.fromBundle(bundle);
                } else {
                    return (Rating) o_2.d.fromBundle(bundle);
                }
            }
            // The format list under key "0" may be absent, which gives an empty group of formats;
            // the label under key "1" defaults to an empty string.
            case 16: {
                List<n_2> list;
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                if (parcelableArrayList == null) {
                    list = ImmutableList.of();
                } else {
                    list = BundleLists.fromBundleList(n_2.Z, parcelableArrayList);
                }
                final String string = bundle.getString(Integer.toString(1, 36), "");
                return new FormatGroup(string, list.toArray(new n_2[0]));
            }
            // Any kind not named here builds a ColorDescription. Missing int fields become -1 and
            // missing HDR info becomes null.
            default: {
                final int colorSpace = bundle.getInt(ColorDescription.keyForField(0), -1);
                final int colorRange = bundle.getInt(ColorDescription.keyForField(1), -1);
                final int colorTransfer = bundle.getInt(ColorDescription.keyForField(2), -1);
                final byte[] hdrInfo = bundle.getByteArray(ColorDescription.keyForField(3));
                return new ColorDescription(colorSpace, colorRange, colorTransfer, hdrInfo);
            }
            // Java matches this label even though it follows default; only kinds other than 11,
            // 12, 16 and 18 reach the default branch.
            case 18:
                final Caption empty = Caption.EMPTY;
                final Caption.Builder captionBuilder = new Caption.Builder();
                final CharSequence charSequence = bundle.getCharSequence(Caption.keyForField(0));
                if (charSequence != null) {
                    captionBuilder.text = charSequence;
                }
                final Layout.Alignment alignment = (Layout.Alignment)bundle.getSerializable(Caption.keyForField(1));
                if (alignment != null) {
                    captionBuilder.textAlignment = alignment;
                }
                final Layout.Alignment multiRowAlignment = (Layout.Alignment)bundle.getSerializable(Caption.keyForField(2));
                if (multiRowAlignment != null) {
                    captionBuilder.multiRowAlignment = multiRowAlignment;
                }
                final Bitmap bitmap = (Bitmap)bundle.getParcelable(Caption.keyForField(3));
                if (bitmap != null) {
                    captionBuilder.bitmap = bitmap;
                }
                // Line and line type are applied only as a pair, so a bundle holding just one of
                // keys 4 and 5 leaves both at their builder defaults.
                if (bundle.containsKey(Caption.keyForField(4)) && bundle.containsKey(Caption.keyForField(5))) {
                    final float line = bundle.getFloat(Caption.keyForField(4));
                    final int lineType = bundle.getInt(Caption.keyForField(5));
                    captionBuilder.line = line;
                    captionBuilder.lineType = lineType;
                }
                if (bundle.containsKey(Caption.keyForField(6))) {
                    captionBuilder.lineAnchor = bundle.getInt(Caption.keyForField(6));
                }
                if (bundle.containsKey(Caption.keyForField(7))) {
                    captionBuilder.position = bundle.getFloat(Caption.keyForField(7));
                }
                if (bundle.containsKey(Caption.keyForField(8))) {
                    captionBuilder.positionAnchor = bundle.getInt(Caption.keyForField(8));
                }
                // Text size (key 10) and its type (key 9) are likewise applied only together.
                if (bundle.containsKey(Caption.keyForField(10)) && bundle.containsKey(Caption.keyForField(9))) {
                    final float textSize = bundle.getFloat(Caption.keyForField(10));
                    final int textSizeType = bundle.getInt(Caption.keyForField(9));
                    captionBuilder.textSize = textSize;
                    captionBuilder.textSizeType = textSizeType;
                }
                if (bundle.containsKey(Caption.keyForField(11))) {
                    captionBuilder.size = bundle.getFloat(Caption.keyForField(11));
                }
                if (bundle.containsKey(Caption.keyForField(12))) {
                    captionBuilder.bitmapHeight = bundle.getFloat(Caption.keyForField(12));
                }
                // A colour under key 13 sets windowColorSet, but the next check clears that flag
                // unless key 14 holds true. With key 13 present and key 14 absent, the colour is
                // stored but the flag ends up false.
                if (bundle.containsKey(Caption.keyForField(13))) {
                    captionBuilder.windowColor = bundle.getInt(Caption.keyForField(13));
                    captionBuilder.windowColorSet = true;
                }
                if (!bundle.getBoolean(Caption.keyForField(14), false)) {
                    captionBuilder.windowColorSet = false;
                }
                if (bundle.containsKey(Caption.keyForField(15))) {
                    captionBuilder.verticalType = bundle.getInt(Caption.keyForField(15));
                }
                if (bundle.containsKey(Caption.keyForField(16))) {
                    captionBuilder.shrinkFactor = bundle.getFloat(Caption.keyForField(16));
                }
                return captionBuilder.build();
        }
    }

    // sRGB transfer function: encoded value to linear, keeping the sign of the input.
    @Override
    public double toLinear(final double value) {
        // Colour values below 0.04045 use the linear segment; larger ones use the power curve. For
        // example, 0.5 gives ((0.5 + 0.055) / 1.055)^2.4, about 0.214, and -0.02 gives -0.02 /
        // 12.92, about -0.00155, because the sign is restored at the end.
        final float[] values = ColorSpaceData.values;
        double magnitude;
        if (value < 0.0) {
            magnitude = -value;
        } else {
            magnitude = value;
        }
        double linear;
        if (magnitude >= 0.04045) {
            linear = Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4);
        } else {
            linear = magnitude * 0.07739938080495357;
        }
        return Math.copySign(linear, value);
    }

    /**
     * Negates a Boolean argument; a null argument fails with NullPointerException when it is
     * unboxed.
     */
    @Override
    public boolean test(final Object o) {
        return !(boolean)o;
    }

    /**
     * Only kind is stored; the config and flag arguments do not affect any behaviour.
     */
    public SwitchDispatcher(final ResultHolder.Config config, final boolean flag, final int kind) {
        this.kind = kind;
    }

    @Override
    public void e() {
        final int defaultValue = IntroRatingFragment.defaultValue;
    }

    /**
     * Forwards the snapshot to the target object after casting it to the storage type e_2.
     */
    @Override
    public void f(final Object o, final m_2.a_2 snapshot) {
        ((com.google.firebase.storage.e_2) o).a(snapshot);
    }

    @Override
    public void onDismiss() {
        switch (this.kind) {
            case 5: {
                final int defaultValue = BaseHomeFragment.defaultValue;
                return;
            }
            default: {
                final int defaultValue = LiveClassFragment.defaultValue;
                return;
            }
        }
    }

    /**
     * Each call builds a new OkHttpClient, so callers never share a client through this provider.
     */
    @Override
    public Object get() {
        return new OkHttpClient();
    }

    /**
     * Does nothing: the object holds no resource to free.
     */
    @Override
    public void release() {
    }

    /**
     * Delegates to Parser.parse; any IOException from the reader reaches the caller unchanged.
     */
    @Override
    public Object readJson(final JsonReader jsonReader) throws IOException {
        return Parser.parse(jsonReader);
    }
}
