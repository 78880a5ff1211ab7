/*
 * Previews an event as a shareable image with a light or dark variant. onCreate sets the title,
 * lets the view model read the launch intent, then wires the listeners. The radio group writes
 * checkedType (1 light, 2 dark), and the observer checks the matching button. Share and save each
 * run a coroutine in lifecycleScope: they render llContentView to a bitmap, then either cache and
 * share it or store it in the gallery, and a toast reports failures.
 */
package com.coloros.calendar.app.event.share

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.coloros.calendar.databinding.ActivityShareImagePreviewBinding
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import kotlinx.coroutines.launch
import app.ui.message.MessageHelper

/**
 * 分享类型预览
 */
class ShareImagePreviewActivity : OBaseActivity<ActivityShareImagePreviewBinding, ShareImagePreviewModel>() {


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_share_image_preview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActionBar.setTitle(R.string.share_label)
        // Runs before initListener, so the checkedType observer receives whatever value initData
        // set.
        viewModel.initData(intent)
        initListener()
    }

    private fun initListener() {
        // 1 为浅色，2 为深色
        viewModel.checkedType.observe(this) { typeInt ->
            if (typeInt == 1) {
                binding.rbLight.isChecked = true
            } else {
                binding.rbDark.isChecked = true
            }
        }
        // Checked ids other than the two buttons leave checkedType unchanged.
        binding.rgSwitch.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_dark -> viewModel.checkedType.value = 2
                R.id.rb_light -> viewModel.checkedType.value = 1
            }
        }
        binding.btnShare.setOnClickListener {
            // 创建bitmap文件并保存到缓存目录 并分享
            lifecycleScope.launch {
                // The bitmap is rendered when the button is pressed, so it reflects the currently
                // chosen variant.
                val bitmap = viewModel.createBitmapFromView(binding.llContentView)
                //保存文件到目录
                val fileName = "event_share_image_" + System.currentTimeMillis()
                val imageFile = viewModel.saveBitmapToCache(this@ShareImagePreviewActivity, bitmap, fileName)
                // A null file means the cache write failed, which reuses the save-failed message.
                if (imageFile != null) {
                    // 分享图片
                    viewModel.shareImage(this@ShareImagePreviewActivity, imageFile)
                } else {
                    MessageHelper.postToast(ResourcesUtils.getString3(R.string.share_image_save_failed))
                }
            }
        }
        binding.btnSave.setOnClickListener {
            // 创建bitmap文件并保存到相册 提示保存结果
            lifecycleScope.launch {
                val bitmap = viewModel.createBitmapFromView(binding.llContentView)
                val fileName = System.currentTimeMillis().toString()
                val isSaved = viewModel.saveBitmapToGallery(this@ShareImagePreviewActivity, bitmap, fileName)
                // The bitmap is released right after saving and is not used again in this block.
                bitmap.recycle()
                if (isSaved) {
                    MessageHelper.postToast(ResourcesUtils.getString3(R.string.share_image_save_success))
                } else {
                    MessageHelper.postToast(ResourcesUtils.getString3(R.string.share_image_save_failed))
                }
            }
        }
    }

}
