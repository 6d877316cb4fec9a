/*
 * Callback for showing a platform toast with the given text.
 */
package com.velvelia.eweticker.Utils.System;

public interface ActionResolver {
    public void showToast(CharSequence text);
}
