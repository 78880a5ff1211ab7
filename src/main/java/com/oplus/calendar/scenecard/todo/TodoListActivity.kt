package com.oplus.calendar.scenecard.todo

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.coloros.calendar.server.PrivacyPolicyHelper
import com.coloros.task.scenecard.databinding.ActivityTodoListBinding
import com.oplus.calendar.scenecard.todo.ui.controller.TodoFragmentsManager
import com.oplus.calendar.scenecard.todo.ui.fragment.TodoCreateFragment
import com.oplus.calendar.scenecard.todo.ui.view.CreateButtonPanelView
import com.oplus.note.speech.google.helper.LanguageConfigHelper
import kotlinx.coroutines.launch
import log.Logger2
import policy.PrivacyPolicyUi

/**
 * Host of the todo scene card. The fragments manager switches its screens in one container: the
 * list once the privacy policy is agreed, else the no-permission screen, which shows the
 * statement dialogs. A long press on the create panel opens the voice create screen, and
 * releasing it hands the press result to that screen.
 */
class TodoListActivity : AppCompatActivity(), CreateButtonPanelView.TouchCallback {
    companion object {
        private const val TAG = "TodoListActivity"

        // The create screen's fragment name, which is also its tag in the container.
        private const val CREATE_FRAGMENT_TAG = "TodoCreateFragment"

        // CreateButtonPanelView's text states.
        private const val PANEL_STATE_WAITING = 2
        private const val PANEL_STATE_ERROR = 3
    }

    private lateinit var binding: ActivityTodoListBinding

    /**
     * Registers itself on the local broadcaster when made, so it is made once and unregistered in
     * onDestroy.
     */
    private val privacyPolicyHelper by lazy { PrivacyPolicyHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.info(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        binding = ActivityTodoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.createPanel.setTouchCallback(this)
        TodoFragmentsManager.setActivity(this)
        // Added first, so the create screen's own back callback runs before this one while it is
        // shown. Every other back leaves the card rather than popping the screens one by one.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            showMainFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.info(TAG, "onDestroy")
        TodoFragmentsManager.clearActivity()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(privacyPolicyHelper)
    }

    private fun showMainFragment() {
        val isAgreed = !privacyPolicyHelper.isStatementShown()
        Logger2.info(TAG, "showMainFragment isAgreed=$isAgreed")
        if (isAgreed) {
            TodoFragmentsManager.postShowTodoList()
        } else {
            TodoFragmentsManager.postShowNoPermission()
        }
    }

    fun getPrivacyPolicyHelper(): PrivacyPolicyUi? = privacyPolicyHelper

    /**
     * The no-permission screen reports whether the policy is agreed; todos can only be created
     * once it is.
     */
    fun onPermissionChanged(isGranted: Boolean) {
        Logger2.info(TAG, "onPermissionChanged $isGranted")
        binding.createPanel.visibility = if (isGranted) View.VISIBLE else View.GONE
    }

    /** The input is full: the press ends as if released where the finger is. */
    fun onContentFull() {
        binding.createPanel.releaseManually()
    }

    fun onSpeechStart() {
        binding.createPanel.setCreateTextView(true, PANEL_STATE_WAITING)
    }

    fun onSpeechStop() {
        binding.createPanel.setCreateTextView(true, PANEL_STATE_ERROR)
    }

    /** The panel leaves its waiting state, which blocks touches, once the create screen is gone. */
    fun onCreateFragmentExit() {
        binding.createPanel.stopWaitingAnimation()
    }

    private fun findCreateFragment(): TodoCreateFragment? =
        supportFragmentManager.findFragmentByTag(CREATE_FRAGMENT_TAG) as? TodoCreateFragment

    override fun canLongPress(): Boolean = !privacyPolicyHelper.isStatementShown()

    override fun isWaitingEnabled(): Boolean = findCreateFragment()?.needWaitAsr() == true

    override fun onTouchDown() {
    }

    override fun onClick() {
    }

    override fun onLongPress() {
        Logger2.info(TAG, "onLongPress")
        // The create screen recognizes speech in the language chosen for speech to text.
        lifecycleScope.launch {
            TodoFragmentsManager.postShowCreate(bundleOf("language" to LanguageConfigHelper.getLanguage(this@TodoListActivity)))
        }
    }

    /** A cancelled gesture is a break-up: the create screen saves nothing. */
    override fun onRelease(isCreate: Boolean, isCancel: Boolean) {
        Logger2.info(TAG, "onRelease isCreate=$isCreate,isCancel=$isCancel")
        findCreateFragment()?.onLongPressUp(isCreate, isCancel)
    }
}
