package com.aldaria.library.net.view;

/**
 * Marker for anything that a presenter reports back to; IView adds the result callbacks.
 */
public interface View {
}
