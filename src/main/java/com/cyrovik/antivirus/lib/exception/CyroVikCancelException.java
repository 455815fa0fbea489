/*
 * Signals cancellation as a CyroVikException with the fixed message "cancelled".
 */
package com.cyrovik.antivirus.lib.exception;

public class CyroVikCancelException extends CyroVikException {
    public CyroVikCancelException() {
        super("cancelled");
    }
}
