/*
 * Drives a home screen where a pasted or typed video link is classified by Utils.getDownloadType
 * and passed to the matching fetch call, while site tiles open in-app browsers or a not-supported
 * alert. Pressing Done in the field and tapping the paste button follow the same sequence: clear
 * the adapter, lock the field with TYPE_NULL, hide the paste button and results, show the progress
 * bar, then dispatch by link type. Facebook and Instagram links are kept in urlVideo, so a
 * successful return from a login screen opened by dialogLoginFacebook or dialogLoginInsta
 * refetches that link. mActivity lives from onAttach to onDetach, and clientConfig, read in
 * onViewCreated, gates YouTube support on is_accept == 1.
 */
package com.selrivel.videosocialdownloader.fragments

import android.animation.LayoutTransition
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.priderix.mutils.AdsManager
import com.priderix.mutils.ClientConfig
import com.priderix.mutils.Utils
import com.priderix.mutils.downloads.DailymtVideoFetch
import com.priderix.mutils.downloads.DownloadType
import com.priderix.mutils.downloads.FbVideoFetch
import com.priderix.mutils.downloads.InstaVideoFetch
import com.priderix.mutils.downloads.PinterestVideoFetch
import com.priderix.mutils.downloads.TwitterVideoFetch
import com.priderix.mutils.downloads.VimeoVideoFetch
import com.priderix.mutils.downloads.YtVideoFetch
import com.bumptech.glide.Glide
import com.selrivel.videosocialdownloader.R
import com.selrivel.videosocialdownloader.activities.FacebookActivity
import com.selrivel.videosocialdownloader.activities.InstaActivity
import com.selrivel.videosocialdownloader.activities.LoginFacebookActivity
import com.selrivel.videosocialdownloader.activities.LoginInstaActivity
import com.selrivel.videosocialdownloader.activities.MainActivity
import com.selrivel.videosocialdownloader.activities.YoutubeActivity
import com.selrivel.videosocialdownloader.adapter.ResultVideoAdapter
import com.selrivel.videosocialdownloader.databinding.FragmentHomeBinding
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog

class HomeFragment : Fragment() {

    companion object{
        /**
         * Sets no arguments Bundle, so every instance starts with a null urlVideo and an empty
         * adapter.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
    /**
     * Assigned in onCreateView; the dismiss listeners and input handlers all touch it, so they
     * must not run before the view exists.
     */
    lateinit var binding: FragmentHomeBinding

    /**
     * Holds the host only when it is a MainActivity; it stays null otherwise and after onDetach,
     * and the handlers that use it with !! depend on the fragment being attached.
     */
    var mActivity: MainActivity? = null
    /**
     * Written only by the Facebook and Instagram branches, so a later TikTok or Twitter fetch
     * leaves the previous value in place for the login launchers.
     */
    private var urlVideo: String? = null
    /**
     * Assigned in onViewCreated before any listener is set, because the Done and paste handlers
     * read is_accept.
     */
    private lateinit var clientConfig: ClientConfig
    /**
     * Created with the fragment rather than the view, so it survives view recreation; each new
     * fetch first clears it with setData(null, ...).
     */
    val resultAdapter = ResultVideoAdapter()

    // Retry fetching the last url once the login screen returns successfully
    private val resultLauncherFB = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The retry passes ResultFbFetchListener, not the FacebookLoginFetchListener used on
            // the first attempt, and it reuses the stored urlVideo.
            FbVideoFetch.getVideo(urlVideo, ResultFbFetchListener(this))
        }
    }
    /**
     * Instagram counterpart of resultLauncherFB; dialogLoginInsta launches it, and on RESULT_OK it
     * refetches urlVideo.
     */
    private val resultLauncherInsta = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            InstaVideoFetch.getVideo(urlVideo, ResultInstaFetchListener(this))
        }
    }

    /**
     * Shows a bottom sheet that explains Facebook login, with one phrase in bold. Its Login button
     * starts LoginFacebookActivity through resultLauncherFB.
     */
    internal fun dialogLoginFacebook() {
        val dialog = RoundedBottomSheetDialog(mActivity!!)
        val dialogView: View =
            layoutInflater.inflate(R.layout.dialog_bottom_sheet_facebook, null)

        val btnLogin: Button = dialogView.findViewById(R.id.btn_login)
        val tvContent: TextView = dialogView.findViewById(R.id.insta_2)
        val mText = SpannableString(getString(R.string.facebook_2))
        // The bold range is found by searching facebook_2 for official_facebook. For example, if
        // the phrase began at index 12 and was 17 characters long, start would be 12 and end 29.
        val start = getString(R.string.facebook_2).indexOf(getString(R.string.official_facebook))
        val end = start + getString(R.string.official_facebook).length
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from being bolded.
        mText.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvContent.text = mText

        btnLogin.setOnClickListener {
            val intent = Intent(mActivity, LoginFacebookActivity::class.java)
            // The launcher is registered as a field, which registerForActivityResult requires
            // before the fragment is created, so it can be launched here on every click.
            resultLauncherFB.launch(intent)
            // Dismissing runs the dismiss listener below, so the field is unlocked while the login
            // screen is still open.
            dialog.dismiss()
        }

        dialog.setContentView(dialogView)
        // Runs on every dismissal, whether from Login, a swipe or Back. It undoes the lock set by
        // the Done and paste handlers by hiding the progress bar, showing the paste button and
        // restoring a text URI input type.
        dialog.setOnDismissListener {
            binding.progressBar.visibility = View.GONE
            binding.btnPaste.visibility = View.VISIBLE
            binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        dialog.show()
    }

    /**
     * Same flow as dialogLoginFacebook, using the Instagram layout and strings and
     * resultLauncherInsta. Both layouts use the ids btn_login and insta_2.
     */
    internal fun dialogLoginInsta() {
        val dialog = RoundedBottomSheetDialog(mActivity!!)
        val dialogView: View =
            layoutInflater.inflate(R.layout.dialog_bottom_sheet_insta, null)

        val btnLogin: Button = dialogView.findViewById(R.id.btn_login)
        val tvContent: TextView = dialogView.findViewById(R.id.insta_2)
        val mText = SpannableString(getString(R.string.insta_2))
        val start = getString(R.string.insta_2).indexOf(getString(R.string.official_insta))
        val end = start + getString(R.string.official_insta).length
        mText.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvContent.text = mText

        btnLogin.setOnClickListener {
            val intent = Intent(mActivity, LoginInstaActivity::class.java)
            resultLauncherInsta.launch(intent)
            dialog.dismiss()
        }

        dialog.setContentView(dialogView)
        dialog.setOnDismissListener {
            binding.progressBar.visibility = View.GONE
            binding.btnPaste.visibility = View.VISIBLE
            binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        dialog.show()
    }


    /**
     * Builds the alert on the caller's context rather than mActivity; the null positive listener
     * lets OK simply close the dialog.
     */
    private fun dialogNotSupport(name: String, mContext: Context) {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("Warning!").setMessage("$name not support browse to download video.")
            .setPositiveButton("OK", null)
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * LayoutTransition does not animate CHANGING by default, so enabling it animates size changes
     * of children. The container must already have a LayoutTransition, or the call fails on null.
     */
    private fun forceLayoutChanges(container: ViewGroup) {
        val layoutTransition = container.layoutTransition
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host type leaves mActivity null, and the ad setup calls in onViewCreated are
        // then skipped.
        if (context is MainActivity) {
            mActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        Log.d("adstest", "new fragment")
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("adstest", " destroy homefragment")
        // Removes this fragment from the host's manager; commitAllowingStateLoss does not throw if
        // the host state has already been saved.
        mActivity?.supportFragmentManager?.beginTransaction()
            ?.remove(this)
            ?.commitAllowingStateLoss()

    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference so the activity is not held after detaching; any later mActivity!!
        // would throw.
        mActivity = null

    }

    override fun onResume() {
        super.onResume()
        // Clears focus on each resume so the field does not start focused when the screen comes
        // back.
        binding.etPaste.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the banner view and a HomeAdListener to the host before addMediationBannerAds
        // runs; a null mActivity skips all three calls.
        mActivity?.setIdBanner(binding.banner)
        mActivity?.setAdListenner(HomeAdListener(this))
        mActivity?.addMediationBannerAds()
        clientConfig = AdsManager.getInstance().client
        binding.recycleView.layoutManager = HomeLayoutManager(mActivity)
        binding.recycleView.adapter = resultAdapter

        forceLayoutChanges(binding.rlHome)

        Glide.with(view.context).load(R.drawable.giphy).into(binding.imgBanner)

        // Only is_accept == 1 shows and enables the YouTube tile. Any other value hides it, and
        // the same test makes a YouTube link fall through every later branch to the invalid-url
        // toast.
        if (clientConfig.is_accept == 1) {
            binding.rlYoutube.visibility = View.VISIBLE
            binding.rlYoutube.isEnabled = true
        } else {
            binding.rlYoutube.visibility = View.GONE
            binding.rlYoutube.isEnabled = false
        }


        // Asks for confirmation before opening FacebookActivity; Cancel has a null listener and
        // only closes the alert.
        binding.rlFacebook.setOnClickListener { v: View ->
            val builder = AlertDialog.Builder(v.context)
            builder.setTitle("Browse Facebook?")
                .setMessage("Would you like to browse Facebook to download video?")
                .setNegativeButton("Cancel", null).setPositiveButton(
                    "OK"
                ) { dialog, which ->
                    startActivity(Intent(v.context, FacebookActivity::class.java))
                }
            val alertDialog = builder.create()
            alertDialog.show()
        }
        // These five tiles only show the not-supported alert, but links from the same sites are
        // still handled when typed or pasted below.
        binding.rlDaily.setOnClickListener { v: View ->
            dialogNotSupport("Dailymotion", v.context)
        }
        binding.rlTiktok.setOnClickListener { v: View ->
            dialogNotSupport("Tiktok", v.context)
        }
        binding.rlTwitter.setOnClickListener { v: View ->
            dialogNotSupport("Twitter", v.context)
        }
        binding.rlVimeo.setOnClickListener { v: View ->
            dialogNotSupport("Vimeo", v.context)
        }
        binding.rlPinter.setOnClickListener { v: View ->
            dialogNotSupport("Pinterest", v.context)
        }
        binding.rlInsta.setOnClickListener { v: View ->
            val builder = AlertDialog.Builder(v.context)
            builder.setTitle("Browse Instagram?")
                .setMessage("Would you like to browse Instagram to download video?")
                .setNegativeButton("Cancel", null).setPositiveButton(
                    "OK"
                ) { dialog, which ->
                    startActivity(Intent(v.context, InstaActivity::class.java))
                }
            val alertDialog = builder.create()
            alertDialog.show()
        }
        binding.rlYoutube.setOnClickListener { v: View ->
            val builder = AlertDialog.Builder(v.context)
            builder.setTitle("Browse Youtube?")
                .setMessage("Would you like to browse Youtube to download video?")
                .setNegativeButton("Cancel", null).setPositiveButton(
                    "OK"
                ) { dialog, which ->
                    startActivity(Intent(v.context, YoutubeActivity::class.java))
                }
            val alertDialog = builder.create()
            alertDialog.show()
        }

        binding.etPaste.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only IME_ACTION_DONE starts a fetch. Returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resultAdapter.setData(null, mActivity!!)
                    resultAdapter.notifyDataSetChanged()
                    // TYPE_NULL blocks editing while a fetch is in progress. The invalid-link
                    // branch and the login sheet's dismiss listener set the type back to
                    // a text URI type.
                    binding.etPaste.inputType = InputType.TYPE_NULL
                    binding.btnPaste.visibility = View.GONE
                    binding.llResult.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                    val text = binding.etPaste.text.toString()
                    Log.d("adstest", "text = $text")

                    // Branches are tried in a fixed order and the first match wins;
                    // getDownloadType is evaluated again for each branch that is reached.
                    if (Utils.getDownloadType(text) == DownloadType.FACEBOOK) {
                        urlVideo = text
                        FbVideoFetch.getVideo(text, FacebookLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.TIKTOK) {
                        // TikTok goes through the host's downloadTiktok rather than a fetch
                        // object, so this branch needs mActivity attached.
                        mActivity!!.downloadTiktok(text, NoLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.INSTA) {
                        urlVideo = text
                        InstaVideoFetch.getVideo(text, InstaLoginFetchListener(this@HomeFragment))
                    } else if (clientConfig.is_accept == 1 && Utils.getDownloadType(text) == DownloadType.YOUTUBE) {
                        // Unlike the other recognised branches, YouTube restores the URI input
                        // type right away instead of leaving the field locked while the fetch
                        // runs.
                        mActivity!!.runOnUiThread(Runnable {
                            binding.progressBar.visibility = View.VISIBLE
                            binding.btnPaste.visibility = View.GONE
                            binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                        })
                        YtVideoFetch.getVideo(mActivity, text, NoLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.TWITTER) {
                        TwitterVideoFetch.getVideo(text, NoLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.VIMEO) {
                        VimeoVideoFetch.getVideo(text, NoLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.DAILYMOTION) {
                        DailymtVideoFetch.getVideo(text, NoLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.PINTEREST) {
                        PinterestVideoFetch.getVideo(text, NoLoginFetchListener(this@HomeFragment))
                    } else {
                        // Unrecognised text, for example plain words with no link, unlocks the
                        // field, hides the progress bar and shows the toast.
                        mActivity!!.runOnUiThread(Runnable {
                            binding.progressBar.visibility = View.GONE
                            binding.btnPaste.visibility = View.VISIBLE
                            binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                        })
                        Toast.makeText(mActivity, "Invalid url, can not extract data!", Toast.LENGTH_SHORT).show()
                    }
                    // Hides the soft keyboard using the focused view's window token; this happens
                    // after every Done, valid link or not.
                    val view = mActivity?.currentFocus
                    if (view != null) {
                        val inputManager = view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        inputManager?.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    // Returning true consumes the action so the editor does no further Done
                    // handling.
                    return true
                }
                return false
            }
        })

        binding.btnPaste.setOnClickListener {
            // Clears old results even when the clipboard turns out to be empty, in which case
            // nothing else changes.
            resultAdapter.setData(null, mActivity!!)
            resultAdapter.notifyDataSetChanged()
            try {
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = clipboard.primaryClip
                if (clip != null) {

                    // Only the first clip item is read.
                    val text = clip.getItemAt(0).text.toString()
                    // Same lock as the Done path; it is applied only after a clip was found.
                    binding.etPaste.inputType = InputType.TYPE_NULL
                    binding.btnPaste.visibility = View.GONE
                    binding.llResult.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                    if (Utils.getDownloadType(text) == DownloadType.FACEBOOK) {
                        // Each recognised branch writes the pasted link into the field so it shows
                        // what is being fetched. These branches use the same callbacks as typed
                        // input.
                        binding.etPaste.setText(text)
                        urlVideo = text
                        FbVideoFetch.getVideo(text, FacebookLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.TIKTOK) {
                        binding.etPaste.setText(text)
                        mActivity!!.downloadTiktok(text, NoLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.INSTA) {
                        binding.etPaste.setText(text)
                        urlVideo = text
                        InstaVideoFetch.getVideo(text, InstaLoginFetchListener(this@HomeFragment))
                    } else if (clientConfig.is_accept == 1 && Utils.getDownloadType(text) == DownloadType.YOUTUBE) {
                        binding.etPaste.setText(text)
                        // Unlike the typed path, this YouTube branch leaves the input type as
                        // TYPE_NULL.
                        YtVideoFetch.getVideo(
                            mActivity,
                            text,
                            NoLoginFetchListener(this@HomeFragment)
                        )
                    } else if (Utils.getDownloadType(text) == DownloadType.TWITTER) {
                        binding.etPaste.setText(text)
                        TwitterVideoFetch.getVideo(text, NoLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.VIMEO) {
                        binding.etPaste.setText(text)
                        VimeoVideoFetch.getVideo(text, NoLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.DAILYMOTION) {
                        binding.etPaste.setText(text)
                        DailymtVideoFetch.getVideo(text, NoLoginFetchListener(this@HomeFragment))
                    } else if (Utils.getDownloadType(text) == DownloadType.PINTEREST) {
                        binding.etPaste.setText(text)
                        PinterestVideoFetch.getVideo(
                            text,
                            NoLoginFetchListener(this@HomeFragment)
                        )
                    } else {
                        // Unrecognised clipboard text unlocks the field and shows the same toast
                        // as the typed path.
                        mActivity!!.runOnUiThread(Runnable {
                            binding.progressBar.visibility = View.GONE
                            binding.btnPaste.visibility = View.VISIBLE
                            binding.etPaste.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                        })
                        Toast.makeText(mActivity, "Invalid url, can not extract data!", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any exception from clipboard access or dispatch is printed and not rethrown, and
                // the view state set before it is left as it was.
                e.printStackTrace()
            }
        }
    }
}
