// Stand-in for MVPArms (com.jess.arms): the view contract of every screen.
package com.jess.arms.mvp;

public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showMessage(String message) {
    }
}
