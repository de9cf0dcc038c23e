/*
 * Defines a named callback that can be handed a CallbackListener.
 */
package app.callback;

import app.listener.CallbackListener;

public interface Callback {
    String getName();
    void setListener(CallbackListener l);
}
