/*
 * Keeps its own copy of the messages and redraws the whole list on each setMessages call. Each row
 * is the inflated layout's root TextView, bound to one message's text.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrolio.participants.R
import com.velrolio.participants.models.ChatMessage

/**
 * Shows the chat messages in the order given, one text row each.
 */
class ChatMessagesAdapter : RecyclerView.Adapter<ChatMessagesAdapter.MessageItem>() {
    private val messages = ArrayList<ChatMessage>()

    /**
     * Replaces the contents rather than appending, so an empty list clears the view.
     */
    fun setMessages(list: List<ChatMessage>) {
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The cast fails if the layout's root is not a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MessageItem(
        LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_chat_message, parent, false) as TextView)

    override fun onBindViewHolder(holder: MessageItem, position: Int) {
        holder.text.text = messages[position].message
    }

    override fun getItemCount() = messages.size

    class MessageItem(val text: TextView) : RecyclerView.ViewHolder(text)
}
