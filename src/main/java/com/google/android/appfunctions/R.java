package com.google.android.appfunctions;

public final class R {
    private R() {};
}
