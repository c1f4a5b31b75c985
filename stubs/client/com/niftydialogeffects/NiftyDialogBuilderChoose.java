// Stand-in for the NiftyDialogEffects library's NiftyDialogBuilderChoose: the same dialog, kept apart for choosers.
package com.niftydialogeffects;

import android.content.Context;

public class NiftyDialogBuilderChoose extends NiftyDialogBuilder {

    public NiftyDialogBuilderChoose(Context context, int theme) {
        super(context, theme);
    }
}
