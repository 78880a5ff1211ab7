package state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The app's foreground state, which AppFrontAndBackHandle sets on the main thread. */
object AppStateHolder {

	private val state = MutableLiveData(AppState.Background)

	@JvmStatic
	fun getState(): LiveData<AppState> = state

	@JvmStatic
	fun setState(value: AppState) {
		state.value = value
	}
}
