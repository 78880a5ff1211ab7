package processor

import android.content.Context
import android.os.Bundle

/**
 * 处理出行引擎发来的一类数据广播；T 为接收该数据的监听类型
 */
interface DataBroadcastProcessor<T> {
    val processorType: Int

    fun process(context: Context, data: Bundle)
}
