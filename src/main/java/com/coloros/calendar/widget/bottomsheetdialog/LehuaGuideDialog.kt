/*
 * Shows a guide bottom sheet built from its own layout without the base buttons, and forwards its
 * checkbox, two buttons and dismissal to an optional LehuaGuideListener. lottieView stays null
 * until onContentCreated finds it. Until then, playAnimation and the animation step in showDialog
 * do nothing.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.util.ThemeAnimationUtils
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.R

class LehuaGuideDialog(private val context: Context,private val listener: LehuaGuideListener?) : BaseBottomSheetDialogFactory() {
    private var lottieView:EffectiveAnimationView? = null

    fun showDialog(){
        playAnimation()
        dialog?.run { show() }
    }

    fun playAnimation(){
        lottieView?.run {
            ThemeAnimationUtils.applyThemeAnimation(this,R.raw.icon_lehua_guide,R.raw.icon_lehua_guide,context)
        }
    }

    init {
        // Set before initialize runs, so the value is in place during setup.
        showButtons = false
        initialize(context, false, R.layout.dialog_lehua_guide)
    }
    override fun onContentCreated(content: View?) {
        val confirmButton = content?.findViewById<COUIButton>(R.id.btn2)
        // btn2 acts as confirm and btn1 as cancel.
        val cancelButton = content?.findViewById<COUIButton>(R.id.btn1)
        val notTips = content?.findViewById<COUICheckBox>(R.id.not_tips)
        lottieView = content?.findViewById(R.id.img_guide)
        notTips?.run {
            setOnStateChangeListener { _, state ->
                onNotTipsChanged(this@LehuaGuideDialog,this,state) }
        }
        confirmButton?.run {
            setOnClickListener{
                onPositiveClick(this@LehuaGuideDialog,it)
            }
        }
        cancelButton?.run {
            setOnClickListener { onNegativeClick(this@LehuaGuideDialog,it) }
        }
        dialog?.run {
            setOnDismissListener { onDismissed(this@LehuaGuideDialog,it) }
        }
    }



    companion object{
        private fun onNotTipsChanged(guideDialog: LehuaGuideDialog, checkBox: COUICheckBox, state: Int) {
            // The raw checkbox state is passed on unchanged.
            guideDialog.listener?.onFrequencySelected(state)
        }

        private fun onPositiveClick(guideDialog: LehuaGuideDialog,view: View) {
            // Dismissing also fires the dismiss listener set in onContentCreated, so after a
            // button tap the listener gets onDismiss as well as onPositive or onNegative.
            guideDialog.dialog?.dismiss()
            guideDialog.listener?.onPositive()
        }

        private fun onNegativeClick(guideDialog: LehuaGuideDialog,view: View) {
            guideDialog.dialog?.dismiss()
            guideDialog.listener?.onNegative()
        }

        private fun onDismissed(guideDialog: LehuaGuideDialog,dialogInterface: DialogInterface?) {
            guideDialog.listener?.onDismiss()
        }

    }
}
