/*
 * Lists three menu choices: delete, delete with quarantine, or none.
 */
package com.cyrovik.antivirus.lib.ui.threats.model;

public enum MenuActions {
    DELETE,
    DELETE_AND_QUARANTINE,
    NO_ACTIONS;
}
