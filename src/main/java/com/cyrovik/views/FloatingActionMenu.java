/*
 * Runs a floating action menu. open() lifts each item view above the main button, rotates the
 * button and fades the container in, and close() reverses this, hiding the container once its fade
 * ends. The shared state is ANIMATING during each transition and only becomes OPENED or CLOSED in
 * the container fade's end action. The container's height, recorded by its layout listener, is the
 * minimum height open() gives the spacer.
 */
package com.cyrovik.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import unnamed.Dimens;
import unnamed.ViewIds;

public class FloatingActionMenu {

	public State state = State.CLOSED;
	public List<? extends View> menuItems;
	public View mainButton;
	public ViewGroup container;
	/**
	 * Determine whether or not menu must recalculate its height on each layout change.
	 */
	public boolean alwaysResize;
	/**
	 * Container height from the layout listener; it keeps its first nonzero reading unless
	 * alwaysResize is set.
	 */
	public int menuHeight;

	public FloatingActionMenu(List<? extends View> menuItems, ViewGroup container, View mainButton, boolean reverseOrder) {
		super();
		this.menuItems = menuItems;
		this.mainButton = mainButton;
		this.container = container;
		container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (menuHeight == 0 || alwaysResize) {
					menuHeight = bottom - top;
				}
			}
		});
		container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN while idle is consumed; touches during a transition return
				// false and fall through.
				if (event.getAction() == MotionEvent.ACTION_DOWN && !isAnimating()) {
					mainButton.performClick();
					return true;
				}
				return false;
			}
		});
		if (reverseOrder) {
			// Reverses the passed list in place, so open() starts stacking from its last element.
			Collections.reverse(menuItems);
		}
	}

	public FloatingActionMenu(List<? extends View> menuItems, ViewGroup container, View mainButton) {
		this(menuItems, container, mainButton, true);
	}

	public void setAlwaysResize(boolean alwaysResize) {
		this.alwaysResize = alwaysResize;
	}

	public final int getMargin() {
		return mainButton.getContext().getResources().getDimensionPixelOffset(Dimens.fab_menu_margin);
	}

	public boolean isAnimating() {
		return state == State.ANIMATING;
	}

	public boolean isOpened() {
		return state == State.OPENED;
	}

	public void open() {
		int prevMargin = getMargin();
		state = State.ANIMATING;
		View item;
		for (int i = 0; i < menuItems.size(); i++) {
			item = menuItems.get(i);
			item.setVisibility(View.VISIBLE);
			item.animate().translationY(-prevMargin);
			// The next offset adds this item's measured height plus an eighth of the margin,
			// truncated back to int by +=. With a 16px margin and 56px items the offsets are 16,
			// 74, 132.
			prevMargin += item.getMeasuredHeight() + getMargin() * 0.125f;
		}
		mainButton.animate().rotation(135);
		container.setVisibility(View.VISIBLE);
		container.animate().alpha(1).withEndAction(new Runnable() {
			@Override
			public void run() {
				state = State.OPENED;
			}
		});
		// adjust spacer
		View spacer = container.findViewById(ViewIds.spacer);
		ViewGroup.LayoutParams spacerParams = spacer.getLayoutParams();
		// The spacer takes the larger value, e.g. a 132 stack against a 400 container gives 400.
		spacerParams.height = prevMargin > menuHeight ? prevMargin : menuHeight;
		spacer.setLayoutParams(spacerParams);
	}

	public void close() {
		state = State.ANIMATING;
		for (View button: menuItems) {
			button.animate().translationY(0);
		}
		mainButton.animate().rotation(0);
		container.animate().alpha(0).withEndAction(new Runnable() {
			@Override
			public void run() {
				container.setVisibility(View.INVISIBLE);
				state = State.CLOSED;
			}
		});
	}

	public enum State {
		OPENED, CLOSED, ANIMATING;
	}
}
