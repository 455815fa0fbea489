/*
 * Checked exception carrying a message. The cancel and no-SD-card exceptions extend it.
 */
package com.cyrovik.antivirus.lib.exception;

public class CyroVikException extends Exception {
    public CyroVikException(final String message) {
        super(message);
    }
}
