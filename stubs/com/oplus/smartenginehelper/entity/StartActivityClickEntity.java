/*
 * Stand-in for the card engine helper (com.oplus.smartenginehelper) of the launcher card host,
 * another program: the activity that a click on a card view starts, kept as the Intent it names.
 */
package com.oplus.smartenginehelper.entity;

import android.content.Intent;

public class StartActivityClickEntity {
    private final Intent intent = new Intent();

    public void setPackageName(String packageName) {
        intent.setPackage(packageName);
    }

    public void setAction(String action) {
        intent.setAction(action);
    }

    public void setCategory(String category) {
        intent.addCategory(category);
    }

    public void addFlag(int flag) {
        intent.addFlags(flag);
    }

    public void setParams(String key, String value) {
        intent.putExtra(key, value);
    }

    /** The Intent that the click starts. */
    public Intent getIntent() {
        return new Intent(intent);
    }
}
