package com.cyrovik.settings;

import com.cyrovik.antispam.ProfileInfo;
import com.cyrovik.antispam.ProfileListInfo;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Serializable settings container; every field has a default so a fresh instance is usable without
 * setup.
 */
public class HiddenSettings implements Serializable
{
    /**
     * Fixed serial id keeps previously stored instances readable; changing it breaks
     * deserialization of saved settings.
     */
    private static final long serialVersionUID = 6300766056874042861L;

    /**
     * Instance field, so it is serialized with the object and restored from the stored value
     * rather than this default.
     */
    public int VERSION = 10;

    // пароль
    public String password = "";
    // включен ли антивор
    public boolean isAntiTheftOn = false;
    
    /**
     * Reason the device is currently blocked; NO_BLOCK means unlocked.
     */
    public enum BlockType
    {
        NO_BLOCK,   // не заблокирован
        UI,         // через UI
        SMS_SIGNAL, // по смс заблокирован
        SMS_LOCK,   // по смс заблокирован
        SIM_CHANGE  // заблокирован из-за смены симки
    }
    
    public BlockType blockState = BlockType.NO_BLOCK;
    
    // список друзей из Контактов
    public ProfileInfo friendsList = new ProfileInfo();
    // блокирвоать после перезагрузки
    public boolean blockAfterRestart = false;
    // блокировать при смене sim-карты
    public boolean blockIfSimChanged = true;
    /**
     * Off by default.
     */
    public boolean wipeAfterWrongPassword = false;
    // отрабатывать свой список масок друзей, если sim-карта сменилась
    public boolean friendsIfSimChanged = false;
    // выполнять команды без кодового слова
    public boolean friendsWithoutPassword = true;
    // блокировочный текст
    public String blockText = "";
    
    /**
     * Kept apart from blockText.
     */
    public String pushBlockText = "";

    /**
     * Empty string means no token has been stored yet.
     */
    public String tokenFirebase = "";

    // Временный пароль блокировки устройства
    public String blockTemporaryPassword = "";
    
    // Включен ли блокировщик программ
    public boolean isAppLockerOn = false;

    /**
     * Entries compare by md5 only, so two apps with the same digest count as one entry.
     */
    public List<LockAppInfo> listBlockAppFromES = new LinkedList<LockAppInfo>();
    public List<String> listBlockApp = new LinkedList<String>();
    
    public ProfileListInfo antispamProfileList = new ProfileListInfo();

    /**
     * These start as null rather than empty, so readers must check for null.
     */
    public String blockPasskey = null;
    public String unlockCode = null;
    public String email = null;
    public String emailId = null;
    /**
     * Zero is the unset default.
     */
    public int unlockPasskey = 0;
    
    public EsAntitheftStatus esAntitheftStatus = EsAntitheftStatus.NOT_AVAILABLE;
    
    /**
     * Starts empty; IMSI and ICCID below start as null.
     */
    public List<ImsiInfo> listIMSI = new LinkedList<ImsiInfo>();
    
    public String IMSI;
    public String ICCID;
}
