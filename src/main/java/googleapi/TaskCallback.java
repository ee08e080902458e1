/*
 * Holds one value whose meaning depends on an integer variant, and uses it to serve several
 * callback interfaces. accept sends telemetry or a payment request, d forwards an event, then adds
 * an App Check token to a Uri, toString shows collected strings, and isAllowedHeader checks header
 * names. Each method casts value to its own type, so the constructor and variant must match the
 * methods later called.
 */
package googleapi;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.internal.q_2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.b_2;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.wallet.zzy;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.nimbusds.jose.Header;

import er.g0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import oo.b3_2;
import oo.g4_2;
import oo.g7_2;
import oo.j7_2;
import oo.o7;

import un.c_2;
import un.d_2;

/**
 * Multi-purpose callback; the variant chosen at construction decides what each callback does
 * with the held value.
 */
public final class TaskCallback implements q_2, o7, Continuation {
	public final int variant;
	public Object value;

	/**
	 * Variant 7 gets an empty list for the append methods; any other variant gets an empty
	 * immutable set, under which isAllowedHeader admits only b64.
	 */
	public TaskCallback(int i) {
		this.variant = i;
		switch (i) {
			case 7:
				this.value = new ArrayList();
				return;
			default:
				this.value = Collections.emptySet();
				return;
		}
	}

	/**
	 * The object must suit the method later used: TelemetryData or PaymentDataRequest for accept,
	 * a j7_2 for d, a Uri for then, or a Set of names for isAllowedHeader.
	 */
	public TaskCallback(Object obj, int i) {
		this.variant = i;
		this.value = obj;
	}

	public void appendValue(Object obj) {
		((ArrayList) this.value).add(String.valueOf(obj));
	}

	/**
	 * Adds "n=5" for obj 5 and str "n"; both append methods need the list that only variant 7
	 * creates.
	 */
	public void appendKeyValue(Object obj, String str) {
		((ArrayList) this.value).add(str + "=" + obj);
	}

	@Override
	public void accept(Object obj, Object obj2) {
		switch (this.variant) {
			case 1:
				b_2 client = (d_2) obj;
				TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) obj2;
				com.google.android.gms.common.api.a_2 api = c_2.a;
				zaa service = (un.a_2) client.getService();
				TelemetryData telemetryData = (TelemetryData) this.value;
				// The telemetry goes into the parcel from zaa and is sent through zad with code 1;
				// the task gets its null result only after that call returns.
				Parcel parcel = service.zaa();
				zac.zac(parcel, telemetryData);
				service.zad(1, parcel);
				taskCompletionSource2.setResult(null);
				return;
			// Other variants pass the payment request and the completion source to the wallet
			// client; this method does not complete the task itself.
			default:
				zzy walletClient = (zzy) obj;
				TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
				walletClient.zzt((PaymentDataRequest) this.value, taskCompletionSource);
				return;
		}
	}

	@Override
	public void d(String str, Bundle bundle) {
		// A null or empty app id is not forwarded: it is logged as _err when the holder exists,
		// and dropped otherwise.
		if (TextUtils.isEmpty(str)) {
			g4_2 appMeasurement = ((j7_2) this.value).D;
			if (appMeasurement != null) {
				b3_2 eventLogger = appMeasurement.r;
				g4_2.k(eventLogger);
				eventLogger.f.b("_err", "AppId not known when logging event");
				return;
			}
			return;
		}
		((j7_2) this.value).g().v(new g7_2(this, str, bundle));
	}

	@Override // com.google.android.gms.tasks.Continuation
	public Object then(Task task) {
		Uri uri = (Uri) this.value;
		g0_2 logger2 = GenericIdpActivity.c;
		Uri.Builder buildUpon = uri.buildUpon();
		if (task.isSuccessful()) {
			xq.c_2 appCheckResult = (xq.c_2) task.getResult();
			// An error in a() only adds a warning; b() is still set as the fragment, e.g. fac=abc.
			if (appCheckResult.a() != null) {
				Log.w("GenericIdpActivity", "Error getting App Check token; using placeholder token instead. Error: " + String.valueOf(appCheckResult.a()));
			}
			buildUpon.fragment("fac=" + appCheckResult.b());
		} else {
			// On failure no fac fragment is added, and the Uri comes back as it was held.
			Log.e("GenericIdpActivity", "Unexpected error getting App Check token: " + task.getException().getMessage());
		}
		return buildUpon.build();
	}

	@Override
	public String toString() {
		switch (this.variant) {
			case 7:
				return ((ArrayList) this.value).toString();
			default:
				return super.toString();
		}
	}

	/**
	 * A null name set passes; otherwise each name must be b64 or in the held set, e.g. with held
	 * {x}, {b64,x} passes and {y} fails.
	 */
	public boolean isAllowedHeader(Header header) {
		Set<String> set = header.d;
		if (set == null) {
			return true;
		}
		for (String str : set) {
			if (!Collections.singleton("b64").contains(str) && !Collections.unmodifiableSet((Set) this.value).contains(str)) {
				return false;
			}
		}
		return true;
	}
}
