// Stand-in for XPopup (com.lxj.xpopup): builds popups: a custom popup view, or a confirm popup with a
// title, a message and cancel / confirm buttons.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final Context context;
        private View atView;
        private XPopupCallback popupCallback;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view an anchored popup opens under. */
        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        /** Bottom is the only position: an anchored popup always opens under its anchor. */
        public Builder popupPosition(PopupPosition position) {
            return this;
        }

        public Builder setPopupCallback(XPopupCallback popupCallback) {
            this.popupCallback = popupCallback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.atView = atView;
            popup.popupCallback = popupCallback;
            return popup;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                             OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            // A confirm popup from a builder given atView opens under that anchor in this stub,
            // whereas XPopup always centres its confirm popup.
            return asCustom(new ConfirmPopup(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }
    }

    /** A centred card: the title, the message and a row of buttons that call their listener, then dismiss. */
    private static class ConfirmPopup extends BasePopupView {
        private final CharSequence title, content, cancelText, confirmText;
        private final OnConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final boolean isHideCancel;

        ConfirmPopup(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                     CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            super(context);
            this.title = title;
            this.content = content;
            this.cancelText = cancelText;
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.isHideCancel = isHideCancel;
        }

        @Override
        protected void onCreate() {
            int pad = (int) (24 * getResources().getDisplayMetrics().density);
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundColor(Color.WHITE);
            card.setPadding(pad, pad, pad, pad / 2);
            card.setClickable(true);
            TextView titleView = new TextView(getContext());
            // An empty or null title still takes a blank row here, while XPopup hides its title
            // view in that case.
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(Color.BLACK);
            card.addView(titleView);
            TextView contentView = new TextView(getContext());
            contentView.setText(content);
            contentView.setTextSize(15);
            contentView.setTextColor(Color.DKGRAY);
            contentView.setPadding(0, pad / 2, 0, pad / 2);
            card.addView(contentView);
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setGravity(Gravity.END);
            if (!isHideCancel) {
                // An empty or null cancelText or confirmText leaves the button blank in this stub,
                // where XPopup keeps its default button label.
                buttons.addView(button(cancelText, Color.GRAY, cancelListener == null ? null : cancelListener::onCancel));
            }
            buttons.addView(button(confirmText, 0xFF1E88E5, confirmListener == null ? null : confirmListener::onConfirm));
            card.addView(buttons);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            params.leftMargin = params.rightMargin = pad;
            addView(card, params);
        }

        private Button button(CharSequence text, int color, final Runnable listener) {
            Button button = new Button(getContext());
            button.setText(text);
            button.setTextColor(color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.run();
                    }
                    dismiss();
                }
            });
            return button;
        }
    }
}
