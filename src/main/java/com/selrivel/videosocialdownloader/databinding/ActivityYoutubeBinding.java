/*
 * Holds typed references to the views of the activity_youtube layout so callers skip repeated
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind looks up eleven
 * child IDs in a fixed order and hands them, with the root, to the private constructor, which
 * keeps the root and seven children as fields. A layout lacking any of the eleven IDs fails inside
 * bind rather than at first use.
 */
package com.selrivel.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.selrivel.videosocialdownloader.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityYoutubeBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to RelativeLayout, so the layout's top
   * element must be one or a ClassCastException follows.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is set once from a lookup that bind has already null-checked, so it
   * stays non-null for the life of the binding.
   */
  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final RelativeLayout adView2;

  @NonNull
  public final FloatingActionButton fabDownload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final WebView webview;

  /**
   * Private, so bind is the only way in; it receives the views in bind's lookup order but stores
   * just the root and the seven children that have fields.
   */
  private ActivityYoutubeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adView,
      @NonNull RelativeLayout adView2, @NonNull FloatingActionButton fabDownload,
      @NonNull LinearLayout llTop, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout separator1, @NonNull RelativeLayout separator2,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull RelativeLayout topLayout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.adView = adView;
    this.adView2 = adView2;
    this.fabDownload = fabDownload;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.webview = webview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attachToRoot false yields layout params suited to that
    // parent while the attach step stays below; attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeBinding bind(@NonNull View rootView) {
    // Any required view that is not found ends in the exception below, naming its ID.
    int id;
    // A failed lookup breaks out of this block past the return, with id still holding the failing
    // ID; e.g. if adView is found but adView2 is not, id is R.id.adView2 and no later lookup runs.
    missingId: {
      id = R.id.adView;
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adView2;
      RelativeLayout adView2 = ViewBindings.findChildViewById(rootView, id);
      if (adView2 == null) {
        break missingId;
      }

      id = R.id.fab_download;
      FloatingActionButton fabDownload = ViewBindings.findChildViewById(rootView, id);
      if (fabDownload == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.separator1;
      RelativeLayout separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      RelativeLayout separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityYoutubeBinding((RelativeLayout) rootView, adView, adView2, fabDownload,
          llTop, progressBar, separator1, separator2, toolbar, toolbarContainer, topLayout,
          webview);
    }
    // getResourceName yields the full package:type/entry form, so the message ends in something
    // like :id/adView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
