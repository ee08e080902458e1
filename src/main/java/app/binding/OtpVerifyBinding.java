/*
 * Holds the views of an OTP entry screen: a title, a subtitle, the OTP input, a progress bar and a
 * toolbar, all typed Object so that any variant's widgets fit. The six-argument constructor fixes
 * variant 0 with a LinearLayout root, and the generic constructor takes the variant from the
 * caller. getRoot returns the root as a MaterialCardView for variant 2 and through getContainer
 * for every other variant.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;


import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.aabhasjindal.otptextview.OtpTextView;

public final class OtpVerifyBinding implements ViewBinding {
    public final int layoutVariant;
    public final ViewGroup root;
    /**
     * Each of these Object fields must be cast to the widget type of the variant before use.
     */
    public final Object titleText;
    public final Object subtitleText;
    public final Object otpView;
    public final Object progressBar;
    public final Object toolbar;

    public OtpVerifyBinding(
            ViewGroup root,
            Object titleText,
            Object subtitleText,
            Object otpView,
            Object progressBar,
            Object toolbar,
            int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.otpView = otpView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    /**
     * Casts root to LinearLayout for every variant, so calling it on a card-rooted variant 2
     * binding throws ClassCastException.
     */
    public final LinearLayout getContainer() {
        switch (layoutVariant) {
            case 0:
                return (LinearLayout) root;
            case 1:
                return (LinearLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 0:
                return getContainer();
            case 1:
                return getContainer();
            case 2:
                return (MaterialCardView) root;
            default:
                return getContainer();
        }
    }

    /**
     * The parameter order differs from the field order: otpView and progressBar come before
     * subtitleText.
     */
    public OtpVerifyBinding(
            LinearLayout root,
            MaterialTextView titleText,
            OtpTextView otpView,
            ProgressBar progressBar,
            MaterialTextView subtitleText,
            Toolbar toolbar) {
        this.layoutVariant = 0;
        this.root = root;
        this.titleText = titleText;
        this.otpView = otpView;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }
}
