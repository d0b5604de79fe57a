// Stand-in for an obfuscated HTTP request-queue library's request base (not served by any registry here).
package com.a.a;

public abstract class l<T> {
    private final n.b<T> listener;
    private final n.a errorListener;
    private String tag;

    protected l(n.b<T> listener, n.a errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void a(String tag) {
        this.tag = tag;
    }

    protected abstract T perform() throws s;

    void deliver(T response) {
        if (listener != null) {
            listener.a(response);
        }
    }

    void deliverError(s error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }
}
