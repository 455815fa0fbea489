/*
 * Serializable holder for one logged number, date and body; id defaults to -1.
 */
package com.cyrovik.ui.antispam.log.model;

import java.io.Serializable;

public class LogData implements Serializable
{
    public int id = -1;
    public String number;
    public Long date;
    public String body;
}
