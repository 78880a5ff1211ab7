package com.coloros.support;

/**
 * Activity基类: an activity whose content is one fragment, which pads itself, so the base
 * activity leaves its horizontal padding at zero.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
