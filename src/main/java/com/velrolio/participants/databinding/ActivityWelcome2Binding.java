package com.velrolio.participants.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrolio.participants.R;

/**
 * A view binding class for the layout file {@code activity_welcome_2}.
 */
public final class ActivityWelcome2Binding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The app bar layout.
     */
    @NonNull
    public final LinearLayout appBar;

    /**
     * The {@code back_sdk_main} card.
     */
    @NonNull
    public final CardView backSdkMain;

    /**
     * A RecyclerView for listing events.
     */
    @NonNull
    public final RecyclerView recyclerViewListEvents;

    /**
     * Private constructor to create an instance of {@link ActivityWelcome2Binding}.
     *
     * @param rootView    The root {@link ConstraintLayout} of the layout.
     * @param appBar      A {@link LinearLayout} for the app bar.
     * @param backSdkMain The {@link CardView} with the ID {@code back_sdk_main}.
     * @param recyclerViewListEvents A {@link RecyclerView} for the list of events.
     */
    private ActivityWelcome2Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout appBar,
                                    @NonNull CardView backSdkMain, @NonNull RecyclerView recyclerViewListEvents) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backSdkMain = backSdkMain;
        this.recyclerViewListEvents = recyclerViewListEvents; // Bind the RecyclerView
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view, which is a {@link ConstraintLayout}.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Always the view passed to bind, not looked up again.
        return rootView;
    }

    /**
     * Inflate the layout.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return An instance of {@link ActivityWelcome2Binding}.
     */
    @NonNull
    public static ActivityWelcome2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and never attaches, so the caller must add getRoot() to a view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent   The parent view group.
     * @param attachToParent Whether to attach the layout to the parent.
     * @return An instance of {@link ActivityWelcome2Binding}.
     */
    @NonNull
    public static ActivityWelcome2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root instead of
        // parent. Parent still supplies the layout params. Attaching happens by hand below.
        View root = inflater.inflate(R.layout.activity_welcome_2, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the layout with the provided root view.
     *
     * @param rootView The root view of the layout.
     * @return An instance of {@link ActivityWelcome2Binding}.
     * @throws NullPointerException if any of the required views are missing.
     */
    @NonNull
    public static ActivityWelcome2Binding bind(@NonNull View rootView) {
        // Views are looked up in the order app_bar, back_sdk_main, recycler_view_list_events. The
        // first one missing ends binding with a message like "Missing required view with ID:
        // <package>:id/app_bar".
        int id;

        LinearLayout appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar);
        if (appBar == null) {
            id = R.id.app_bar;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        CardView backSdkMain = ViewBindings.findChildViewById(rootView, R.id.back_sdk_main);
        if (backSdkMain == null) {
            id = R.id.back_sdk_main;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        RecyclerView recyclerViewListEvents = ViewBindings.findChildViewById(rootView, R.id.recycler_view_list_events);
        if (recyclerViewListEvents == null) {
            id = R.id.recycler_view_list_events;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
        // ClassCastException even when all three views are found.
        return new ActivityWelcome2Binding((ConstraintLayout) rootView, appBar, backSdkMain, recyclerViewListEvents);
    }
}
