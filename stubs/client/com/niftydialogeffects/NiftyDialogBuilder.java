// Stand-in for the NiftyDialogEffects library's NiftyDialogBuilder: a dialog built in code (title, message, custom view, up to 3 buttons), opened with the chosen animation.
package com.niftydialogeffects;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiftyDialogBuilder extends Dialog {

    private final LinearLayout root;
    private final TextView title;
    private final View divider;
    private final TextView message;
    private final FrameLayout custom;
    private final Button[] buttons = new Button[3];
    private Effectstype effect;
    private int duration;

    public NiftyDialogBuilder(Context context, int theme) {
        super(context, theme);
        Context c = getContext();
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(pad * 24);
        title = new TextView(c);
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        title.setCompoundDrawablePadding(pad);
        title.setBackgroundColor(0xFF3B8FD8);
        root.addView(title);
        divider = new View(c);
        root.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        message = new TextView(c);
        message.setPadding(pad, pad, pad, pad);
        message.setVisibility(View.GONE);
        root.addView(message);
        custom = new FrameLayout(c);
        root.addView(custom);
        LinearLayout bar = new LinearLayout(c);
        for (int i = 0; i < 3; i++) {
            buttons[i] = new Button(c);
            buttons[i].setVisibility(View.GONE);
            bar.addView(buttons[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        setContentView(root);
    }

    /**
     * The title row stays shown even when never set or set to null, whereas the library hides it
     * for null.
     */
    public NiftyDialogBuilder withTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(String color) {
        title.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDividerColor(String color) {
        divider.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withIcon(Drawable icon) {
        title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return this;
    }

    /**
     * The message row shows even for null text, whereas the library hides it.
     */
    public NiftyDialogBuilder withMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(String color) {
        message.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype effect) {
        this.effect = effect;
        return this;
    }

    public NiftyDialogBuilder setCustomView(View view, Context context) {
        custom.removeAllViews();
        custom.addView(view);
        return this;
    }

    public NiftyDialogBuilder setCustomView(int layoutId, Context context) {
        return setCustomView(LayoutInflater.from(context).inflate(layoutId, custom, false), context);
    }

    private NiftyDialogBuilder text(int i, CharSequence text) {
        buttons[i].setText(text);
        buttons[i].setVisibility(View.VISIBLE);
        return this;
    }

    private NiftyDialogBuilder click(int i, View.OnClickListener click) {
        buttons[i].setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        return text(0, text);
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        return text(1, text);
    }

    public NiftyDialogBuilder withButton3Text(CharSequence text) {
        return text(2, text);
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        return click(0, click);
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        return click(1, click);
    }

    public NiftyDialogBuilder setButton3Click(View.OnClickListener click) {
        return click(2, click);
    }

    /**
     * With no effect nothing animates, and with no withDuration the length is 0, so the view jumps
     * to its end state; the library instead uses Slidetop and the effect's own length.
     */
    @Override
    public void show() {
        super.show();
        if (effect != null) {
            effect.animator(root).setDuration(duration).start();
        }
    }
}
