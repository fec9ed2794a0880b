package com.selrivel.videosocialdownloader.activities

import com.priderix.mutils.downloads.DownloadType

/**
 * Browse Facebook and download a video from it: InstaActivity with Facebook's page, hosts and type.
 */
class FacebookActivity : InstaActivity() {
    override val siteName = "Facebook"
    override val siteHost = "facebook.com"
    override val siteStartUrl = "https://m.facebook.com/"
    override val siteType = DownloadType.FACEBOOK
}
