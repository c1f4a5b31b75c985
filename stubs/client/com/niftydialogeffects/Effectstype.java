// Stand-in for the NiftyDialogEffects library's Effectstype: the opening animations NiftyDialogBuilder plays.
package com.niftydialogeffects;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Only three effects here; the library's enum has many more, such as Slidetop and Fliph.
 */
public enum Effectstype {
    Fadein, Shake, Newspager;

    Animator animator(View v) {
        switch (this) {
            case Shake:
                return ObjectAnimator.ofFloat(v, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
            case Newspager:
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(v, "rotation", 1080, 720, 360, 0),
                        ObjectAnimator.ofFloat(v, "alpha", 0, 1),
                        ObjectAnimator.ofFloat(v, "scaleX", 0.1f, 0.5f, 1),
                        ObjectAnimator.ofFloat(v, "scaleY", 0.1f, 0.5f, 1));
                return set;
            default:
                return ObjectAnimator.ofFloat(v, "alpha", 0, 1);
        }
    }
}
