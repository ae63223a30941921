/*
 * Presents a MenuBuilder's visible items inside a view inflated from a menu layout id, with one
 * child view per item inflated from an item layout id. The expected order is initForMenu to supply
 * the menu, then getMenuView, which inflates the menu view once and fills it through
 * updateMenuView. updateMenuView reuses existing children where it can, while subclasses bind item
 * data in bindItemView. Close and sub-menu events are passed on to the callback set through
 * setCallback.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

import java.util.ArrayList;

/**
 * 基础菜单类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class BaseMenuPresenter implements MenuPresenter {
    // internal data
    public Context menuContext;
    public LayoutInflater menuInflater;
    private int menuViewLayoutId;
    private int itemLayoutId;
    public Context appContext;
    public MenuBuilder menu;
    public MenuView menuView;
    public LayoutInflater inflater;
    private MenuPresenter.Callback callback;
    /**
     * Set through setMenuId and returned by getId, and 0 until set.
     */
    private int menuId;

    /**
     * Only the application context and its inflater are set here, so menu stays null until
     * initForMenu runs.
     */
    public BaseMenuPresenter(Context context, int menuLayoutId, int itemLayoutId) {
        this.appContext = context;
        inflater = LayoutInflater.from(context);
        this.menuViewLayoutId = menuLayoutId;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * The view is first detached from any current parent, because ViewGroup.addView throws if the
     * child already has one.
     */
    public void addViewToMenu(View view, int index) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        ((ViewGroup) menuView).addView(view, index);
    }

    /**
     * The view is inflated with attachToRoot false, so parent only supplies layout params, and the
     * caller adds the view.
     */
    public MenuView.ItemView createItemView(ViewGroup parent) {
        return (MenuView.ItemView) inflater.inflate(itemLayoutId, parent, false);
    }

    /**
     * By default every item is included, and childIndex counts only included items.
     */
    public boolean shouldIncludeItem(int childIndex, MenuItemImpl item) {
        return true;
    }

    /**
     * The cleanup loop in updateMenuView relies on true to keep the same index, since the removal
     * shifts the next child into that slot.
     */
    public boolean removeItemView(ViewGroup menuView, int cIndex) {
        menuView.removeViewAt(cIndex);
        return true;
    }

    public MenuPresenter.Callback getCallback() {
        return callback;
    }

    /**
     * 获取通用的Item布局视图
     */
    public View getItemView(MenuItemImpl item, View convertView, ViewGroup parent) {
        // A convertView is reused only if it is already an ItemView; anything else is replaced
        // with a freshly inflated one.
        MenuView.ItemView itemView;
        if (convertView instanceof MenuView.ItemView) {
            itemView = (MenuView.ItemView) convertView;
        } else {
            itemView = createItemView(parent);
        }
        bindItemView(item, itemView);
        return (View) itemView;
    }

    @Override
    public int getId() {
        return menuId;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        // The menu view is inflated only once, and later calls return the same instance whatever
        // root is passed.
        if (menuView == null) {
            menuView = (MenuView) inflater.inflate(menuViewLayoutId, root, false);
            menuView.initialize(menu);
            updateMenuView(true);
        }
        return menuView;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        this.menuContext = context;
        this.menuInflater = LayoutInflater.from(context);
        this.menu = menu;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (callback != null) {
            // With a null subMenu, the whole menu is handed to the callback instead.
            return callback.onOpenSubMenu(subMenu != null ? subMenu : menu);
        }
        return false;
    }

    @Override
    public void setCallback(MenuPresenter.Callback cb) {
        this.callback = cb;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        final ViewGroup parent = (ViewGroup) menuView;
        if (parent == null) {
            return;
        }

        int childIndex = 0;
        if (menu != null) {
            menu.flagActionItems();
            final ArrayList<MenuItemImpl> visibleItems = menu.getVisibleItems();
            final int itemCount = visibleItems.size();
            for (int i = 0; i < itemCount; i++) {
                MenuItemImpl item = visibleItems.get(i);
                if (shouldIncludeItem(childIndex, item)) {
                    final View convertView = parent.getChildAt(childIndex);
                    // The old item is read before rebinding, so the check below can tell whether
                    // the reused view now shows a different item.
                    final MenuItemImpl oldItem =
                            convertView instanceof MenuView.ItemView ? ((MenuView.ItemView) convertView).getItemData() : null;
                    final View itemView = getItemView(item, convertView, parent);
                    if (item != oldItem) {
                        // Don't let old states linger with new data.
                        itemView.setPressed(false);
                        itemView.jumpDrawablesToCurrentState();
                    }
                    // Only newly inflated views are inserted, since a reused child already sits at
                    // childIndex.
                    if (itemView != convertView) {
                        addViewToMenu(itemView, childIndex);
                    }
                    childIndex++;
                }
            }
        }


        // Remove leftover views.
        while (childIndex < parent.getChildCount()) {
            if (!removeItemView(parent, childIndex)) {
                childIndex++;
            }
        }
    }

    public abstract void bindItemView(MenuItemImpl item, MenuView.ItemView itemView);

    /**
     * False is returned here and by the two action-view methods below, so this presenter flags no
     * action items and expands or collapses no action views.
     */
    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }
}
