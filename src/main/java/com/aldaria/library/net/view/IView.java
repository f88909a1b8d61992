/*
 * Callback for one request: the parsed result on success, otherwise an error text.
 */
package com.aldaria.library.net.view;

public interface IView<T> extends View{
    void onSuccess(T response);

    void onError(String error);

}
