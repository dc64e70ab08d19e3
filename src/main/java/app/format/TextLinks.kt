@file:JvmName("TextLinks")

package app.format

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.screens.ScreenCallbacks
import com.gardafen.members.sdk.data.FieldLink

/**
 * Makes each link's text inside the shown text clickable, in the link's colour (else the brand
 * colour); a tap opens the link's url through the screen, as SdkHelpers.setLinks does for a field.
 */
fun TextView.setupLinks(links: List<FieldLink?>, controllerActions: ScreenCallbacks?) {
    val builder = SpannableStringBuilder(text ?: "")
    for (link in links) {
        val part = link?.string?.takeIf { it.isNotEmpty() } ?: continue
        val start = builder.indexOf(part)
        if (start < 0) continue
        val color = LinkColorResolver.resolve(link, context)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                controllerActions?.showError(link.url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = true
            }
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = builder
    movementMethod = LinkMovementMethod.getInstance()
}
