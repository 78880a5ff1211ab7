package state

/** Whether an activity of the app is in the foreground. */
enum class AppState {
	Active,
	Background
}
