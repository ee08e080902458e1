/*
 * Holds the views of a settings card laid out in two ways, recording which constructor ran in
 * layoutVariant. Both layouts share a MaterialCardView root stored in titleText, which getRoot
 * returns for every variant.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsCardBinding implements ViewBinding {
    // Which of the layouts sharing this binding was bound.
    public final int layoutVariant;
    public final MaterialCardView titleText;
    /**
     * A RecyclerView in variant 0 and a Button in variant 1, hence the View type.
     */
    public final View iconView;
    public final TextView valueText;
    public final ImageView actionButton;
    public final TextView cardView;
    public final TextView subtitleText;

    public SettingsCardBinding(MaterialCardView titleText, ImageView actionButton, TextView valueText,
            RecyclerView iconView, SwitchMaterial subtitleText, TextView cardView) {
        // Variant 0 stores a SwitchMaterial in subtitleText, which fits because SwitchMaterial is
        // a TextView subclass.
        this.layoutVariant = 0;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.valueText = valueText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
    }

    public SettingsCardBinding(MaterialCardView titleText, Button iconView, TextView valueText,
            ImageView actionButton, TextView cardView, TextView subtitleText) {
        this.layoutVariant = 1;
        this.titleText = titleText;
        this.iconView = iconView;
        this.valueText = valueText;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        // The switch has only a default branch, so layoutVariant does not change the result.
        switch (this.layoutVariant) {
            default:
                return this.titleText;
        }
    }
}
