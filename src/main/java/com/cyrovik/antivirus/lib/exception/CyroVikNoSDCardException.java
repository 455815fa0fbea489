/*
 * Reports a missing SD card with a localized message. Constructing it requires
 * MyContext.getContext() to return a usable Context.
 */
package com.cyrovik.antivirus.lib.exception;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.DialogLayouts;

public class CyroVikNoSDCardException extends CyroVikException {
    public CyroVikNoSDCardException() {
        super(MyContext.getContext().getString(DialogLayouts.noSdCardMessage));
    }
}
