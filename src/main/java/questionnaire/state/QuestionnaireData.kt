package questionnaire.state

import androidx.lifecycle.MutableLiveData
import com.oplus.questionnaire.data.update.UpdateModel
import repository.SpaceDataRepository

/**
 * The questionnaire state that the web page's bridge changes: the kept spaces, and the updates that
 * the shown card follows (the repository's).
 */
object QuestionnaireData {
    val repository = SpaceDataRepository

    val updateLiveData: MutableLiveData<UpdateModel>
        get() = SpaceDataRepository.getUpdateLiveData()
}
