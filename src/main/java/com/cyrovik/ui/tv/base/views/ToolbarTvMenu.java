/*
 * A horizontal toolbar that inflates a menu resource into its own MenuBuilder and shows each item
 * as an icon view. inflateMenu fills the menu and lets the CreateMenuListener adjust it.
 * updateMenu then either rebuilds every item view or rebinds the existing ones when the item count
 * is unchanged. menuItems maps each view back to its MenuItem so onClick can forward a tap to the
 * click listener.
 */
package com.cyrovik.ui.tv.base.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.cyrovik.antivirus.lib.util.MyContext;

import unnamed.ColorRes;
import unnamed.ColorUtils;
import unnamed.GuidanceStyleable;
import unnamed.LayoutIds;
import unnamed.ScanLayoutIds;

@SuppressLint("RestrictedApi")
public class ToolbarTvMenu extends LinearLayout implements View.OnClickListener {
  /**
   * Items are kept here, and the item views are built from or rebound to them by index.
   */
  public final MenuBuilder menu = new MenuBuilder(getContext());

  /**
   * Entry i holds the view and current item for menu item i. It stays null until the first
   * updateMenu builds the views.
   */
  public MenuItemHolder[] menuItems = null;
  public CreateMenuListener createMenuListener = null;
  public MenuItem.OnMenuItemClickListener clickListener = null;

  public interface CreateMenuListener {
    void onCreateMenu(Menu menu);
  }

  public static class MenuItemHolder {
    public MenuItem item;
    public final View view;
    public final int position;

    public MenuItemHolder(MenuItem item, View view, int position) {
      this.item = item;
      this.view = view;
      this.position = position;
    }
  }

  public ToolbarTvMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ToolbarTvMenu(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, GuidanceStyleable.ToolbarTvMenu, defStyleAttr, 0);
    try {
      // A missing menu attribute yields -1, which inflateMenu treats as nothing to inflate.
      int menuId = a.getResourceId(GuidanceStyleable.ToolbarTvMenu_menu, -1);
      // During construction createMenuListener is still null, so a listener set later only sees
      // menus inflated by later inflateMenu calls.
      inflateMenu(menuId);
    }
    finally {
      a.recycle();
    }
  }

  @Override
  public void onClick(View v) {
    // The clicked view is matched by identity against the holders, and nothing happens while no
    // click listener is set.
    if (clickListener != null)
      for (MenuItemHolder itemHolder : menuItems)
        if (itemHolder.view == v)
          clickListener.onMenuItemClick(itemHolder.item);
  }

  public void setClickListener(MenuItem.OnMenuItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setCreateToolbarMenuListener(CreateMenuListener listener) {
    createMenuListener = listener;
  }

  public final void bindMenuItem(View itemView, MenuItem item) {
    itemView.setId(item.getItemId());
    itemView.setOnClickListener(this);

    ImageView icon = itemView.findViewById(ScanLayoutIds.toolbar_item_icon);
    // Focusability follows the enabled flag so D-pad focus skips disabled items. The icon is
    // tinted with the enabled or disabled colour using SRC_ATOP.
    itemView.setFocusable(item.isEnabled());
    icon.setImageDrawable(item.getIcon());
    icon.setColorFilter(ColorUtils.getColor(MyContext.getContext(), item.isEnabled() ? ColorRes.toolbar_item_enabled : ColorRes.toolbar_item_disabled), PorterDuff.Mode.SRC_ATOP);
  }

  public final void updateMenu() {
    // Views are rebuilt only when the count changes. For example, a 3-item menu growing to 4
    // rebuilds all views, while 3 items with new icons or enabled flags just rebind the existing
    // views by position.
    boolean menuModifyingNeeded = menuItems == null || menuItems.length != menu.size();
    if (menuModifyingNeeded)
      buildItemViews();
    else
      updateItemViews();

    requestLayout();
  }

  public void inflateMenu(int menuId) {
    if (menuId == -1) return;

    // Clearing first stops the inflater from appending to items of a previously inflated menu.
    menu.clear();
    new MenuInflater(getContext()).inflate(menuId, menu);

    if (createMenuListener != null) createMenuListener.onCreateMenu(menu);
    updateMenu();
  }

  public final void buildItemViews() {
    menuItems = new MenuItemHolder[menu.size()];
    removeAllViews();
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    for (int i = 0; i < menu.size(); i++) {
      MenuItem menuItem = menu.getItem(i);
      // attachToRoot is false so the view gets this layout's params but is added explicitly after
      // binding.
      View itemView = layoutInflater.inflate(LayoutIds.toolbar_tv_menu_item, this, false);
      bindMenuItem(itemView, menuItem);

      addView(itemView);
      menuItems[i] = new MenuItemHolder(menuItem, itemView, i);
    }
  }

  public final void updateItemViews() {
    for (int i = 0; i < menu.size(); i++) {
      MenuItem menuItem = menu.getItem(i);
      View itemView = menuItems[i].view;
      bindMenuItem(itemView, menuItem);
      // The holder keeps its view and position but takes the new item, so onClick reports the
      // current MenuItem.
      menuItems[i].item = menuItem;
    }
  }
}
