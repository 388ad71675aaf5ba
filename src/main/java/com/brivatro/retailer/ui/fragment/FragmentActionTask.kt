/*
 * Wraps a deferred call as a Provider, so that a later get() runs
 * PersonalDetailsFragment.handlePanVerified with the values captured here. The primary constructor
 * is private, so callers can build only the mode 0 form below.
 */
package com.brivatro.retailer.ui.fragment

import android.webkit.WebSettings
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.PanVerificationResponse
import app.function.Provider
import java.io.InputStreamReader

// Mode 0 forwards a PAN verification result.
class FragmentActionTask private constructor(
    private val mode: Int,
    private val target: Any?,
    private val response: Any?,
    private val cardData: Any?,
    private val videoId: String?,
) : Provider {

    /**
     * All four values are stored as given and are only cast back when get() runs.
     */
    constructor(
        fragment: PersonalDetailsFragment,
        response: PanVerificationResponse,
        cardData: CardData,
        videoId: String,
    ) : this(0, fragment, response, cardData, videoId)

    /**
     * Because the public constructor always supplies a non-null videoId, the not-null assertion on
     * it holds.
     */
    override fun get() {
        when (mode) {
            0 -> PersonalDetailsFragment.handlePanVerified(
                target as PersonalDetailsFragment,
                response as PanVerificationResponse,
                cardData as CardData,
                videoId!!,
            )

        }
    }
}
