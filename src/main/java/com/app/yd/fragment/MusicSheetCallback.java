/*
 * Follows a bottom sheet's movement on behalf of a fragment and resizes the line view of a
 * DialogMusicPlayBinding from the slide offset; state changes need no handling.
 */
package com.app.yd.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.yd.databinding.DialogMusicPlayBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import util.CardStyler;

/**
 * Stretches the play sheet's drag handle while the sheet is dragged.
 */
public final class MusicSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final Fragment owner;
    public final DialogMusicPlayBinding binding;

    public MusicSheetCallback(Fragment owner, DialogMusicPlayBinding binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        ViewGroup.LayoutParams params = binding.line.getLayoutParams();
        // The offset runs from -1 hidden through 0 collapsed to 1 expanded, so the value passed is
        // 0 to 80 at 40 per unit: an offset of 0.5 gives 60.
        params.width = CardStyler.dpToPx(owner.requireContext(), (1 + slideOffset) * 40);
        binding.line.setLayoutParams(params);
    }
}
