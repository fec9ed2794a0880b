package com.selrivel.videosocialdownloader.activities

/** Instagram's login page; finishes with RESULT_OK once Instagram's session cookie is set. */
class LoginInstaActivity : LoginFacebookActivity() {
    override val loginUrl = "https://www.instagram.com/accounts/login/"
    override val siteUrl = "https://www.instagram.com/"
    override val sessionCookie = "sessionid="
}
