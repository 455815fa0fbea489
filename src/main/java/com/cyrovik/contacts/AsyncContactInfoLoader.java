/*
 * Fills a RecyclerView row's name and details views from a ContactInfo. Email, then phone number,
 * then person id decide which text is shown, and phone numbers with a quote, trailing or leading
 * mark are trimmed and shown through a format string. When only a person id is known, the name and
 * detail lines are looked up on a background executor. That result is cached by person id and
 * applied on the main thread, but only if the holder still shows the same adapter position.
 */
package com.cyrovik.contacts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovik.antispam.ContactInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.BackgroundExecutor;
import unnamed.ScanLayoutIds;
import unnamed.SmsLogFormatter;
import unnamed.StringIds;
import unnamed.StringUtil;
import unnamed.TextTokenizer;

public class AsyncContactInfoLoader {
    /**
     * One lookup result; details holds the contact's detail lines joined with newlines.
     */
    public static class CachedContact {
        public String name = "";
        public String details = "";
        public String personId = null;
    }

    /**
     * Capped at 100 entries: the map keeps insertion order, so putting a 101st key drops the
     * earliest inserted one, and the synchronized wrapper serializes each get and put.
     */
    public final Map<String, CachedContact> cache = Collections.synchronizedMap(
            new LinkedHashMap<String, CachedContact>() {
                @Override
                public boolean removeEldestEntry(Map.Entry<String, CachedContact> eldest) {
                    return size() > 100;
                }
            }
    );

    public final ThreadPoolExecutor executor = BackgroundExecutor.newExecutor("Cnt:inf");

    public void bindContactInfo(ContactInfo info, RecyclerView.ViewHolder holder, boolean hideEmail) {
        // Without an item view there are no TextViews to fill; every later branch also tolerates
        // either TextView being missing.
        if (holder == null || holder.itemView == null) return;
        TextView author = holder.itemView.findViewById(ScanLayoutIds.contact_name);
        TextView details = holder.itemView.findViewById(ScanLayoutIds.contact_details);

        Context context = holder.itemView.getContext();
        if (info != null && info.email != null && !info.email.isEmpty()) {
            if (author != null) {
                author.setText(info.contactName);
            }

            if (details != null) {
                details.setText(hideEmail ? "***@email.com" : info.email);
            }

        } else if (info != null && (!SmsLogFormatter.isEmpty(info.phoneNumber)
                || (info.personId != null && !info.personId.isEmpty()))) {
            // Quoted numbers lose their first and last characters before formatting, so a
            // 7-character value keeps the 5 in between.
            if (!SmsLogFormatter.isEmpty(info.phoneNumber) && SmsLogFormatter.isQuoted(info.phoneNumber)) {
                if (author != null) {
                    author.setText(info.contactName);
                }

                if (details != null) {
                    String number = info.phoneNumber.substring(1, info.phoneNumber.length()-1);
                    details.setText(context.getString(StringIds.format_quoted_number, number));
                }

            } else if (!SmsLogFormatter.isEmpty(info.phoneNumber) && SmsLogFormatter.hasTrailingMark(info.phoneNumber)) {
                if (author != null) {
                    author.setText(info.contactName);
                }

                if (details != null) {
                    // With a trailing mark only the last character is dropped; the leading-mark
                    // case below drops only the first.
                    String number = info.phoneNumber.substring(0, info.phoneNumber.length()-1);
                    details.setText(context.getString(StringIds.format_trailing_mark_number, number));
                }

            } else if (!SmsLogFormatter.isEmpty(info.phoneNumber) && SmsLogFormatter.hasLeadingMark(info.phoneNumber)) {
                if (author != null) {
                    author.setText(info.contactName);
                }

                if (details != null) {
                    details.setText(
                            context.getString(StringIds.format_leading_mark_number, info.phoneNumber.substring(1)));
                }
            } else {
                if (author != null) {
                    author.setText(info.contactName);
                }

                if (details != null) {
                    // With no email the details fall back to the phone number, and with neither to
                    // an empty string.
                    details.setText(StringUtil.firstNonEmpty(info.email, info.phoneNumber, ""));
                }

                // The person id lookup is needed only when both email and phone are empty; a cache
                // hit fills both views at once with no background work.
                if (SmsLogFormatter.isEmpty(info.phoneNumber) && SmsLogFormatter.isEmpty(info.email) &&
                        info.personId != null && !info.personId.isEmpty()) {
                    CachedContact contact = cache.get(info.personId);
                    if (contact != null) {
                        if (author != null) {
                            author.setText(contact.name);
                        }

                        if (details != null) {
                            details.setText(contact.details);
                        }
                    } else {
                        // Remember the position so a recycled holder is not filled with stale data
                        final int position = holder.getAdapterPosition();
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                String name = StringUtil.firstNonEmpty(info.contactName,
                                        TextTokenizer.getDisplayName(info.personId));
                                // Detail lines are joined with newlines, so ["a", "b"] becomes
                                // "a\nb", and a null or empty array gives an empty string.
                                String[] detailsList = TextTokenizer.getDetailLines(info.personId);
                                StringBuilder sb = new StringBuilder();
                                if (detailsList != null && detailsList.length > 0) {
                                    sb = new StringBuilder(detailsList[0]);
                                    for (int i = 1; i < detailsList.length; i++) {
                                        sb.append("\n").append(detailsList[i]);
                                    }
                                }

                                final CachedContact contact = new CachedContact();
                                contact.personId = info.personId;
                                contact.name = name;
                                contact.details = sb.toString();
                                // Android views may only be touched on the main thread, so the
                                // result is posted to the main looper rather than applied here.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (holder.itemView == null) return;
                                        int currPos = holder.getAdapterPosition();
                                        // If the holder was rebound to another position meanwhile,
                                        // the result is dropped without being cached, so the next
                                        // bind for that person id starts a new lookup.
                                        if (currPos == position) {
                                            cache.put(contact.personId, contact);
                                            if (author != null) {
                                                author.setText(contact.name);
                                            }

                                            if (details != null) {
                                                details.setText(contact.details);
                                            }
                                        }

                                    }
                                });
                            }
                        });
                    }
                }
            }

        } else {
            // This covers a null info, and info with neither an email, a phone number nor a person id.
            if (author != null) {
                author.setText(context.getString(StringIds.no_contact_name));
            }

            if (details != null) {
                details.setText(context.getString(StringIds.no_contact_details));
            }
        }
    }
}
