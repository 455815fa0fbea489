package com.cyrovik.ui.urlfilter.whiteblacklists.presenter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListsContract;
import unnamed.ListsFragmentView;
import unnamed.StringIds;
import unnamed.UrlCursor;
import unnamed.UrlQueryFactory;
import unnamed.UrlValidator;

/** Presenter class */
public abstract class ListsFragmentPresenter implements ListsContract {

  /** Button labels */
  public enum ButtonState {
    ADD, // 0
    MOVE, // 1
    EDIT, // 2
    EDITANDMOVE // 3
  }

  /** Error message ids */
  public enum ErrorState {
    SAME, // 0
    OTHER, // 1
    INVALID, // 2
    BLANK, // 3
    NONE // 4
  }

  public ListsFragmentView view;

  // Urls of the selected items, kept so that they can be inserted back
  public List<String> pendingUrls = new ArrayList<>();

  public String pendingUrl; // last removed url

  public ButtonState buttonState; // button text
  public ErrorState errorState; // error message

  public String currentUrl; // url being edited

  // cursor api:
  public UrlCursor cursor;

  public int urlColumn;

  public ListsFragmentPresenter(ListsFragmentView pView) {
    this.view = pView;
  }

  /**
   * Add url, then clears the EditText
   *
   * @param host the host
   */
  public final void addUrl(final String host) {
    insertUrl(host);
    view.setInputText("");
  }

  @Override
  public void editItem(int position) {
    // The url is read before the state changes so the input box can show the entry being edited.
    currentUrl = cursor.getString(position, urlColumn); // current url
    // EDIT makes the next submit replace currentUrl instead of adding a new entry.
    buttonState = ButtonState.EDIT;
    errorState = ErrorState.NONE;
    updateView();
    view.setInputText(currentUrl); // set edit text to reflect the selected url
  }

  @Override
  public void refresh() {
    cursor.load(
        UrlQueryFactory.instance().query(getTableName())); // loading the list into the cursor

    // Updates the view:
    view.setItemCount(cursor.getCount());
    view.notifyDataChanged();
  }

  @Override
  public void insertPendingUrls() {
    for (final String pendingUrl : pendingUrls) {
      insertUrl(pendingUrl);
    }
  }

  @Override
  public void resetButton() {
    buttonState = ButtonState.ADD;
  }

  @Override
  public void setSelection(List<Integer> selectedPositions) {
    // Only the latest selection is kept; earlier pending urls are discarded.
    pendingUrls.clear();

    for (final int position : selectedPositions) {
      // The url is saved before removal so insertPendingUrls can restore exactly the removed
      // entries.
      pendingUrls.add(cursor.getString(position, urlColumn));
      removeUrl(cursor.getString(position, urlColumn));
    }
  }

  @Override
  public void onAddItem() {
    insertUrl(pendingUrl);
  }

  @Override
  public UrlCursor getCursor() {
    return cursor;
  }

  @Override
  public void setCursor(UrlCursor pCursor) {
    cursor = pCursor;
    // The column index is looked up once per cursor; every cursor must have a "url" column.
    urlColumn = cursor.getCursor().getColumnIndex("url");
  }

  @Override
  public void onRemoveItem(int position) {
    // The removed url is kept so onAddItem can put it back as an undo.
    pendingUrl = cursor.getString(position, urlColumn);
    removeUrl(pendingUrl);
  }

  @Override
  public int getItemCount() {
    return cursor.getCount();
  }

  @Override
  public void onReload() {
    reloadData();
  }

  /**
   * Inserts {@code host} in the list table.
   *
   * @param host the host
   */
  public abstract void insertUrl(String host);

  /**
   * Removes {@code host} in the list table.
   *
   * @param host the host
   */
  public abstract void removeUrl(String host);

  /** Reloads the list data */
  public abstract void reloadData();

  /**
   * Saves {@code host} when it is moved between the lists.
   *
   * @param host the host
   */
  public abstract void saveUrl(String host);

  /** Updates the text on the button and the error message */
  public final void updateView() {
    // Button state:
    if (buttonState == null) {
      // With no state yet, defaults are set without touching the view; the next call paints them.
      buttonState = ButtonState.ADD;
      errorState = ErrorState.NONE;
      return;
    } else {
      switch (buttonState) {
        case ADD:
          view.setButtonText(StringIds.BUTTON_ADD);
          break;
        case MOVE:
          view.setButtonText(StringIds.BUTTON_MOVE);

          break;
        case EDIT:
          view.setButtonText(StringIds.BUTTON_EDIT);
          break;
        // EDITANDMOVE shows the same move label as MOVE, since the submit both edits and moves.
        case EDITANDMOVE:
          view.setButtonText(StringIds.BUTTON_MOVE);
          break;
        default: // do nothing
      }
    }

    // Error state:
    switch (errorState) {
      case SAME:
        view.setText(StringIds.ERROR_SAME);
        break;
      case OTHER:
        // OTHER names which list this is, telling the user the host already sits in the opposite
        // one.
        showListType();
        break;
      case INVALID:
        view.setText(StringIds.ERROR_INVALID);
        break;
      case BLANK:
        view.setText(StringIds.ERROR_BLANK);
        break;
      case NONE:
        view.clearError();
        break;
      default: // do nothing
    }
  }

  /** Checks which list we're in and notifies the user */
  public final void showListType() {
    if (isBlackList()) {
      view.setText(StringIds.LIST_BLACK);
    } else {
      view.setText(StringIds.LIST_WHITE);
    }
  }

  /**
   * Validates the user input
   *
   * @param host the host
   * @return true if it's a duplicate or invalid false if valid and not a duplicate
   */
  public final boolean validateUrl(final String host) {
    if (isDuplicate(host)) {
      errorState = ErrorState.SAME;
      return true;
    } else if (!UrlValidator.isValid(host)) {
      errorState = ErrorState.INVALID;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Checks for user input
   *
   * @param input the entered url
   */
  public final void processInput(final String input) {
    String host;
    try {
      // Adds a protocol if missing so that the input can be parsed as a url
      final String url = !input.startsWith("http") ? "http://" + input : input;
      host = new URL(url).getHost();
      if (host == null) {
        errorState = ErrorState.INVALID;
        return;
      }
      // Drops a leading "www." unless only one more label would be left
      if (host.startsWith("www.") && host.length() - host.replace(".", "").length() > 1) {
        host = host.substring(4);
      }
    } catch (MalformedURLException e) {
      errorState = ErrorState.INVALID;
      return;
    }
    // Invalid url:
    if (validateUrl(host)) {
      return;
    }
    // Tries to move to the opposite list:
    if (buttonState.equals(ButtonState.MOVE) || buttonState.equals(ButtonState.EDITANDMOVE)) {
      if (buttonState.equals(ButtonState.EDITANDMOVE)) {
        removeUrl(currentUrl);
      }
      saveUrl(host);
      addUrl(host);
      buttonState = ButtonState.ADD;
    } else {
      // Checks if Url is in parallel list:
      if (isInOtherList(host)) {
        // The first submit of a host found in the other list only flags it and switches the
        // button; a second submit performs the move.
        errorState = ErrorState.OTHER;

        if (buttonState.equals(ButtonState.ADD)
            && (buttonState != ButtonState.EDITANDMOVE)) {
          buttonState = ButtonState.MOVE;
        } else if (!buttonState.equals(ButtonState.EDITANDMOVE)
            && (buttonState != ButtonState.EDITANDMOVE)) {
          buttonState = ButtonState.EDITANDMOVE;
        }
      }
      // Tries to edit the host:
      else if (buttonState.equals(ButtonState.EDIT)) {
        // An edit is a remove of the old url followed by an add of the new host.
        removeUrl(currentUrl);
        buttonState = ButtonState.ADD;
        addUrl(host);
      }
      // Tries to add a new host:
      else {
        addUrl(host); // no PROTOCOL
      }
    }
  }

  /**
   * Determines whether the list is blacklist or not
   *
   * @return true if it is blacklist, false otherwise
   */
  public final boolean isBlackList() {
    // The list kind is decided only by the table name.
    return getTableName().equals("black_url_filter_table");
  }

  @Override
  public void onSubmit() {
    if (view.getInputText().length() != 0) { // not blank
      // Input is lowercased so duplicate checks and stored hosts do not differ by case.
      final String input = String.valueOf(view.getInputText()).toLowerCase(); // lowercase input

      processInput(input);
    } else {
      errorState = ErrorState.BLANK;
    }

    updateView();
  }

  @Override
  public void clearErrorState() {
    errorState = ErrorState.NONE;

    updateView();
  }

  @Override
  public void onTextChanged() {
    // Reverts to the most recent state:
    if (errorState != ErrorState.NONE) {
      if (buttonState == ButtonState.MOVE) {
        buttonState = ButtonState.ADD;
      } else if (buttonState == ButtonState.EDITANDMOVE) {
        buttonState = ButtonState.EDIT;
      }
    }

    errorState = ErrorState.NONE;

    // Update the text on the button:
    updateView();
  }

  /**
   * Checks if {@code host} is in other list
   *
   * @param host the host
   * @return true if it exists in other list
   */
  public abstract boolean isInOtherList(final String host);

  /**
   * Checks if {@code host} is duplicate in list table
   *
   * @param host the host
   * @return true if it already exists in list
   */
  public abstract boolean isDuplicate(String host);
}
