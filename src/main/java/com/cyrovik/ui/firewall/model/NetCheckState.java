/*
 * Tri-state result of a network check, with UNKNOWN beside the two definite values.
 */
package com.cyrovik.ui.firewall.model;

public enum NetCheckState {
    ENABLE, DISABLE, UNKNOWN
}
