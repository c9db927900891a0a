/*
 * Shows a chat screen that lists messages in a one-column grid, sends typed text through the view
 * model and polls getChatMessages on the main thread. startPolling builds the Handler and
 * Runnable, and each run of loadChatMessages posts the next run after viewModel.refreshInterval.
 * The local message stream fills viewModel.messages, and polls redraw the adapter from that list.
 * A successful send sets scrollPending and starts a poll at once, and that poll's result scrolls
 * to the last message.
 */
package com.velrolio.participants.ui.chat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.orhanobut.logger.Logger
import com.velrolio.participants.R
import com.velrolio.participants.data.DataResult
import com.velrolio.participants.databinding.ActivityChatBinding
import adapter.ChatMessagesAdapter
import com.velrolio.participants.utils.FunctionUtils
import com.velrolio.participants.viewmodels.ChatViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatActivity : AppCompatActivity() {
    private val viewModel: ChatViewModel by viewModel()
    private lateinit var activityChatBinding: ActivityChatBinding
    lateinit var chatMessagesAdapter: ChatMessagesAdapter

    lateinit var mainHandler: Handler
    lateinit var mainRunnable: Runnable
    /**
     * Set only after a successful send and cleared by the next successful poll, so polls that
     * follow a send scroll to the end while other polls leave the scroll position alone.
     */
    var scrollPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityChatBinding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(activityChatBinding.root)

        supportActionBar?.hide()
        FunctionUtils.applyWindowFlags(this.window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)

        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_move)

        chatMessagesAdapter = ChatMessagesAdapter().also {
            activityChatBinding.messagesList.adapter = it
            activityChatBinding.messagesList.layoutManager = GridLayoutManager(applicationContext, 1)
        }

        setupObservers()
        // This must run in onCreate because onDestroy and sendMessage use the lateinit mainHandler
        // and mainRunnable, and would throw if they were never set.
        startPolling()
    }

    override fun onDestroy() {
        // Stops the poll chain that loadChatMessages keeps scheduling.
        mainHandler.removeCallbacks(mainRunnable)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the screen slides out downward, matching the slide-in from the
        // bottom set in onCreate.
        overridePendingTransition(R.anim.no_move, R.anim.slide_out_bottom)
    }

    fun setupObservers() {
        activityChatBinding.backButton.setOnClickListener { onBackPressed() }
        activityChatBinding.sendButton.setOnClickListener {
            val text = activityChatBinding.messageInput.text.toString()
            sendMessage(text)
        }

        // Each emission replaces the contents of viewModel.messages in place, so later polls that
        // redraw from that list show these messages.
        viewModel.getLocalChatMessages().observe(this) { result ->
            Logger.d("SAFER get lcoal messages")
            val localMessages = viewModel.messages
            localMessages.clear()
            localMessages.addAll(result)

            chatMessagesAdapter.setMessages(result)
            activityChatBinding.messagesList.scrollToPosition(result.size - 1)
        }
    }

    fun sendMessage(message: String) {
        Logger.d("SAFER send message : " + message)
        // Blank or whitespace-only input is dropped before the view model is called.
        if (message.isBlank()) return

        viewModel.sendMessage(message)
            .observe(this) { result ->
                Logger.d(result)
                // A result without data ends here, so the input text stays in place for another
                // try.
                val data = result.data ?: return@observe

                if (result.status == DataResult.Status.SUCCESS) {
                    if (data.success) {
                        scrollPending = true
                        activityChatBinding.messageInput.text.clear()
                        // The pending delayed poll is removed before posting. Without this, both
                        // runs would schedule a follow-up poll and the chain would double.
                        mainHandler.removeCallbacks(mainRunnable)
                        mainHandler.post(mainRunnable)
                    }
                }
            }
    }

    private fun loadChatMessages() {
        viewModel.getChatMessages().observe(this) { result ->
            Logger.d(result)
            val data = result.data ?: return@observe

            if (result.status == DataResult.Status.SUCCESS) {
                // The adapter is refreshed only when the poll returned at least one message, and
                // then shows the whole viewModel.messages list rather than just this response.
                if (data.messages.size >= 1) {
                    chatMessagesAdapter.setMessages(viewModel.messages)
                }

                // The flag is checked even when the poll returned no messages, so the scroll still
                // happens after a send.
                if (scrollPending) {
                    activityChatBinding.messagesList.scrollToPosition(viewModel.messages.size - 1)
                    scrollPending = false
                }
            }
        }
        // Schedules the next poll of the chat messages.
        mainHandler.postDelayed(mainRunnable, viewModel.refreshInterval)
    }

    fun startPolling() {
        mainHandler = Handler(Looper.getMainLooper())
        // The runnable only calls loadChatMessages, which then schedules this same runnable again.
        mainRunnable = Runnable {
            loadChatMessages()
        }
        mainHandler.post(mainRunnable)
    }
}
