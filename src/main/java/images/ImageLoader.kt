package images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import api.ApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.gardafen.members.sdk.SdkCore

/**
 * Loads remote images into image views with Glide. Images of the SDK's server that are not public
 * are requested with the member's token; relative urls are resolved against the server.
 */
object ImageLoader {

    @JvmField
    val instance: ImageLoader = this

    @JvmStatic
    @JvmOverloads
    fun load(
        context: Context,
        url: String?,
        imageView: ImageView,
        listener: ImageLoadListener? = null,
        isPublic: Boolean = false,
        circle: Boolean = false,
        fade: Boolean = false,
    ) {
        if (url.isNullOrEmpty()) {
            listener?.onError()
            return
        }
        var request = Glide.with(context).asBitmap().load(model(url, isPublic))
        if (circle) {
            request = request.apply(RequestOptions.circleCropTransform())
        }
        request.into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {
            private var shown = false

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                shown = true
                imageView.setImageBitmap(resource)
                if (fade) {
                    imageView.alpha = 0f
                    imageView.animate().alpha(1f).setDuration(200).start()
                }
                listener?.onLoaded(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener?.onError()
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                // Only the image this load set is taken off the view; a load cleared before it
                // ends leaves the view as its caller set it.
                if (shown) {
                    imageView.setImageDrawable(placeholder)
                }
            }
        })
    }

    /** load with Kotlin's default arguments: a set bit of mask (from 8 on) leaves that argument unset. */
    @JvmStatic
    fun load(
        context: Context, url: String?, imageView: ImageView, listener: ImageLoadListener?,
        isPublic: Boolean, circle: Boolean, fade: Boolean, mask: Int, marker: Any?,
    ) = load(
        context, url, imageView,
        if (mask and 8 != 0) null else listener,
        if (mask and 16 != 0) false else isPublic,
        if (mask and 32 != 0) false else circle,
        if (mask and 64 != 0) false else fade,
    )

    @JvmStatic
    @JvmOverloads
    fun loadImage(
        context: Context, url: String?, imageView: ImageView, listener: ImageLoadListener? = null,
        isPublic: Boolean = false, circle: Boolean = false, fade: Boolean = false,
    ) = load(context, url, imageView, listener, isPublic, circle, fade)

    @JvmStatic
    fun loadImage(
        context: Context, url: String?, imageView: ImageView, listener: ImageLoadListener?,
        isPublic: Boolean, circle: Boolean, fade: Boolean, mask: Int, marker: Any?,
    ) = load(context, url, imageView, listener, isPublic, circle, fade, mask, marker)

    @JvmStatic
    fun setImage(context: Context, url: String?, imageView: ImageView, listener: ImageLoadListener?, isPublic: Boolean) =
        load(context, url, imageView, listener, isPublic)

    /** Stops a running load of the view. */
    fun clear(context: Context, imageView: ImageView) {
        Glide.with(context).clear(imageView)
    }

    private fun model(url: String, isPublic: Boolean): Any {
        val fullUrl = if (ApiClient.baseUrl != null) ApiClient.resolveUrl(url) else url
        val token = SdkCore.apiClient?.jwtAuth?.token ?: SdkCore.apiClient?.accessToken
        if (isPublic || token == null || ApiClient.baseUrl == null || !fullUrl.startsWith(ApiClient.baseUrl)) {
            return fullUrl
        }
        return GlideUrl(fullUrl, LazyHeaders.Builder().addHeader("Authorization", "Bearer $token").build())
    }
}
