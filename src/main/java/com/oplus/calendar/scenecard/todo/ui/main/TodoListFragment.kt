package com.oplus.calendar.scenecard.todo.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.coloros.task.scenecard.databinding.TodoCardMainFragmentBinding
import com.oplus.calendar.scenecard.todo.ui.fragment.BaseTodoFragment
import kotlinx.coroutines.launch

/**
 * The todo scene card's list: today's todos, one row each; a tap finishes the todo. The list reads the
 * todos again when they change (a todo said on the create screen over it), and after the create
 * screen made a todo (hasCreated) when it shows.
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
    private val adapter = TodoListAdapter { item -> viewModel.doneTodo(item) { viewModel.loadData() } }
    private lateinit var binding: TodoCardMainFragmentBinding

    override fun getFragmentName(): String = "TodoListFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TodoCardMainFragmentBinding.inflate(inflater, container, false)
        binding.recycler.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = adapter
        viewModel.todoLiveData.observe(viewLifecycleOwner) {
            adapter.update(it)
            binding.todoCount.setNumber(it.size)
        }
        viewModel.loadData()
        viewLifecycleOwner.lifecycleScope.launch { viewModel.dbChangedFlow?.collect { viewModel.loadData() } }
    }

    override fun onResume() {
        super.onResume()
        if (hasCreated) {
            hasCreated = false
            viewModel.loadData()
        }
    }
}
