/*
 * Builds logging requests for billing activity and hands each one to a ClearcutLoggerClient
 * created from the given Context. Every request pairs one item (an action, event, payload,
 * extension or service request) with a state message. The state field is shared across calls: the
 * coded methods replace it with a rebuilt copy carrying the new code, so the code also goes out
 * with later requests. A non-zero time is set only on a copy of the state made for one request.
 * Every public method catches any Throwable and reports it through àâààà under the tag
 * BillingLogger, so callers never see a logging failure.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.play_billing.ue0ue1ue1ue0ue0;
import com.google.android.gms.internal.play_billing.ue1ue1ue1ue0ue0;
import com.google.android.gms.internal.play_billing.ue4ue0ue1ue0ue0;

public final class BillingEventLogger implements BillingEventSink {
    /**
     * Created once in the constructor; every request this class builds is passed to its log
     * method.
     */
    public final ClearcutLoggerClient logger;
    /**
     * Replaced rather than edited by the coded methods: they build a copy with the new code and
     * store it, so that code stays for all later calls until another coded call replaces it.
     */
    public com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0 state;

    /**
     * The initial state is kept as given and is the base that every later request and rebuilt
     * state starts from.
     */
    public BillingEventLogger(Context ctx, com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0 sm) {
        this.logger = new ClearcutLoggerClient(ctx);
        this.state = sm;
    }

    @Override
    public final void logEvent(com.google.android.gms.internal.play_billing.ue1ue5ue0ue0ue0 evt) {
        try {
            // Sends the stored state as it is, including any code set by an earlier coded call.
            sendEvent(evt, this.state);
        } catch (Throwable th) {
            // Catching Throwable keeps any failure, errors included, from leaving the method.
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public final void logStateEvent(com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0 event) {
        try {
            sendStateEvent(event, this.state);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public final void logCodedEvent(com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0 event, int code) {
        try {
            // The state is rebuilt and stored before logging because logStateEvent reads
            // this.state; if the assignment came after the call, the event would go out with the
            // old code.
            StateBuilder builder = (StateBuilder) this.state.ãâààà();
            builder.setCode(code);
            this.state = (com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0) builder.build();
            logStateEvent(event);
        } catch (Throwable th2) {
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th2);
        }
    }

    @Override
    public final void logCodedEventPlain(com.google.android.gms.internal.play_billing.ue1ue5ue0ue0ue0 evt, int code) {
        try {
            StateBuilder builder = (StateBuilder) this.state.ãâààà();
            // Same order as logCodedEvent: the coded state is stored first, since logEvent reads
            // the field.
            builder.setCode(code);
            this.state = (com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0) builder.build();
            logEvent(evt);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public final void logCodedTimedEvent(com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0 event, int code, long time) {
        try {
            StateBuilder builder = (StateBuilder) this.state.ãâààà();
            builder.setCode(code);
            com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0 coded = (com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0) builder.build();
            // Example: with code 7 and time 0, the coded state is both stored and sent; with time
            // 1500 the coded state is still stored, but the state sent is a further copy that also
            // holds time 1500.
            this.state = coded;
            // The timestamp only goes into this event, not into the stored state
            if(time != 0) {
                StateBuilder timedBuilder = (StateBuilder) coded.ãâààà();
                timedBuilder.setTime(time);
                coded = (com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0) timedBuilder.build();
            }
            sendStateEvent(event, coded);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Leaves the stored state unchanged. The flag goes into a rebuilt copy of the message returned
     * by ääààà, which is set into a rebuilt copy of the action, and a non-zero time goes only into
     * the state sent with this one request.
     */
    @Override
    public final void logEventWithTime(com.google.android.gms.internal.play_billing.ue1ue5ue0ue0ue0 evt, long time, boolean my_flag) {
        try {
            ActionBuilder action = (ActionBuilder) evt.ãâààà();
            FlagBuilder flags = (FlagBuilder) evt.ääààà().ãâààà();
            flags.setFlag(my_flag);
            action.setFlags(flags);
            com.google.android.gms.internal.play_billing.ue1ue5ue0ue0ue0 aFlaggedA = (com.google.android.gms.internal.play_billing.ue1ue5ue0ue0ue0) action.build();
            com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0 aLtA = this.state;
            // A time of 0 means no time is set, so the stored state is sent as is.
            if (time != 0) {
                StateBuilder builder2 = (StateBuilder) this.state.ãâààà();
                builder2.setTime(time);
                aLtA = (com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0) builder2.build();
            }
            sendEvent(aFlaggedA, aLtA);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Combines both patterns: the code is stored in the state for later calls, while the flag is
     * set on a copy of the event's åäààà message and a non-zero time only on the state sent now.
     */
    @Override
    public final void logTimedEventWithFlag(com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0 event, int code, long time, boolean my_flag) {
        try {
            StateBuilder builder = (StateBuilder) this.state.ãâààà();
            builder.setCode(code);
            this.state = (com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0) builder.build();
            EventBuilder evb = (EventBuilder) event.ãâààà();
            FlagBuilder bfb = (FlagBuilder) event.åäààà().ãâààà();
            bfb.setFlag(my_flag);
            evb.setFlags(bfb);
            com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0 evm = (com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0) evb.build();
            // Read after the assignment above, so the state that is sent carries the new code.
            com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0 aMsg = this.state;
            if (time != 0) {
                StateBuilder d = (StateBuilder) aMsg.ãâààà();
                d.setTime(time);
                aMsg = (com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0) d.build();
            }
            sendStateEvent(evm, aMsg);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Same as logTimedEventWithFlag without a code, so the stored state is not changed.
     */
    @Override
    public final void logTimedEventFlagged(com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0 evt, long time, boolean my_flag) {
        try {
            EventBuilder evb = (EventBuilder) evt.ãâààà();
            FlagBuilder bfb = (FlagBuilder) evt.åäààà().ãâààà();
            bfb.setFlag(my_flag);
            evb.setFlags(bfb);
            com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0 evm = (com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0) evb.build();
            com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0 aMsg = this.state;
            if (time != 0) {
                StateBuilder d = (StateBuilder) aMsg.ãâààà();
                d.setTime(time);
                aMsg = (com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0) d.build();
            }
            sendStateEvent(evm, aMsg);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Payload requests carry the current stored state, with no time applied.
     */
    @Override
    public final void logPayload(com.google.android.gms.internal.play_billing.ue3ue5ue0ue0ue0 pay) {
        try {
            LogRequestBuilder request = ue4ue0ue1ue0ue0.äåààà();
            request.setState(state);
            request.setPayload(pay);
            logger.log((ue4ue0ue1ue0ue0) request.build());
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public final void logExtension(ue1ue1ue1ue0ue0 extMsg) {
        // A null extension is dropped with no request and no report.
        if(extMsg != null) {
            try {
                LogRequestBuilder request = ue4ue0ue1ue0ue0.äåààà();
                request.setState(state);
                request.setExtension(extMsg);
                logger.log((ue4ue0ue1ue0ue0) request.build());
            } catch (Throwable th) {
                com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
            }
        }
    }

    /**
     * Same shape as logPayload, with the service request as the item.
     */
    @Override
    public final void logRequest(ue0ue1ue1ue0ue0 req) {
        try {
            LogRequestBuilder request = ue4ue0ue1ue0ue0.äåààà();
            request.setState(state);
            request.setServiceRequest(req);
            logger.log((ue4ue0ue1ue0ue0) request.build());
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Shared by the action-logging methods, and a null action is skipped. It has its own catch, so
     * a failure while building or logging is reported here and never reaches the caller's catch.
     */
    public final void sendEvent(com.google.android.gms.internal.play_billing.ue1ue5ue0ue0ue0 evt, com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0 st) {
        if(evt != null) {
            try {
                LogRequestBuilder request = ue4ue0ue1ue0ue0.äåààà();
                request.setState(st);
                request.setAction(evt);
                logger.log((ue4ue0ue1ue0ue0) request.build());
            } catch (Throwable th) {
                com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
            }
        }
    }

    /**
     * Counterpart of sendEvent for event messages, used by logStateEvent and the timed variants.
     * The state passed in is sent as given, so the caller decides whether that is the stored state
     * or a timed copy.
     */
    public final void sendStateEvent(com.google.android.gms.internal.play_billing.ue0ue5ue0ue0ue0 evt, com.google.android.gms.internal.play_billing.ue5ue5ue0ue0ue0 st) {
        if(evt != null) {
            try {
                LogRequestBuilder request = ue4ue0ue1ue0ue0.äåààà();
                request.setState(st);
                request.setEvent(evt);
                logger.log((ue4ue0ue1ue0ue0) request.build());
            } catch (Throwable th) {
                com.google.android.gms.internal.play_billing.ue1ue0ue0ue0ue0.àâààà("BillingLogger", "Unable to log.", th);
            }
        }
    }
}
