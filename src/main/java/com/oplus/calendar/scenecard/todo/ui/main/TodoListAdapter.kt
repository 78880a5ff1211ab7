package com.oplus.calendar.scenecard.todo.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.todotaskability.entity.TaskInstanceEntity

/** The todo scene card's rows, one a todo; a tap on a row hands its todo to [onDone]. */
class TodoListAdapter(private val onDone: (TaskInstanceEntity) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<TaskInstanceEntity> = emptyList()

    fun getTaskList(): List<TaskInstanceEntity> = items

    fun update(list: List<TaskInstanceEntity>) {
        val diff = DiffUtil.calculateDiff(TaskDiffCallback(items, list))
        // The snapshot is swapped before dispatching, because the notifications make RecyclerView
        // call getItemCount and onBindViewHolder, which read items.
        items = list
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item.taskTodoEntity?.title ?: item.taskTodoEntity?.content
        holder.itemView.setOnClickListener { onDone(item) }
    }
}
