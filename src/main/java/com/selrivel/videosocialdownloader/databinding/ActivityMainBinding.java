/*
 * Wraps the activity_main layout, which holds a bottom navigation bar and a ViewPager2. inflate
 * creates the tree without attaching it, adds it to the parent only on request, then calls bind.
 * bind checks both children by id and returns the binding only if both exist. Otherwise it throws
 * NullPointerException naming the first id that could not be found.
 */
package com.selrivel.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.selrivel.videosocialdownloader.R;

/**
 * Binds the views of R.layout.activity_main; every field is non-null once bind returns.
 */
public final class ActivityMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final ViewPager2 viewpager2;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView navigationView, @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.viewpager2 = viewpager2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent's layout params still apply. An attachToParent of
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. Breaking out of the block keeps the failing id for
    // getResourceName below.
    missingId: {
      id = R.id.navigationView;
      BottomNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new ActivityMainBinding((LinearLayout) rootView, navigationView, viewpager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
