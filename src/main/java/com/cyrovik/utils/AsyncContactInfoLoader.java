/*
 * Loads display text for a ContactInfo off the UI thread and binds it to a list-item View, caching
 * results by the contact's unique ID. On a cache hit, loadAsync fills the view at once. On a miss
 * it shows placeholder text and runs buildDisplayInfo on a new thread. It then posts the result
 * back through a Handler, which stores it in contactCache and calls the binder. ContactViewBinder
 * tags its View with itself, so a result arriving after the view was rebound to another binder is
 * dropped. Each of the three classes keeps its own byte table and cache for the strings its
 * decryptString returns.
 */
package com.cyrovik.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antivirus.lib.util.MyContext;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ContactPhotoHelper;
import unnamed.ContactsHelper;
import unnamed.R;

public class AsyncContactInfoLoader
{
    /**
     * Keyed by ContactInfo.getUniqueID(), and wrapped in synchronizedMap so single get/put/clear
     * calls are serialized. The LinkedHashMap uses insertion order, so eviction drops the entry
     * put earliest, not the one read least recently.
     */
    public Map<String, ContactDisplay> contactCache = Collections.synchronizedMap(new LinkedHashMap<String, ContactDisplay>()
    {
        public static final long serialVersionUID = 197504997633309503L;

        // keep at most 100 cached entries
        @Override
        public boolean removeEldestEntry(Map.Entry<String, ContactDisplay> eldest)
        {
            // Checked after each put: the 101st distinct key makes size 101, so the first-inserted
            // entry is removed and 100 remain.
            return size() > 100;
        }
    });

    /**
     * Runs on the lookup thread started by loadAsync, so it must not touch views;
     * buildDisplayInfo, as shown, returns a new object on every path.
     */
    static public ContactDisplay lookupInfo(ContactInfo contactInfo)
    {
        ContactDisplay ret = buildDisplayInfo(contactInfo);
        return ret;
    }

    /**
     * Holder for the two text lines and the person ID passed to the photo helper; the private
     * constructor leaves creation to the enclosing class, and only buildDisplayInfo does so here.
     */
    public static class ContactDisplay
    {
        /**
         * Defaults come from this class's own decryptString table, and detail starts as the same
         * string; buildDisplayInfo returns these defaults unchanged when a personId has no contact
         * name.
         */
        public String name = decryptString(0);
        public String detail = name;
        /**
         * Stays null unless buildDisplayInfo finds a non-private phone or an email, so the photo
         * helper gets null otherwise.
         */
        public String personId = null;

        private ContactDisplay()
        {
        }

        /**
         * Lazily filled static state for decryptString, private to this nested class and separate
         * from the outer class's fields of the same names.
         */
        static private byte[] encryptedBytes;
        static private SparseArray<String> stringCache;
        static private String charsetName;

        /**
         * The unchecked cast lets any Throwable, checked or not, propagate without a throws
         * clause; the RuntimeException return type only lets callers write "throw rethrow(t)" as a
         * terminating statement.
         */
        static private <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
        {
            throw (T) t;
        }

        // decodes an embedded string by its index and caches it
        static private String decryptString(int stringId)
        {
            try
            {
                // The table is built on first use and then reused from the static field.
                byte[] b = encryptedBytes;
                if (b == null)
                {
                    b = new byte[3];
                    b[0] = (byte) 2;
                    b[1] = (byte) 0;
                    b[2] = (byte) 8;
                    encryptedBytes = b;
                }
                // On the very first call the cache is created empty, so the lookup is skipped;
                // later calls return a previously decoded string without touching the table.
                SparseArray<String> s = stringCache;
                if (s == null)
                {
                    s = new SparseArray<String>();
                    stringCache = s;
                }
                else
                {
                    String ret = s.get(stringId);
                    if (ret != null) return ret;
                }
                // Each ID owns two bytes at index 2*ID, read as a little-endian offset into the
                // same array where that string's length and data start.
                int offset = stringId << 1;
                int offsetLen = (b[offset] & 0xFF) + ((b[offset + 1] & 0xFF) << 8);
                // The per-string key mixes both offset bytes with a class-specific constant, and
                // the same key unmasks the length and each data byte.
                int key = (b[offset] & 0xFF) ^ (b[offset + 1] & 0xFF) ^ 10;
                int len = (b[offsetLen] & 0xFF) ^ key;
                // A set high bit marks a two-byte length: the low 7 bits plus the next unmasked
                // byte shifted left by 7, so an unmasked 0x85 followed by 0x02 gives 5 + 256 =
                // 261.
                if ((len & 0x80) != 0)
                {
                    len = (len & 0x7f) + ((b[++offsetLen] & 0xFF ^ key) << 7);
                }
                byte[] decoded = new byte[len];
                // Data starts right after the last length byte, which the pre-increment above has
                // already moved past when the length is two bytes.
                for (int j = 0, i = offsetLen + 1; j < len; ++j, ++i)
                {
                    decoded[j] = (byte) (b[i] ^ key);
                }
                String charset = charsetName;
                // The charset name is itself built from bytes once and kept in a static field.
                if (charset == null)
                {
                    charset = new String(new byte[] { 85, 84 , 70, 45, 56 });
                    charsetName = charset;
                }

                String ret;
                ret = new String(decoded, charset);
                s.put(stringId, ret);
                return ret;
            } catch (Throwable t)
            {
                // Rethrows the original exception (for example an index or encoding error)
                // unchanged.
                throw rethrow(t);
            }

        }
    }

    /**
     * Pairs a View with the unique ID it is currently meant to show, so results for an earlier ID
     * can be told apart.
     */
    public static class ContactViewBinder
    {
        public String uniqueId;
        public View view;

        public ContactViewBinder(String uniqueId, View view)
        {
            this.uniqueId = uniqueId;
            this.view = view;
            // Creating a binder replaces any earlier binder tagged on the same view, which is what
            // makes older binders ignore late results.
            view.setTag(R.id.icon, this);
        }

        public void updateViews(String contactId, ContactDisplay contactDisplay)
        {
            // Both the ID must match and this binder must still be the view's tag; otherwise the
            // call does nothing.
            if (contactId.equals(uniqueId) && view.getTag(R.id.icon) == this) // check that this binder is being
                                            // looked up
            {
                TextView nameText, detailText;
                nameText = (TextView) view.findViewById(R.id.title);
                detailText = (TextView) view.findViewById(R.id.body);
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                if (contactDisplay != null)
                {
                    nameText.setText(contactDisplay.name);
                    detailText.setText(contactDisplay.detail);
                    // The circle view is optional in the layout; when present its background is
                    // passed to the photo helper as well.
                    View layout = view.findViewById(R.id.circle);
                    if (layout != null)
                    {
                        ContactPhotoHelper.setContactPhoto(imageView, contactDisplay.personId,
                                        layout.getBackground());
                    }
                    else
                    {
                        ContactPhotoHelper.setContactPhoto(imageView, contactDisplay.personId);
                    }
                }
                else
                {
                    // A null display means "not loaded yet": both lines get this class's
                    // placeholder string and the photo is reset with a null person ID.
                    nameText.setText(decryptString(0));
                    detailText.setText(decryptString(0));
                    ContactPhotoHelper.setContactPhoto(imageView, null);
                }
            }
        }

        /**
         * Same flow as the two-argument version, but forwards quarantineId to every photo helper
         * call.
         */
        public void updateViews(String contactId, ContactDisplay contactDisplay, int quarantineId)
        {
            if (contactId.equals(uniqueId) && view.getTag(R.id.icon) == this) // check that this binder is being
                    // looked up
            {
                TextView nameText, detailText;
                nameText = (TextView) view.findViewById(R.id.title);
                detailText = (TextView) view.findViewById(R.id.body);
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                if (contactDisplay != null)
                {
                    nameText.setText(contactDisplay.name);
                    detailText.setText(contactDisplay.detail);
                    View layout = view.findViewById(R.id.circle);
                    if (layout != null)
                    {
                        ContactPhotoHelper.setContactPhoto(imageView, contactDisplay.personId,
                                layout.getBackground(), quarantineId);
                    }
                    else
                    {
                        ContactPhotoHelper.setContactPhoto(imageView, contactDisplay.personId, quarantineId);
                    }
                }
                else
                {
                    nameText.setText(decryptString(0));
                    detailText.setText(decryptString(0));
                    ContactPhotoHelper.setContactPhoto(imageView, null, quarantineId);
                }
            }
        }

        /**
         * Own table and cache for this class's decryptString, with a different table and key
         * constant from ContactDisplay's.
         */
        static private byte[] encryptedBytes;
        static private SparseArray<String> stringCache;
        static private String charsetName;

        static private <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
        {
            throw (T) t;
        }

        // decodes an embedded string by its index and caches it
        static private String decryptString(int stringId)
        {
            try
            {
                byte[] b = encryptedBytes;
                if (b == null)
                {
                    b = new byte[3];
                    b[0] = (byte) 2;
                    b[1] = (byte) 0;
                    b[2] = (byte) 23;
                    encryptedBytes = b;
                }
                SparseArray<String> s = stringCache;
                if (s == null)
                {
                    s = new SparseArray<String>();
                    stringCache = s;
                }
                else
                {
                    String ret = s.get(stringId);
                    if (ret != null) return ret;
                }
                int offset = stringId << 1;
                int offsetLen = (b[offset] & 0xFF) + ((b[offset + 1] & 0xFF) << 8);
                int key = (b[offset] & 0xFF) ^ (b[offset + 1] & 0xFF) ^ 21;
                int len = (b[offsetLen] & 0xFF) ^ key;
                if ((len & 0x80) != 0)
                {
                    len = (len & 0x7f) + ((b[++offsetLen] & 0xFF ^ key) << 7);
                }
                byte[] decoded = new byte[len];
                for (int j = 0, i = offsetLen + 1; j < len; ++j, ++i)
                {
                    decoded[j] = (byte) (b[i] ^ key);
                }
                String charset = charsetName;
                if (charset == null)
                {
                    charset = new String(new byte[] { 85, 84 , 70, 45, 56 });
                    charsetName = charset;
                }

                String ret;
                ret = new String(decoded, charset);
                s.put(stringId, ret);
                return ret;
            } catch (Throwable t)
            {
                throw rethrow(t);
            }
        }
    }

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    static public volatile AsyncContactInfoLoader instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from creating
     * separate instances.
     */
    static public AsyncContactInfoLoader getInstance()
    {
        if (instance == null)
        {
            synchronized (AsyncContactInfoLoader.class)
            {
                if (instance == null)
                {
                    instance = new AsyncContactInfoLoader();
                }
            }
        }
        return instance;
    }

    public void clearCache()
    {
        contactCache.clear();
    }

    /**
     * A new binder is made per call, re-tagging the view so any lookup still running for its
     * previous contact is ignored.
     */
    static public void bindContactView(ContactInfo contactInfo, View view)
    {
        AsyncContactInfoLoader loader = AsyncContactInfoLoader.getInstance();
        loader.loadAsync(contactInfo, new ContactViewBinder(contactInfo.getUniqueID(), view));
    }

    static public void bindContactViewWithIcon(ContactInfo contactInfo, View view, int quarantineId)
    {
        AsyncContactInfoLoader loader = AsyncContactInfoLoader.getInstance();
        loader.loadAsync(contactInfo, new ContactViewBinder(contactInfo.getUniqueID(), view), quarantineId);
    }

    /**
     * With a personId, the name comes from the contacts store; if there is none, a default
     * ContactDisplay is returned at once. When phoneNumber is null, the person's numbers are
     * fetched and joined. Without a personId, a phone number yields either a localized
     * private-number label or contactInfo.contactName. With no phone either, name stays null. A
     * non-null email then overrides the name with contactName and uses the email as detail.
     */
    static public ContactDisplay buildDisplayInfo(ContactInfo contactInfo)
    {
        String name = null;
        String phone = contactInfo.phoneNumber;
        String email = contactInfo.email;

        String personID = contactInfo.personId;
        if (personID != null) // try to get person information
        {
            name = ContactsHelper.getContactName(personID);
            if (name == null)
            {
                return new ContactDisplay();
            }

            if (phone == null) // try to get phones
            {
                String[] phones = ContactsHelper.getPhoneNumbers(personID);
                if ((phones != null) && (phones.length > 0))
                {
                    phone = phones[0];
                    // Joins every number with the separator string, e.g. three numbers a, b, c
                    // become a + sep + b + sep + c.
                    for (int i = 1; i < phones.length; i++)
                    {
                        phone += decryptString(0) + phones[i];
                    }
                }
            }
        }
        else
        {
            if (phone != null)
            {
                if (ContactsHelper.isPrivateNumber(phone))
                {
                    Context context = MyContext.getContext();
                    name = context.getString(R.string.antispam_profiledetails_contact_source_private_number);
                }
                else
                {
                    name = contactInfo.contactName;
                }
            }
        }
        ContactDisplay ret = new ContactDisplay();
        ret.name = name;
        // Private numbers repeat the name as detail and leave personId null, so no contact photo
        // is requested.
        if (email == null)
        {
            if (ContactsHelper.isPrivateNumber(phone))
            {
                ret.detail = name;

            }
            else
            {
                ret.detail = phone;
                ret.personId = personID;
            }
        }
        else
        {
            ret.name = contactInfo.contactName;
            ret.detail = email;
            ret.personId = personID;
        }
        return ret;
    }

    /**
     * Must be called on a thread with a Looper, normally the UI thread, because the Handler below
     * binds to the calling thread.
     */
    public final void loadAsync(final ContactInfo contactInfo, final ContactViewBinder binder)
    {
        if (binder == null)
        {
            // The exception message comes from this class's decoded string table.
            throw new IllegalArgumentException(decryptString(1));
        }

        final String uniqueID = contactInfo.getUniqueID();
        ContactDisplay ci = contactCache.get(uniqueID);
        if (ci != null)
        {
            binder.updateViews(uniqueID, ci); // show the cached information
            return;
        }

        // Binding the Handler here means the cache write and view update run on the calling
        // thread, not on the lookup thread.
        final android.os.Handler handler = new android.os.Handler();
        Thread lookupThread = new Thread()
        {
            @Override
            public void run()
            {
                ContactDisplay ci = lookupInfo(contactInfo);
                // Results are cached only from the posted Runnable, so contactCache is written on
                // the Handler's thread.
                if (ci != null)
                {
                    final ContactDisplay finalCi = ci;
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            contactCache.put(uniqueID, finalCi);
                            binder.updateViews(uniqueID, finalCi);
                        }
                    });
                }
            }
        };
        lookupThread.start();
        // The posted result cannot run before this call returns on the same thread, so the
        // placeholder is always shown before the real data, never after it.
        binder.updateViews(uniqueID, null); // set the empty information
    }

    /**
     * Same flow as the two-argument loadAsync, forwarding quarantineId to every updateViews call.
     */
    public final void loadAsync(final ContactInfo contactInfo, final ContactViewBinder binder, final int quarantineId)
    {
        if (binder == null)
        {
            throw new IllegalArgumentException(decryptString(1));
        }

        final String uniqueID = contactInfo.getUniqueID();
        ContactDisplay ci = contactCache.get(uniqueID);
        if (ci != null)
        {
            binder.updateViews(uniqueID, ci, quarantineId); // show the cached information
            return;
        }

        final android.os.Handler handler = new android.os.Handler();
        Thread lookupThread = new Thread()
        {
            @Override
            public void run()
            {
                ContactDisplay ci = lookupInfo(contactInfo);
                if (ci != null)
                {
                    final ContactDisplay finalCi = ci;
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            contactCache.put(uniqueID, finalCi);
                            binder.updateViews(uniqueID, finalCi, quarantineId);
                        }
                    });
                }
            }
        };
        lookupThread.start();
        binder.updateViews(uniqueID, null, quarantineId); // set the empty information
    }




    /**
     * Table and cache for the outer class's decryptString, used for the phone separator and the
     * loadAsync exception message.
     */
    static private byte[] encryptedBytes;
    static private SparseArray<String> stringCache;
    static private String charsetName;

    static private <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        throw (T) t;
    }

    // decodes an embedded string by its index and caches it
    static private String decryptString(int stringId)
    {
        try
        {
            byte[] eb = encryptedBytes;
            if (encryptedBytes == null)
            {
                eb = new byte[28];
                eb[0] = (byte) 4;
                eb[1] = (byte) 0;
                eb[2] = (byte) 6;
                eb[3] = (byte) 0;
                eb[4] = (byte) -88;
                eb[5] = (byte) -93;
                eb[6] = (byte) -66;
                eb[7] = (byte) -30;
                eb[8] = (byte) -58;
                eb[9] = (byte) -54;
                eb[10] = (byte) -52;
                eb[11] = (byte) -50;
                eb[12] = (byte) -24;
                eb[13] = (byte) -54;
                eb[14] = (byte) -57;
                eb[15] = (byte) -57;
                eb[16] = (byte) -55;
                eb[17] = (byte) -54;
                eb[18] = (byte) -56;
                eb[19] = (byte) -64;
                eb[20] = (byte) -117;
                eb[21] = (byte) -62;
                eb[22] = (byte) -40;
                eb[23] = (byte) -117;
                eb[24] = (byte) -59;
                eb[25] = (byte) -34;
                eb[26] = (byte) -57;
                eb[27] = (byte) -57;
                encryptedBytes = eb;
            }
            SparseArray<String> s = stringCache;
            if (s == null)
            {
                s = new SparseArray<String>();
                stringCache = s;
            }
            else
            {
                String ret = s.get(stringId);
                if (ret != null) return ret;
            }
            int offsetLen = (eb[stringId << 1] & 0xFF) + ((eb[(stringId << 1) + 1] & 0xFF) << 8);
            int key = (eb[stringId << 1] & 0xFF) ^ (eb[(stringId << 1) + 1] & 0xFF) ^ 173;
            int len = (eb[offsetLen] & 0xFF) ^ key;
            if ((len & 0x80) != 0)
            {
                len = (len & 0x7f) + ((eb[++offsetLen] & 0xFF ^ key) << 7);
            }
            byte[] temp = new byte[len];
            // After eb is pointed at the output buffer, the loop must read its source bytes from
            // the encryptedBytes field, which was set above on first use.
            eb = temp;
            for (int j = 0, i = offsetLen + 1 ;j < len; ++j, ++i)
            {
                temp[j] = (byte) (encryptedBytes[i] ^ key);
            }
            String tempS = charsetName;
            if (tempS == null)
            {
                tempS = new String(new byte[] { 85, 84 , 70, 45, 56 });
                charsetName = tempS;
            }
            String ret;
            ret = new String(eb, tempS);
            s.put(stringId, ret);
            return ret;
        } catch (Throwable t)
        {
            throw rethrow(t);
        }

    }
}
