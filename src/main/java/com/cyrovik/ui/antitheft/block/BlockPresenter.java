/*
 * Drives the anti-theft lock screen's list of unlock options. It works out which unlock variants
 * apply (password, email or admin reset, SMS and push through friend contacts) and turns them into
 * list items. Each rebuild hands the old and new lists to an ItemsStore and then asks the view to
 * refresh. Most changes to the items are submitted to the executor created here instead of running
 * on the caller's thread. The variant list is built lazily once and kept until configure clears
 * it. Reset responses are verified against a key derived from the device id and the stored reset
 * seed.
 */
package com.cyrovik.ui.antitheft.block;

import android.content.Context;
import android.content.Intent;

import com.cyrovik.antispam.ContactInfo;
import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antivirus.lib.util.MyContext;
import com.cyrovik.es.CyroVikES;
import com.cyrovik.settings.AntiTheftSettings;
import com.cyrovik.settings.HiddenSettings;
import com.cyrovik.ui.antitheft.block.adapter.model.ResetPasswordAdminItem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.AdminFilter;
import unnamed.AdminInfoItem;
import unnamed.AppComponent;
import unnamed.BackgroundExecutor;
import unnamed.Base64Codec;
import unnamed.BasePresenter;
import unnamed.BlockCallbacks;
import unnamed.BlockConfig;
import unnamed.ContactListItem;
import unnamed.CryptoHelper;
import unnamed.DebugLogger;
import unnamed.DeviceAdminChecker;
import unnamed.EmailItem;
import unnamed.HeaderItem;
import unnamed.ItemsStore;
import unnamed.ItemsView;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.PasswordItem;
import unnamed.PushHeaderItem;
import unnamed.QrScanConfig;
import unnamed.SearchHelper;
import unnamed.SmsHeaderItem;
import unnamed.SmsSignalHelper;
import unnamed.StateStore;
import unnamed.StringIds;
import unnamed.UnlockIcons;
import unnamed.UnlockVariant;

/**
 * Owns the variant list and the current item list, and builds the second from the first. Expanding
 * one variant collapses the others.
 */
public class BlockPresenter extends BasePresenter implements BlockCallbacks {
    /**
     * Every rebuild passes the current list here as old items before replacing the items field,
     * and the new list afterwards.
     */
    public final ItemsStore<ListItem> itemsStore = new ItemsStore<>(false, true);
    /**
     * Rebuilds, message updates and variant toggles are all submitted to this executor.
     */
    public final ThreadPoolExecutor executor = BackgroundExecutor.createExecutor("at:ba");
    public final SearchHelper searchHelper = new SearchHelper();
    public final AdminFilter adminHelper = new AdminFilter();
    public final CryptoHelper cryptoHelper = new CryptoHelper();

    /**
     * Filled by initVariants only while empty. configure clears it unless forceUpdate is set, so
     * the next build recreates the variants under the new restrictedMode.
     */
    public List<UnlockVariant> unlockVariants = new ArrayList<>();
    /**
     * Starts as an immutable empty list and is replaced as a whole on each rebuild. The apply
     * methods only change individual items inside it.
     */
    public List<ListItem> items = Collections.emptyList();
    public ProfileInfo profileInfo;
    /**
     * Set to QR_CODE_GENERATE when the variants are first created, then cycled by nextResetState
     * and previousResetState.
     */
    public ResetPasswordAdminItem.State resetState;
    public boolean restrictedMode;
    public boolean phoneMode;
    public StateStore stateStore;

    /**
     * Lets scheduleRefresh skip submitting a new rebuild while an earlier one is still pending or
     * running.
     */
    public Future<?> refreshTask = null;
    /**
     * Only read here, by needsAdminSetup, and only counts together with locked.
     */
    public boolean adminPending = false;
    public boolean locked = false;

    /**
     * ISO-8859-1 turns each char from 0 to 255 into one byte of the same value, so a string
     * carrying raw bytes passes through unchanged. A null argument throws here instead of reaching
     * the null check in verifySignature.
     */
    public boolean verifyTextSignature(final String signature) {
        return verifySignature(signature.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * A Base64 decoding failure yields false instead of an exception. Errors inside
     * verifySignature are already caught there.
     */
    public boolean verifyEncodedSignature(final String signature) {
        try {
            return verifySignature(Base64Codec.decode(signature));
        } catch (final Exception ignore) {
            return false;
        }
    }

    /**
     * The order of the list comes from initVariants, not from this enum. ADMIN and EMAIL share one
     * slot, and only one of them is added.
     */
    public enum VariantUnlock {
        PASSWORD, EMAIL, SMS, PUSH, ADMIN
    }

    /**
     * Deserializes the response and splits its payload into a 32-byte head and the remaining tail.
     * For example, a 100-byte payload gives 32 and 68 bytes, and a payload of exactly 32 bytes
     * gives an empty tail. A payload shorter than 32 bytes makes the second copyOfRange throw,
     * which is logged and gives false.
     */
    public final boolean verifySignature(final byte[] signature) {
        if (signature == null) {
            return false;
        }

        try {
            // Any deserialization or checking failure ends in the catch below, so the method
            // returns false instead of throwing.
            final byte[] messageData = cryptoHelper.deserialize(signature).getData();

            // The message is split at byte 32 into the two parts checked by the signature routine.
            return CyroVikES.DRWCheckSignature(cryptoHelper.createKey(CyroVikES.GetID(),
                            AntiTheftSettings.getInstance().getResetSeed()),
                    Arrays.copyOfRange(messageData, 0, 32),
                    Arrays.copyOfRange(messageData, 32, messageData.length));

        } catch (final Exception deserializeError) {
            DebugLogger.error("Error deserialize response message "
                    + deserializeError.getMessage());
        }

        return false;
    }

    /**
     * The entered text goes to onEmailUnlockRequested with soft set to true, so it lands on the
     * password item flagged as an error.
     */
    @Override
    public void onEmailEntered(final String email) {
        onEmailUnlockRequested(email, true);
    }

    /**
     * Created on first use with handleEmailFriendIntent as its callback; later calls return the
     * same instance.
     */
    public StateStore getStateStore() {
        if (stateStore == null) {
            stateStore = new StateStore(this::handleEmailFriendIntent);
        }

        return stateStore;
    }

    /**
     * The soft flag becomes the password item's error flag in applyEmailUnlock.
     */
    @Override
    public void onEmailUnlockRequested(final String unlockHash, final boolean soft) {
        executor.submit(() -> applyEmailUnlock(unlockHash, soft));
    }

    /**
     * soft becomes the expanded state of the chosen variant. True opens it, false closes it, and
     * every other variant is closed either way.
     */
    public void submitVariantUnlock(final VariantUnlock variantUnlock, final boolean soft) {
        executor.submit(() -> applyVariantUnlock(variantUnlock, soft));
    }

    /**
     * Labels and contact filters in initVariants depend on restrictedMode. With forceUpdate set,
     * the existing variants keep the labels they were built with.
     */
    public void configure(final BlockConfig config, final boolean restrictedMode,
                          final boolean phoneMode, final boolean locked,
                          final boolean forceUpdate) {
        this.restrictedMode = restrictedMode;
        this.phoneMode = phoneMode;
        this.locked = locked;

        searchHelper.setCallbacks(this);
        adminHelper.setConfig(config);

        if (!forceUpdate) {
            unlockVariants.clear();
        }
    }

    public void submitEmailResult(final String message, final boolean error) {
        executor.submit(() -> applyEmailInput(message, error));
    }

    /**
     * The full flag is ignored; every request goes through scheduleRefresh.
     */
    @Override
    public void onRefreshRequested(final boolean full) {
        scheduleRefresh();
    }

    public boolean checkSearch(final String query) {
        return searchHelper.matches(query);
    }

    public boolean matchesAdminFilter(final String content) {
        return adminHelper.matches(content);
    }

    /**
     * Clears both the password and the email input helpers together.
     */
    public void clearSearch() {
        searchHelper.clear();
        adminHelper.clear();
    }

    /**
     * A request made while a rebuild is queued or running is dropped, not queued. Changes made
     * during that rebuild show up only after the next request.
     */
    public void scheduleRefresh() {
        if (refreshTask == null || refreshTask.isDone() || refreshTask.isCancelled()) {
            refreshTask = executor.submit(this::rebuildItems);
        }
    }

    private void rebuildItems() {
        // The old list must be recorded before the field is replaced so the store can compare it
        // with the new one.
        itemsStore.setOldItems(items);
        items = buildItems();
        itemsStore.setNewItems(items);
        view.refresh();
    }

    /**
     * Produces an optional header, then each variant, followed by its detail items when it is
     * expanded. Example: with a block message, PASSWORD expanded and EMAIL collapsed, the result
     * is header, PASSWORD, PasswordItem, EMAIL.
     */
    public final List<ListItem> buildItems() {
        initVariants();
        final List<ListItem> result = new LinkedList<>();
        final Context context = MyContext.getContext();
        // Profile and contact lists are reloaded on every build, before the loop, so the SMS and
        // PUSH branches see the current contacts.
        profileInfo = AntiTheftSettings.getInstance().getProfileInfo();
        final List<ContactInfo> phoneContacts = getPhoneContacts();
        final List<ContactInfo> pushContacts = getConfirmedContacts();

        // The header appears only for a non-null, non-empty message. In restricted mode it shows a
        // fixed string instead of the stored text.
        if (AntiTheftSettings.getInstance().getBlockMessage() != null
                && AntiTheftSettings.getInstance().getBlockMessage().length() > 0) {
            result.add(new HeaderItem(restrictedMode
                    ? context.getString(StringIds.block_message_restricted)
                    : AntiTheftSettings.getInstance().getBlockMessage()));
        }

        for (UnlockVariant unlockVariant : unlockVariants) {
            result.add(unlockVariant);

            if (!unlockVariant.isExpanded()) {
                continue;
            }

            switch (unlockVariant.getVariant()) {
                case PASSWORD:
                    result.add(new PasswordItem("", false, phoneMode,
                            searchHelper.getInputState()));
                    break;
                case EMAIL:
                case ADMIN:
                    // needsAdminSetup is evaluated again here, so the detail shown follows the
                    // current admin state even if the variant was created as EMAIL or ADMIN under
                    // an earlier state.
                    if (!needsAdminSetup()) {
                        result.add(new AdminInfoItem(needsAdminSetup()));
                        result.add(new EmailItem("", false, adminHelper.getInputState()));
                    } else {
                        result.add(new ResetPasswordAdminItem(resetState, CyroVikES.GetID(),
                                AntiTheftSettings.getInstance().getResetSeed(), restrictedMode, false));
                    }

                    break;
                case SMS:
                    // getPhoneContacts takes every contact with a phone number, including
                    // confirmed email contacts that initVariants counts only toward push.
                    if (AntiTheftSettings.getInstance().isFriendsEnabled() && !phoneContacts.isEmpty()) {
                        result.add(new SmsHeaderItem(restrictedMode));
                        result.add(new ContactListItem(phoneContacts, restrictedMode));
                    }

                    break;
                case PUSH:
                    if (AntiTheftSettings.getInstance().isFriendsEnabled() && !pushContacts.isEmpty()) {
                        result.add(new PushHeaderItem(restrictedMode));
                        result.add(new ContactListItem(pushContacts, restrictedMode));
                    }

                    break;
            }
        }

        return result;
    }

    public ItemsView getItemsView() {
        return itemsStore.createView(items);
    }

    /**
     * Returns true only when the screen is not locked, not restricted, and the block type is
     * NO_BLOCK or the block state is disabled. Otherwise it prepares blocking: it starts SMS
     * signalling for SMS_SIGNAL and creates an unlock key and a reset seed if they are absent. A
     * seed of 0 counts as not yet generated.
     */
    public boolean shouldSkipBlocking() {
        final HiddenSettings.BlockType blockType = AntiTheftSettings.getInstance().getBlockType();

        if (!locked && (blockType == HiddenSettings.BlockType.NO_BLOCK
                || AppComponent.getInstance().getBlockState().isDisabled()) && !restrictedMode) {
            DebugLogger.info("CyroVik_137 " + blockType + ", "
                    + AppComponent.getInstance().getBlockState().isDisabled());

            return true;
        }

        if (blockType == HiddenSettings.BlockType.SMS_SIGNAL) {
            SmsSignalHelper.start(MyContext.getContext());
        }

        if (AntiTheftSettings.getInstance().getUnlockKey() == null) {
            AntiTheftSettings.getInstance().generateUnlockKey();
        }

        if (AntiTheftSettings.getInstance().getResetSeed() == 0) {
            AntiTheftSettings.getInstance().generateResetSeed();
        }

        return false;
    }

    /**
     * True when an admin reset is pending on a locked screen, or when device admin is active and
     * no central server is set.
     */
    public final boolean needsAdminSetup() {
        if (adminPending && locked) {
            return true;
        }

        return DeviceAdminChecker.isAdminActive()
                && AntiTheftSettings.getInstance().getCentralServer() == null;
    }

    /**
     * Runs only while the list is empty. The order is PASSWORD first, then ADMIN or EMAIL when
     * available, then SMS, then PUSH.
     */
    public final void initVariants() {
        if (unlockVariants.isEmpty()) {
            profileInfo = AntiTheftSettings.getInstance().getProfileInfo();
            resetState = ResetPasswordAdminItem.State.QR_CODE_GENERATE;

            unlockVariants.add(new UnlockVariant(VariantUnlock.PASSWORD, UnlockIcons.ic_unlock_password,
                    needsAdminSetup() ? StringIds.unlock_password_admin : StringIds.unlock_password, true));

            if (isAdminOrEmailAvailable()) {
                unlockVariants.add(new UnlockVariant(
                        needsAdminSetup() ? VariantUnlock.ADMIN : VariantUnlock.EMAIL,
                        UnlockIcons.ic_unlock_email,
                        needsAdminSetup()
                                ? StringIds.unlock_admin
                                : StringIds.unlock_email, false));
            }

            if (AntiTheftSettings.getInstance().isFriendsEnabled()) {
                List<ContactInfo> tmpPhoneNumberListContacts = new ArrayList<>();
                List<ContactInfo> tmpEmailToPushListContacts = new ArrayList<>();
                // A contact with an email and CONFIRM status counts toward push, and in restricted
                // mode only if it also has an IMEI. Otherwise a contact with a phone number counts
                // toward SMS. A confirmed contact without an IMEI in restricted mode therefore
                // counts toward neither, even with a phone number.
                if (profileInfo.listContacts.size() != 0) {
                    for (int i = 0; i < profileInfo.listContacts.size(); i++) {
                        if (profileInfo.listContacts.get(i).email != null && profileInfo.
                                listContacts.get(i).friendStatusType == ContactInfo.FriendStatusType.CONFIRM) {
                            if (this.restrictedMode) {
                                if (profileInfo.listContacts.get(i).IMEI != null) {
                                    tmpEmailToPushListContacts.add(profileInfo.listContacts.get(i));
                                }
                            } else {
                                tmpEmailToPushListContacts.add(profileInfo.listContacts.get(i));
                            }
                        } else if (profileInfo.listContacts.get(i).phoneNumber != null) {
                            tmpPhoneNumberListContacts.add(profileInfo.listContacts.get(i));
                        }
                    }
                }

                if (!tmpPhoneNumberListContacts.isEmpty()) {
                    unlockVariants.add(new UnlockVariant(VariantUnlock.SMS, UnlockIcons.ic_unlock_sms,
                            restrictedMode ? StringIds.unlock_sms_restricted : StringIds.unlock_sms, false));
                }

                if (!tmpEmailToPushListContacts.isEmpty()) {
                    unlockVariants.add(new UnlockVariant(VariantUnlock.PUSH, UnlockIcons.ic_unlock_push,
                            StringIds.unlock_push, false));
                }
            }
        }
    }

    /**
     * False only when restricted mode, ES mode and a missing central server all coincide.
     */
    public final boolean isAdminOrEmailAvailable() {
        return !restrictedMode || !CyroVikES.isEsMode()
                || AntiTheftSettings.getInstance().getCentralServer() != null;
    }

    /**
     * Finds the first PasswordItem, which exists only while the password variant is expanded. If
     * there is none, the view is refreshed anyway. The item is changed in place without going
     * through the store.
     */
    private void applyEmailUnlock(final String message, final boolean postponed) {
        final PasswordItem passwordItem =
                (PasswordItem) ListUtils.findFirst(items, BlockPresenter::isPasswordItem);

        if (passwordItem != null) {
            passwordItem.setMessage(message);
            passwordItem.setError(postponed);
        }

        view.refresh();
    }

    private void applyEmailInput(final String message, final boolean error) {
        final EmailItem emailItem = (EmailItem) ListUtils.findFirst(items, BlockPresenter::isEmailItem);

        if (emailItem != null) {
            emailItem.setMessage(message);
            emailItem.setError(error);
        }

        view.refresh();
    }

    /**
     * Recording the old items first lets the store compare them with the rebuilt list, whose
     * layout changes as variants collapse or expand.
     */
    private void applyVariantUnlock(final VariantUnlock variantUnlock, final boolean error) {
        itemsStore.setOldItems(items);

        // Only the chosen variant keeps the requested state, all others are reset.
        for (final UnlockVariant unlockVariant : unlockVariants) {
            if (unlockVariant.getVariant() == variantUnlock) {
                unlockVariant.setExpanded(error);
            } else {
                unlockVariant.setExpanded(false);
            }
        }

        items = buildItems();
        itemsStore.setNewItems(items);
        view.refresh();
    }

    /**
     * Toggles within a pair: QR_CODE_GENERATE and QR_CODE_SCAN swap, and CODE_GENERATE and
     * CODE_UNLOCK swap. Any other state stays as it is, but a refresh is still scheduled.
     */
    public void nextResetState() {
        if (resetState == ResetPasswordAdminItem.State.QR_CODE_GENERATE) {
            resetState = ResetPasswordAdminItem.State.QR_CODE_SCAN;
        } else if (resetState == ResetPasswordAdminItem.State.QR_CODE_SCAN) {
            resetState = ResetPasswordAdminItem.State.QR_CODE_GENERATE;
        } else if (resetState == ResetPasswordAdminItem.State.CODE_GENERATE) {
            resetState = ResetPasswordAdminItem.State.CODE_UNLOCK;
        } else if (resetState == ResetPasswordAdminItem.State.CODE_UNLOCK) {
            resetState = ResetPasswordAdminItem.State.CODE_GENERATE;
        }

        scheduleRefresh();
    }

    /**
     * Switches between the QR and code forms of the same step. QR_CODE_GENERATE and CODE_GENERATE
     * swap, and QR_CODE_SCAN and CODE_UNLOCK swap.
     */
    public void previousResetState() {
        if (resetState == ResetPasswordAdminItem.State.QR_CODE_GENERATE) {
            resetState = ResetPasswordAdminItem.State.CODE_GENERATE;
        } else if (resetState == ResetPasswordAdminItem.State.QR_CODE_SCAN) {
            resetState = ResetPasswordAdminItem.State.CODE_UNLOCK;
        } else if (resetState == ResetPasswordAdminItem.State.CODE_GENERATE) {
            resetState = ResetPasswordAdminItem.State.QR_CODE_GENERATE;
        } else if (resetState == ResetPasswordAdminItem.State.CODE_UNLOCK) {
            resetState = ResetPasswordAdminItem.State.QR_CODE_SCAN;
        }

        scheduleRefresh();
    }

    /**
     * Limits scanning to QR codes on camera 0, with no beep, no saved barcode image, free
     * orientation, and QrCodeScanActivity as the capture screen.
     */
    public QrScanConfig createQrScanConfig() {
        final QrScanConfig scanConfig = new QrScanConfig();
        scanConfig.setDesiredBarcodeFormats(Collections.singletonList("QR_CODE"));
        scanConfig.setCameraId(0);
        scanConfig.setBeepEnabled(false);
        scanConfig.setOrientationLocked(false);
        scanConfig.setBarcodeImageEnabled(false);
        scanConfig.setCaptureActivity(QrCodeScanActivity.class);

        return scanConfig;
    }

    /**
     * The index is unused; it only makes the method fit ListUtils predicates that take an index
     * and a value.
     */
    public static boolean isPasswordItem(final int index, final ListItem value) {
        return value instanceof PasswordItem;
    }

    public static boolean isEmailItem(final int index, final ListItem value) {
        return value instanceof EmailItem;
    }

    public static boolean hasPhoneNumber(final int index, final ContactInfo candidate) {
        return candidate.phoneNumber != null;
    }

    /**
     * Reads the contact by index from profileInfo.listContacts instead of using the passed
     * contact. The two agree only when filtering that same list, as getConfirmedContacts does. The
     * rule matches the push rule in initVariants.
     */
    private boolean isConfirmedEmailContact(final int index, final ContactInfo contactInfo) {
        if (profileInfo.listContacts.get(index).email != null
                && profileInfo.listContacts.get(index).friendStatusType
                == ContactInfo.FriendStatusType.CONFIRM) {
            if (restrictedMode) {
                return profileInfo.listContacts.get(index).IMEI != null;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds only for intents whose extras carry an emailFriend string.
     */
    private void handleEmailFriendIntent(final Context context, final Intent intent) {
        if (intent.getExtras() != null && intent.getStringExtra("emailFriend") != null) {
            scheduleRefresh();
        }
    }

    public final List<ContactInfo> getPhoneContacts() {
        return ListUtils.filter(profileInfo.listContacts, BlockPresenter::hasPhoneNumber);
    }

    public final List<ContactInfo> getConfirmedContacts() {
        return ListUtils.filter(profileInfo.listContacts, this::isConfirmedEmailContact);
    }
}
