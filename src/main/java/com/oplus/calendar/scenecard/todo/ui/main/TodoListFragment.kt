package com.oplus.calendar.scenecard.todo.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.calendar.scenecard.todo.ui.fragment.BaseTodoFragment
import com.oplus.todotaskability.entity.TaskInstanceEntity

/**
 * The todo scene card's list: today's todos, one row each; a tap finishes the todo. After the create
 * screen made a todo (hasCreated), the list reads the todos again when it shows.
 */
class TodoListFragment : BaseTodoFragment() {

    companion object {
        private var hasCreated = false

        @JvmStatic
        fun setHasCreated(created: Boolean) {
            hasCreated = created
        }

        @JvmStatic
        fun newInstance(): TodoListFragment = TodoListFragment()
    }

    private val viewModel by viewModels<TodoListViewModel>()
    private val adapter = TodoAdapter()

    override fun getFragmentName(): String = "TodoListFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).adapter = adapter
        viewModel.todoLiveData.observe(viewLifecycleOwner) { adapter.update(it) }
        viewModel.loadData()
    }

    override fun onResume() {
        super.onResume()
        if (hasCreated) {
            hasCreated = false
            viewModel.loadData()
        }
    }

    private inner class TodoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<TaskInstanceEntity> = emptyList()

        fun update(list: List<TaskInstanceEntity>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = item.taskTodoEntity?.title ?: item.taskTodoEntity?.content
            holder.itemView.setOnClickListener { viewModel.doneTodo(item) { viewModel.loadData() } }
        }
    }
}
