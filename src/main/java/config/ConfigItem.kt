package config

/**
 * One changed part of the UI configuration (fold state, orientation, screen size, window mode, zoom
 * window) that UIConfigMonitor hands to its listeners.
 */
interface ConfigItem
