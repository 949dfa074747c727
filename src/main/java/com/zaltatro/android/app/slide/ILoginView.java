/*
 * Two view callbacks: switch a loading flag on or off, and show an error.
 */
package com.zaltatro.android.app.slide;

public interface ILoginView {
    void setLoading(boolean loading);

    void showError();
}
