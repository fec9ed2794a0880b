/*
 * Holds typed references to the views of the fragment_home layout, whose root is a ScrollView.
 * inflate builds the tree and hands it to bind, which looks up twenty-nine child IDs in a fixed
 * order and stops at the first one absent. The private constructor receives all twenty-nine plus
 * the root but keeps only the root and sixteen children as fields, exposed through getRoot() and
 * the public fields. Any view required by bind must stay in the layout even if no field exposes
 * it, or bind throws.
 */
package com.selrivel.videosocialdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.selrivel.videosocialdownloader.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentHomeBinding {
  /**
   * Returned by getRoot; bind casts the root to ScrollView, so the layout's top element must be
   * one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like the other public fields, set once from a lookup bind has null-checked, so it is non-null
   * after construction.
   */
  @NonNull
  public final RelativeLayout banner;

  /**
   * Typed TextView, so any TextView subclass in the layout under btn_paste fits, a Button included
   * since Button extends TextView.
   */
  @NonNull
  public final TextView btnPaste;

  @NonNull
  public final EditText etPaste;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final LinearLayout llResult;

  /**
   * Typed as the Material LinearProgressIndicator, so the view with ID progressBar in this layout
   * must be that class; the same R.id.progressBar is bound as a plain ProgressBar in the
   * activity_youtube binding, and a type mismatch fails with a ClassCastException at the lookup's
   * assignment.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  /**
   * Only the reference is held; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycleView;

  /**
   * The nine rl fields come from lookups nineteen through twenty-seven of bind and must each be a
   * RelativeLayout in the layout.
   */
  @NonNull
  public final RelativeLayout rlDaily;

  @NonNull
  public final RelativeLayout rlFacebook;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlInsta;

  @NonNull
  public final RelativeLayout rlPinter;

  @NonNull
  public final RelativeLayout rlTiktok;

  @NonNull
  public final RelativeLayout rlTwitter;

  @NonNull
  public final RelativeLayout rlVimeo;

  @NonNull
  public final RelativeLayout rlYoutube;

  /**
   * Parameter order mirrors bind's lookup order after the root, thirty parameters in all; adding
   * or removing a view means changing this list and the call in bind together.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout banner,
      @NonNull TextView btnPaste, @NonNull TextView btnSupport, @NonNull EditText etPaste,
      @NonNull ImageView imDaily, @NonNull ImageView imFacebook, @NonNull ImageView imInsta,
      @NonNull ImageView imPinter, @NonNull ImageView imTiktok, @NonNull ImageView imTwitter,
      @NonNull ImageView imVimeo, @NonNull ImageView imYoutube, @NonNull ImageView imgBanner,
      @NonNull LinearLayout llPaste, @NonNull LinearLayout llResult,
      @NonNull LinearLayout llSupport, @NonNull LinearProgressIndicator progressBar,
      @NonNull RecyclerView recycleView, @NonNull RelativeLayout rlDaily,
      @NonNull RelativeLayout rlFacebook, @NonNull RelativeLayout rlHome,
      @NonNull RelativeLayout rlInsta, @NonNull RelativeLayout rlPinter,
      @NonNull RelativeLayout rlTiktok, @NonNull RelativeLayout rlTwitter,
      @NonNull RelativeLayout rlVimeo, @NonNull RelativeLayout rlYoutube,
      @NonNull TextView tvResult, @NonNull TextView tvYoutube) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnPaste = btnPaste;
    this.etPaste = etPaste;
    this.imgBanner = imgBanner;
    this.llResult = llResult;
    this.progressBar = progressBar;
    this.recycleView = recycleView;
    this.rlDaily = rlDaily;
    this.rlFacebook = rlFacebook;
    this.rlHome = rlHome;
    this.rlInsta = rlInsta;
    this.rlPinter = rlPinter;
    this.rlTiktok = rlTiktok;
    this.rlTwitter = rlTwitter;
    this.rlVimeo = rlVimeo;
    this.rlYoutube = rlYoutube;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot false leaves attaching to the step
    // below; attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any required view that is not found ends in the exception below, naming its ID.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id on the failing ID; e.g.
    // if only tv_youtube is absent, all twenty-eight earlier lookups succeed, the last one breaks,
    // and the message names tv_youtube.
    missingId: {
      id = R.id.banner;
      RelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      TextView btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.btn_support;
      TextView btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      // Each lookup's declared type is the cast target, so changing a view's class in the layout
      // means changing the type here and in the constructor.
      id = R.id.et_paste;
      EditText etPaste = ViewBindings.findChildViewById(rootView, id);
      if (etPaste == null) {
        break missingId;
      }

      id = R.id.im_daily;
      ImageView imDaily = ViewBindings.findChildViewById(rootView, id);
      if (imDaily == null) {
        break missingId;
      }

      id = R.id.im_facebook;
      ImageView imFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imFacebook == null) {
        break missingId;
      }

      id = R.id.im_insta;
      ImageView imInsta = ViewBindings.findChildViewById(rootView, id);
      if (imInsta == null) {
        break missingId;
      }

      id = R.id.im_pinter;
      ImageView imPinter = ViewBindings.findChildViewById(rootView, id);
      if (imPinter == null) {
        break missingId;
      }

      id = R.id.im_tiktok;
      ImageView imTiktok = ViewBindings.findChildViewById(rootView, id);
      if (imTiktok == null) {
        break missingId;
      }

      id = R.id.im_twitter;
      ImageView imTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imTwitter == null) {
        break missingId;
      }

      id = R.id.im_vimeo;
      ImageView imVimeo = ViewBindings.findChildViewById(rootView, id);
      if (imVimeo == null) {
        break missingId;
      }

      id = R.id.im_youtube;
      ImageView imYoutube = ViewBindings.findChildViewById(rootView, id);
      if (imYoutube == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.ll_paste;
      LinearLayout llPaste = ViewBindings.findChildViewById(rootView, id);
      if (llPaste == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.ll_support;
      LinearLayout llSupport = ViewBindings.findChildViewById(rootView, id);
      if (llSupport == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.rl_daily;
      RelativeLayout rlDaily = ViewBindings.findChildViewById(rootView, id);
      if (rlDaily == null) {
        break missingId;
      }

      id = R.id.rl_facebook;
      RelativeLayout rlFacebook = ViewBindings.findChildViewById(rootView, id);
      if (rlFacebook == null) {
        break missingId;
      }

      id = R.id.rl_home;
      RelativeLayout rlHome = ViewBindings.findChildViewById(rootView, id);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.rl_insta;
      RelativeLayout rlInsta = ViewBindings.findChildViewById(rootView, id);
      if (rlInsta == null) {
        break missingId;
      }

      id = R.id.rl_pinter;
      RelativeLayout rlPinter = ViewBindings.findChildViewById(rootView, id);
      if (rlPinter == null) {
        break missingId;
      }

      id = R.id.rl_tiktok;
      RelativeLayout rlTiktok = ViewBindings.findChildViewById(rootView, id);
      if (rlTiktok == null) {
        break missingId;
      }

      id = R.id.rl_twitter;
      RelativeLayout rlTwitter = ViewBindings.findChildViewById(rootView, id);
      if (rlTwitter == null) {
        break missingId;
      }

      id = R.id.rl_vimeo;
      RelativeLayout rlVimeo = ViewBindings.findChildViewById(rootView, id);
      if (rlVimeo == null) {
        break missingId;
      }

      id = R.id.rl_youtube;
      RelativeLayout rlYoutube = ViewBindings.findChildViewById(rootView, id);
      if (rlYoutube == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_youtube;
      TextView tvYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tvYoutube == null) {
        break missingId;
      }

      // Arguments are passed positionally, so a swap between two views of the same type, such as
      // two RelativeLayouts, would compile yet put the wrong view in a field.
      return new FragmentHomeBinding((ScrollView) rootView, banner, btnPaste, btnSupport, etPaste,
          imDaily, imFacebook, imInsta, imPinter, imTiktok, imTwitter, imVimeo, imYoutube, imgBanner,
          llPaste, llResult, llSupport, progressBar, recycleView, rlDaily, rlFacebook, rlHome,
          rlInsta, rlPinter, rlTiktok, rlTwitter, rlVimeo, rlYoutube, tvResult, tvYoutube);
    }
    // Reached only by a break, so id is the first missing ID in lookup order, and later missing
    // IDs go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
