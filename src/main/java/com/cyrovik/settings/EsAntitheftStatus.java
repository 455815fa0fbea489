/*
 * Three antitheft feature states: unavailable, enabled, or disabled.
 */
package com.cyrovik.settings;

public enum EsAntitheftStatus {
    NOT_AVAILABLE,
    ENABLED,
    DISABLED
}
