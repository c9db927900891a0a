/*
 * Gives typed access to the chat screen's views from the activity_chat layout. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each required child by ID, then
 * either builds the binding or throws with the first ID it could not find. The constructor is
 * private, so every instance comes from bind with all four children present.
 */
package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

/**
 * Binding for activity_chat: a back Button, the messages RecyclerView, the message EditText and
 * the send Button under a LinearLayout root.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final Button sendButton;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull EditText messageInput, @NonNull RecyclerView messagesList,
      @NonNull Button sendButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.messageInput = messageInput;
    this.messagesList = messagesList;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no parent to build layout parameters
    // from, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout parameters. Attaching happens
    // below, so calling this with attachToParent true requires a non-null parent, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.message_input;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.messages_list;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a LinearLayout throws
      // a ClassCastException here.
      return new ActivityChatBinding((LinearLayout) rootView, backButton, messageInput,
          messagesList, sendButton);
    }
    // Turns the numeric ID into its resource name, so the message names the missing view instead
    // of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
