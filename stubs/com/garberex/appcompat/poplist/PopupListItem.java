// Stands in for the maker's UI kit (not served): one entry of a popup list (title, icon, group, checked state).
package com.garberex.appcompat.poplist;

import android.graphics.drawable.Drawable;

public class PopupListItem {

    private Drawable icon;
    private int iconId;
    private String title;
    private boolean checkable;
    private boolean checked;
    private boolean enable;
    private int groupId;
    private int itemType;

    public PopupListItem(String title, boolean enable) {
        this(null, title, false, false, enable);
    }

    public PopupListItem(Drawable icon, String title, boolean checkable, boolean checked, boolean enable) {
        this.icon = icon;
        this.title = title;
        this.checkable = checkable;
        this.checked = checked;
        this.enable = enable;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /** Builds items one after another; what is set stays for the next item until it is set again. */
    public static class Builder {
        private Drawable icon;
        private int iconId;
        private String title;
        private int groupId;
        private boolean checkable;
        private boolean isChecked;

        /** Clears every field, so one builder can make several items. */
        public Builder reset() {
            icon = null;
            iconId = 0;
            title = null;
            groupId = 0;
            checkable = false;
            isChecked = false;
            return this;
        }

        /** The item shows a check mark, set or not. */
        public Builder setIsChecked(boolean checked) {
            this.checkable = true;
            this.isChecked = checked;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            this.iconId = 0;
            return this;
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            this.icon = null;
            return this;
        }

        public Builder setGroupId(int groupId) {
            this.groupId = groupId;
            return this;
        }

        public PopupListItem build() {
            PopupListItem item = new PopupListItem(icon, title, checkable, isChecked, true);
            item.iconId = iconId;
            item.groupId = groupId;
            return item;
        }
    }
}
