/*
 * Toggles a search bar against an open button. Clicks on the open button or the bar's close view
 * call setOpen, unless a transition is running. setOpen shows or hides the bar, with an optional
 * 300 ms scale-and-fade, does the opposite to the open button, and can notify the
 * OnSearchListener. Typing forwards the query to the listener while the bar is open and fades in a
 * shadow view. saveState and restoreState carry the state's ordinal through a Bundle, and
 * decodeString supplies string constants from an encoded byte table.
 */
package com.cyrovik.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ViewIds;

public class FloatingActionSearch implements View.OnClickListener {

	/**
	 * Table, per-index cache and charset name are built lazily on the first decodeString call and
	 * then kept in static fields.
	 */
	private static byte[] encodedData;
	private static SparseArray<String> decodedCache;
	private static String charsetName;

	public State state = State.CLOSED;
	public View openButton;
	public View searchBar;
	public OnSearchListener listener;
	public EditText searchInput;
	public View shadowView;

	public FloatingActionSearch(View searchBar, View searchOpenButton) {
		this.searchBar = searchBar;
		shadowView = searchBar.findViewById(ViewIds.text_hide_shadow);
		shadowView.setAlpha(0);
		View close = searchBar.findViewById(ViewIds.search_close);
		close.setOnClickListener(this);
		searchInput = (EditText) searchBar.findViewById(ViewIds.search_input);
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// do nothing
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (isOpened() && listener != null) {
					listener.onSearchQueryChanged(s.toString());
				}
				// changing shadow visibility
				shadowView.setAlpha(Math.min(1f, s.length() / 30f));
			}

			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search action is consumed and re-sends the full query without checking
				// isOpened.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (listener != null) {
						listener.onSearchQueryChanged(searchInput.getText().toString());
					}
					return true;
				}
				return false;
			}
		});
		openButton = searchOpenButton;
		openButton.setOnClickListener(this);
	}

	public void setListener(OnSearchListener listener) {
		this.listener = listener;
	}

	public void setOpen(boolean open, boolean animate, boolean notifyListener) {
		// Enabled and clickable flags follow the target state at once, before any animation ends.
		searchInput.setEnabled(open);
		searchInput.setClickable(open);
		searchBar.setClickable(open);
		if (open) {
			if (animate) {
				searchBar.setVisibility(View.VISIBLE);
				searchInput.setVisibility(View.VISIBLE);
				animateScaleAlpha(searchBar, 0, 1).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// state reaches OPENED only here, because animateScaleAlpha set ANIMATING,
						// so clicks are ignored until the fade ends.
						state = State.OPENED;
					}
				});
				// Each animated open resets the input to a decoded constant and focuses it.
				searchInput.setText(decodeString(2));
				searchInput.requestFocus();
			} else {
				searchBar.setVisibility(View.VISIBLE);
				searchInput.setVisibility(View.VISIBLE);
				state = State.OPENED;
			}
			if (openButton instanceof FloatingActionButton) {
				((FloatingActionButton) openButton).hide();
			} else {
				if (animate) {
					openButton.animate().scaleX(0).scaleY(0).withEndAction(new Runnable() {
						@Override
						public void run() {
							openButton.setVisibility(View.GONE);
						}
					});
				} else {
					openButton.setVisibility(View.GONE);
				}
			}
			if (notifyListener && listener != null) {
				listener.onSearchOpened();
			}
		} else {
			if (animate) {
				animateScaleAlpha(searchBar, 1, 0).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						searchBar.setVisibility(View.GONE);
						searchInput.setVisibility(View.GONE);
						state = State.CLOSED;
						// The keyboard is hidden only on an animated close, after the bar is gone.
						hideKeyboard();
					}
				});
			} else {
				searchBar.setVisibility(View.GONE);
				searchInput.setVisibility(View.GONE);
				state = State.CLOSED;
			}
			if (openButton instanceof FloatingActionButton) {
				((FloatingActionButton) openButton).show();
			} else {
				if (animate) {
					// Scale is zeroed first so the plain view grows back from nothing.
					openButton.setScaleX(0);
					openButton.setScaleY(0);
					openButton.animate().scaleX(1).scaleY(1);
				}
				openButton.setVisibility(View.VISIBLE);
			}
			if (notifyListener && listener != null) {
				listener.onSearchClosed();
			}
		}
	}

	public final ViewPropertyAnimator animateScaleAlpha(View v, float startScale, float endScale) {
		// Scales only horizontally, pivoting on the right and bottom edges, and fillAfter keeps
		// the final scale. The alpha runs in parallel toward the same endScale, so 0 to 1 both
		// widens and fades in.
		ScaleAnimation scaleAnimation = new ScaleAnimation(startScale, endScale, 1, 1, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 1f);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(300);
		v.startAnimation(scaleAnimation);
		ViewPropertyAnimator animation = v.animate().setDuration(300).alpha(endScale);
		// Setting ANIMATING here is what blocks onClick. Callers must attach an end listener that
		// assigns the final state.
		state = State.ANIMATING;
		return animation;
	}

	public boolean isOpened() {
		return state == State.OPENED;
	}

	@Override
	public void onClick(View v) {
		if (!isAnimating()) {
			setOpen(!isOpened(), true, true);
		}
	}

	public boolean isAnimating() {
		return state == State.ANIMATING;
	}

	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) (searchInput.getContext())
				.getSystemService(decodeString(0));
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	public boolean isSearchAvailable() {
		return true;
	}

	public void saveState(Bundle outState) {
		if (outState != null) {
			outState.putInt(decodeString(1), state.ordinal());
		}
	}

	public void restoreState(Bundle savedState) {
		if (savedState != null) {
			// The saved ordinal indexes State.values(), so reordering the enum changes what a
			// saved value restores to.
			state = State.values()[savedState.getInt(decodeString(1))];
		}
		if (isSearchAvailable()) {
			// Reapplies the state without animation and notifies only when a saved state says
			// OPENED. A restored ANIMATING counts as not opened and ends as CLOSED.
			setOpen(isOpened(), false, savedState != null && isOpened());
		} else {
			searchBar.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
		}
	}

	// Decodes an entry of the embedded string table, caching each result by index.
	private static String decodeString(int index) {
		try {
			byte[] data = encodedData;
			if (data == null) {
				data = new byte[]{6, 0, 19, 0, 25, 0, -70, -33, -40, -58, -61, -62, -23, -37, -45, -62, -34, -39,
						-46, -90, -48, -41, -62, -41, -58, -87};
				encodedData = data;
			}
			SparseArray<String> cache = decodedCache;
			if (cache == null) {
				cache = new SparseArray<>();
				decodedCache = cache;
			} else {
				String cached = cache.get(index);
				if (cached != null) {
					return cached;
				}
			}
			// Each entry has a two-byte little-endian offset header at index*2, and its key byte
			// is derived from those two header bytes.
			int headerPos = index << 1;
			int low = data[headerPos] & 0xff;
			int high = data[headerPos + 1] & 0xff;
			int pos = (high << 8) + low;
			int key = (high ^ low ^ 0xffffffb0) & 0xff;
			int length = data[pos] & 0xff ^ key;
			// A set high bit marks a two-byte length: the low seven bits plus the next decoded
			// byte shifted left by seven.
			if ((length & 0x80) != 0) {
				pos++;
				length = (length & 0x7f) + ((data[pos] & 0xff ^ key) << 7);
			}
			byte[] decoded = new byte[length];
			pos++;
			int i = 0;
			while (i < length) {
				decoded[i] = (byte) (data[pos] ^ key);
				i++;
				pos++;
			}
			String charset = charsetName;
			if (charset == null) {
				charset = new String(new byte[]{85, 84, 70, 45, 56});
				charsetName = charset;
			}
			String result = new String(decoded, charset);
			cache.put(index, result);
			return result;
		} catch (Throwable thrown) {
			// Any failure, including checked exceptions from the String constructor, is rethrown
			// unwrapped.
			throw rethrow(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public enum State {
		OPENED, CLOSED, ANIMATING;
	}

	public interface OnSearchListener {

		void onSearchQueryChanged(String searchQuery);
		void onSearchOpened();
		void onSearchClosed();
	}
}
