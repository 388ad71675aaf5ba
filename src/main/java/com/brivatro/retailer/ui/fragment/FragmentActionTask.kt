package com.brivatro.retailer.ui.fragment

import android.webkit.WebSettings
import com.bds.retailer.R
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.PanVerificationResponse
import app.function.Provider
import listeners.PlayerEventListener
import options.PlayerVars
import player.YouTubePlayerConfig
import player.YouTubePlayerHost
import player.YouTubeWebChromeClient
import java.io.InputStreamReader

// Mode 0 forwards a PAN verification result; mode 1 loads the embedded YouTube player page.
class FragmentActionTask private constructor(
    private val mode: Int,
    private val target: Any?,
    private val response: Any?,
    private val cardData: Any?,
    private val videoId: String?,
) : Provider {

    /**
     * Mode 0 constructor. videoId must not be null here, because get() asserts it with !! when
     * forwarding.
     */
    constructor(
        fragment: PersonalDetailsFragment,
        response: PanVerificationResponse,
        cardData: CardData,
        videoId: String,
    ) : this(0, fragment, response, cardData, videoId)

    /**
     * Mode 1 reuses the generic slots: playerVars is stored in response and config in cardData.
     * get() must cast them back from those same slots.
     */
    constructor(
        host: YouTubePlayerHost,
        playerVars: PlayerVars,
        videoId: String?,
        config: YouTubePlayerConfig,
    ) : this(1, host, playerVars, config, videoId)

    override fun get() {
        when (mode) {
            0 -> PersonalDetailsFragment.handlePanVerified(
                target as PersonalDetailsFragment,
                response as PanVerificationResponse,
                cardData as CardData,
                videoId!!,
            )

            else -> {
                val host = target as YouTubePlayerHost
                val playerVars = response as PlayerVars
                val config = cardData as YouTubePlayerConfig
                val webView = host.webView
                webView.eventListener = PlayerEventListener(config, 5)
                val settings = webView.settings
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                // Interfaces added with addJavascriptInterface take effect on the next page load,
                // so both must be registered before loadDataWithBaseURL below.
                webView.addJavascriptInterface(webView.bridge, "YouTubePlayerBridge")
                webView.addJavascriptInterface(webView.callbacks, "YouTubePlayerCallbacks")
                val stream = webView.resources.openRawResource(R.raw.ayp_youtube_player)
                val html = stream.use { input ->
                    try {
                        InputStreamReader(input, "utf-8").buffered().readLines()
                            .joinToString("\n")
                    } catch (e: Exception) {
                        // Any read or decode failure becomes this RuntimeException, and the
                        // original cause is not attached.
                        throw RuntimeException("Can't parse HTML file.")
                    }
                }
                val injectedId = videoId
                // A null video id becomes the JavaScript literal undefined. Otherwise the id is
                // quoted as a string, so abc is injected as 'abc'.
                val page = html.replace(
                    "<<injectedVideoId>>",
                    if (injectedId != null) "'$injectedId'" else "undefined",
                ).replace(
                    "<<injectedPlayerVars>>",
                    playerVars.toString(),
                )
                // playerVars.origin is the base URL, so it decides the origin the loaded page runs
                // under.
                webView.loadDataWithBaseURL(playerVars.origin, page, "text/html", "utf-8", null)
                webView.webChromeClient = YouTubeWebChromeClient(webView)
            }
        }
    }
}
