package com.coloros.support;

/**
 * Told once when a base activity finishes.
 */
public interface BaseActivityFinishListener {

    void onFinish();
}
