package observer

/**
 * An entrance's watcher of scene support, kept by SceneDecisionCenter per entrance type.
 */
interface SceneSupportObserver
