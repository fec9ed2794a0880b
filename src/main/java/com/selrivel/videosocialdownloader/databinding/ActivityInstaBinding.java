/*
 * Wraps the activity_insta layout, which holds a toolbar, a web view and its progress bar. inflate
 * always builds the tree detached and then hands it to bind. bind looks up the three views by id
 * in order and stops at the first missing one, turning its resource name into the exception
 * message. All fields are final, so one instance stays tied to one view tree.
 */
package com.selrivel.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.selrivel.videosocialdownloader.R;

/**
 * Binds the views of R.layout.activity_insta; every field is non-null once bind returns.
 */
public final class ActivityInstaBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView webview;

  private ActivityInstaBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar webProgress, @NonNull WebView webview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webProgress = webProgress;
    this.webview = webview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so a null parent works
    // only with attachToParent false.
    View root = inflater.inflate(R.layout.activity_insta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go toolbar, then web_progress, then webview. Any null breaks out with id set to the
    // view that failed, so the error names exactly one missing id.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ActivityInstaBinding((LinearLayout) rootView, toolbar, webProgress, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
