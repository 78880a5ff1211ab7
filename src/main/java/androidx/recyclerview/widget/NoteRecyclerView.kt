package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet

/** The todo scene card's list: the UI kit's list view, under the name that its layout gives. */
class NoteRecyclerView(context: Context, attrs: AttributeSet?) : COUIRecyclerView(context, attrs)
