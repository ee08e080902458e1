package app.listeners;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override casts the superclass result to this type so chained option calls keep returning
 * AppRequestOptions. A cast throws ClassCastException if super ever returns another class.
 */
public final class AppRequestOptions extends ia.e_2 {
	@Override
	public AppRequestOptions a(
			ia.a_2<?> other) {
		return (AppRequestOptions) super.a(other);
	}

	@Override
	public ia.a_2 C(
			z9.h transformation) {
		return (AppRequestOptions) A(transformation, true);
	}

	@Override
	public ia.a_2 c_5() {
		return (AppRequestOptions) super.c_5();
	}

	@Override
	public Object clone() {
		// Takes the same path as c_5(), so clone() and c_5() give the same result.
		return (AppRequestOptions) super.c_5();
	}

	@Override
	public ia.a_2 b() {
		return (AppRequestOptions) super.b();
	}

	@Override
	public ia.a_2 j() {
		return (AppRequestOptions) super.j();
	}

	@Override
	public ia.a_2 k() {
		return (AppRequestOptions) super.k();
	}

	@Override
	public ia.a_2 v() {
		return (AppRequestOptions) super.v();
	}

	@Override
	public ia.a_2 l() {
		return (AppRequestOptions) super.l();
	}

	@Override
	public ia.a_2 x(
			Resources.Theme theme) {
		return (AppRequestOptions) super.x(theme);
	}

	@Override
	public ia.a_2 D() {
		return (AppRequestOptions) super.D();
	}

	@Override
	public ia.a_2 n(int width, int height) {
		return (AppRequestOptions) super.n(width, height);
	}

	@Override
	public ia.a_2 o(int resourceId) {
		return (AppRequestOptions) super.o(resourceId);
	}

	@Override
	public ia.a_2 p(
			d8.d_2 drawable) {
		return (AppRequestOptions) super.p(drawable);
	}

	@Override
	public ia.a_2 q(
			Priority priority) {
		return (AppRequestOptions) super.q(priority);
	}

	@Override
	public ia.a_2 t(
			q9.c_2 key,
			Object value) {
		return (AppRequestOptions) super.t(key, value);
	}

	@Override
	public ia.a_2 u(
			q9.b_2 signature) {
		return (AppRequestOptions) super.u(signature);
	}

	@Override
	public ia.a_2 d(
			Class resourceClass) {
		return (AppRequestOptions) super.d(resourceClass);
	}

	@Override
	public ia.a_2 e(
			s9.f_2 strategy) {
		return (AppRequestOptions) super.e(strategy);
	}

	@Override
	public ia.a_2 f(
			DownsampleStrategy strategy) {
		return (AppRequestOptions) super.f(strategy);
	}

	@Override
	public ia.a_2 i() {
		// Sets L on this instance and returns it without calling super, so the caller's own object
		// is changed rather than a copy.
		L = true;
		return this;
	}
}
