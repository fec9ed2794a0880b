/*
 * Holds typed references to the fragment_settings layout: inflate builds the tree, and bind looks
 * up the gridview and tv_version children in that order, throwing with the first missing ID,
 * before the private constructor keeps them with the root.
 */
package com.selrivel.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.selrivel.videosocialdownloader.R;

public final class FragmentSettingsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final TextView tvVersion;

  private FragmentSettingsBinding(@NonNull RelativeLayout rootView, @NonNull GridView gridview,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Any required view that is not found ends in the exception below, naming its ID.
    int id;
    // If gridview is present but tv_version is not, id ends as R.id.tv_version and the exception
    // names it.
    missingId: {
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, matching the type getRoot returns.
      return new FragmentSettingsBinding((RelativeLayout) rootView, gridview, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
