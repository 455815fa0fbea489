/*
 * Enumerates dialog actions for a threat screen, from report, info and rate prompts to ignore
 * warnings, group delete or quarantine counts, block and close. Each constant also carries a
 * mutable payload (message text, message resource id, wrapped threat and threat count) set through
 * the setters and read back by whoever handles the action.
 */
package com.cyrovik.antivirus.lib.ui.threats.model;

import unnamed.ThreatInfoWrapper;

public enum ThreatAction {
    SHOW_REPORT_FALSE,
    SHOW_VIR_INFO, SHOW_RATE, SHOW_NEED_FULL_SCAN, SHOW_IGNORE_WARNING,
    SHOW_IGNORE_SYSTEM_WARNING, SHOW_GROUP_DELETE_THREATS_NUMBER, SHOW_GROUP_QUARANTINE_THREATS_NUMBER, SHOW_SYS_UPGRADE_CHECK,
    SHOW_BLOCK, CLOSE;

    /**
     * Enum constants are singletons, so these fields are shared by every use of a constant; a
     * value set for one dialog stays on that constant until a setter overwrites it.
     */
    private String message;
    private int messageRes;
    private ThreatInfoWrapper threatInfoWrapper;
    private int numberOfThreats;

    public String getMessage() {
        return message;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public ThreatInfoWrapper getThreatInfoWrapper() {
        return threatInfoWrapper;
    }

    public int getNumberOfThreats() {
        return numberOfThreats;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setMessageRes(final int messageRes) {
        this.messageRes = messageRes;
    }

    public void setNumberOfThreats(final int numberOfThreats) {
        this.numberOfThreats = numberOfThreats;
    }

    public void setThreatInfoWrapper(final ThreatInfoWrapper tiw) {
        this.threatInfoWrapper = tiw;
    }

}
