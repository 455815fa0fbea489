package common;

import unnamed.DebugLogger;

/** The log under the name that the short-link screen uses: the same log as DebugLogger. */
public class DebugLog extends DebugLogger
{
}
