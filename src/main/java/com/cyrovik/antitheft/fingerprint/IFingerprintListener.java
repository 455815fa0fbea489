package com.cyrovik.antitheft.fingerprint;

/**
 * Single callback carrying the outcome of a fingerprint prompt.
 */
public interface IFingerprintListener {

    void onResult(Reason reason);

    enum Reason {
        CANCEL,
        ERROR,
        SUCCESS
    }
}
