// Stand-in for XPopup (com.lxj.xpopup): the popup base view. show() inflates the content once, then puts
// the popup in an android.widget.PopupWindow: under the anchor view when there is one, else centred over
// the activity. The area around the content is shaded; a tap there, or Back, dismisses the popup.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder: the view the popup opens under, and the life-cycle callback. */
    public View atView;
    public XPopupCallback popupCallback;
    private PopupWindow window;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
    }

    /** The content layout; 0 when onCreate builds the content itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is inflated. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (window == null) {
            if (getImplLayoutId() != 0) {
                View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                content.setClickable(true);
                addView(content);
            }
            onCreate();
            if (popupCallback != null) {
                popupCallback.onCreated();
            }
            window = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            window.setOutsideTouchable(true);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupCallback != null) {
                        popupCallback.onDismiss();
                    }
                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (atView != null) {
            window.showAsDropDown(atView);
        } else {
            window.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        if (popupCallback != null) {
            popupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
