/*
 * Holds one list view's configuration and transient state as a serializable bean. It stores int
 * message identifiers in single-item and multiple-item variants, plus feature flags for swipe,
 * selection, theme and delete behaviour. It also tracks action-mode and state-restoring flags and
 * a list of swipe action buttons. Apart from setSwipeActionButtons, which also updates the
 * swipe-button flag, the accessors read or write one field each with no validation.
 */
package com.cyrovik.ui.beatifulRecycler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringIds;

/**
 * Every instance field is written when an instance is serialized, so serialization throws
 * NotSerializableException unless the stored button list and its elements are serializable.
 */
class BeautifulSettings implements Serializable
{
    /**
     * Fixed so earlier serialized instances still deserialize; changing it makes those reads fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 5074084490549199037L;
    /**
     * Field initializers run in order, so the single-item messages start as copies of the
     * multiple-item defaults. Later calls to the multiple setters do not change the single-item
     * values.
     */
    private int mMultipleFirstMessage = StringIds.MULTIPLE_FIRST_MESSAGE,
            mMultipleSecondMessage = StringIds.MULTIPLE_SECOND_MESSAGE,
            mMultipleActionMessage = StringIds.MULTIPLE_ACTION_MESSAGE,
            mFirstMessage = mMultipleFirstMessage,
            mSecondMessage = mMultipleSecondMessage,
            mActionMessage = mMultipleActionMessage;
    /**
     * mSwipeActionButtonEnabled starts false to match the empty list below and has no setter of
     * its own; only setSwipeActionButtons changes it.
     */
    private boolean mSwipeEnabled = true, mSwipeActionButtonEnabled = false, mSelectionEnabled = true,
            mSingleSelectionEnabled = false,
            mWhiteThemeEnabled = false, mDeleteMessageEnabled = true, mCancelOnDeleteEnabled = true,
            mIsInActionMode = false, mIsRestoringState = false;
    private List<BeautifulActionButton> mSwipeActionButtons = new ArrayList<>();

    public int getActionMessage()
    {
        return mActionMessage;
    }

    public int getFirstMessage()
    {
        return mFirstMessage;
    }

    public int getMultipleActionMessage()
    {
        return mMultipleActionMessage;
    }

    public int getMultipleFirstMessage()
    {
        return mMultipleFirstMessage;
    }

    public int getMultipleSecondMessage()
    {
        return mMultipleSecondMessage;
    }

    public int getSecondMessage()
    {
        return mSecondMessage;
    }

    /**
     * Returns the stored list itself, so adding or removing buttons through it does not update
     * isSwipeActionButtonEnable.
     */
    public List<BeautifulActionButton> getSwipeActionButtons()
    {
        return mSwipeActionButtons;
    }

    public boolean isCancelOnDeleteEnabled()
    {
        return mCancelOnDeleteEnabled;
    }

    public boolean isDeleteMessageEnabled()
    {
        return mDeleteMessageEnabled;
    }

    public boolean isInActionMode()
    {
        return mIsInActionMode;
    }

    public boolean isRestoringState()
    {
        return mIsRestoringState;
    }

    public boolean isSelectionEnabled()
    {
        return mSelectionEnabled;
    }

    public boolean isSingleSelectionEnabled()
    {
        return mSingleSelectionEnabled;
    }

    /**
     * Reflects whether the list passed to the last setSwipeActionButtons call was non-empty, e.g.
     * a two-button list yields true.
     */
    public boolean isSwipeActionButtonEnable()
    {
        return mSwipeActionButtonEnabled;
    }

    public boolean isSwipeEnabled()
    {
        return mSwipeEnabled;
    }

    public boolean isWhiteThemeEnabled()
    {
        return mWhiteThemeEnabled;
    }

    public void setActionMessage(int actionMessage)
    {
        mActionMessage = actionMessage;
    }

    public void setCancelOnDeleteEnabled(boolean cancelOnDeleteEnabled)
    {
        mCancelOnDeleteEnabled = cancelOnDeleteEnabled;
    }

    public void setDeleteMessageEnabled(boolean deleteMessageEnabled)
    {
        mDeleteMessageEnabled = deleteMessageEnabled;
    }

    public void setFirstMessage(int firstMessage)
    {
        mFirstMessage = firstMessage;
    }

    public void setInActionMode(boolean inActionMode)
    {
        mIsInActionMode = inActionMode;
    }

    public void setMultipleActionMessage(int multipleActionMessage)
    {
        mMultipleActionMessage = multipleActionMessage;
    }

    public void setMultipleFirstMessage(int multipleFirstMessage)
    {
        mMultipleFirstMessage = multipleFirstMessage;
    }

    public void setMultipleSecondMessage(int multipleSecondMessage)
    {
        mMultipleSecondMessage = multipleSecondMessage;
    }

    public void setRestoringState(boolean restoringState)
    {
        mIsRestoringState = restoringState;
    }

    public void setSecondMessage(int secondMessage)
    {
        mSecondMessage = secondMessage;
    }

    public void setSelectionEnabled(boolean selectionEnabled)
    {
        mSelectionEnabled = selectionEnabled;
    }

    public void setSingleSelectionEnabled(boolean singleSelectionEnabled)
    {
        mSingleSelectionEnabled = singleSelectionEnabled;
    }

    /**
     * The reference is stored as passed, not copied. A null argument throws NullPointerException
     * at isEmpty, but only after the field has already been set to null.
     */
    public void setSwipeActionButtons(List<BeautifulActionButton> swipeActionButtons)
    {
        mSwipeActionButtons = swipeActionButtons;
        // Derived here so the flag and the list agree at the moment of the call. An empty list
        // turns swipe buttons off.
        mSwipeActionButtonEnabled = !swipeActionButtons.isEmpty();
    }

    public void setSwipeEnabled(boolean swipeEnable)
    {
        mSwipeEnabled = swipeEnable;
    }

    public void setWhiteThemeEnabled(boolean whiteTheme)
    {
        mWhiteThemeEnabled = whiteTheme;
    }
}
