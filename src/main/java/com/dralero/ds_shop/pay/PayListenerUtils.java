/*
 * Keeps one shared list of payment listeners and calls each of them when a payment succeeds, fails
 * or is cancelled. The list lives in a lazily created singleton, so the code starting a payment
 * and the screens waiting for its outcome meet in one place. Listeners stay in the list until they
 * remove themselves.
 */
package com.dralero.ds_shop.pay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the outcome of a third-party payment to every registered listener.
 */
public class PayListenerUtils {
    private static PayListenerUtils instance;
    private final List<PayResultListener> resultList = new ArrayList<>();

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        // Adding the same listener twice still gives one call per outcome.
        if (!resultList.contains(listener)) {
            resultList.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        resultList.remove(listener);
    }

    public void addSuccess() {
        // Iterates over a copy, so a listener can remove itself inside its callback without
        // breaking the loop.
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPaySuccess();
        }
    }

    public void addError() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPayError();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPayCancel();
        }
    }
}
