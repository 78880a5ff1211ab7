package com.ixtavio.acs.splash.core.api;

/**
 * Final class that declares no fields or methods and cannot be subclassed.
 */
public final class SplashCoreApiUtils {
}
