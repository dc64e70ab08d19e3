/*
 * Builds an image field view that stacks an ImageView, a centered ProgressSpinner and an optional
 * label TextView inside a FrameLayout. The FormField constructor reads the field's params, layout
 * and text to set layout params, aspect ratio, corner or circle clipping, border, background,
 * title and image source. The attrs constructor makes a circular view without a field. onMeasure
 * uses the circle flag and the aspect ratio to size the view, onLayout recomputes the border
 * rectangle, and dispatchDraw strokes the border over the children. URL loads go through
 * ImageLoader, and onConfirm and onDismiss switch between the spinner and the label.
 */
package com.gardafen.members.sdk.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.format.AccessibilityHelper
import app.format.DefaultSizes
import app.format.ViewUtilsKt.createRoundOutline
import app.format.ContextResourcesKt.getDrawableIdByName
import app.format.getResourceId
import app.format.localize
import app.forms.FieldRenderer
import app.forms.SizeType
import app.forms.ViewAlignment
import app.forms.TextTypography
import app.forms.TitleStyles
import images.ImageCallback
import images.ImageLoadListener
import images.ImageLoader
import app.support.DimenRes
import app.ui.ConfirmListener
import app.ui.FieldRow
import app.ui.SdkLogger
import app.ui.ThemeColors
import display.DensityUtils
import com.gardafen.members.sdk.data.BorderStyle
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.views.spinner.ProgressSpinner
import kotlin.math.min
import kotlin.math.roundToInt

class WebImageView : FrameLayout, FieldRow, ConfirmListener {
    interface OnImageLoadedListener

    companion object {
        /**
         * Creates the view from the field and adds it to root through the helper. Field margins
         * are reapplied only for a ConstraintLayout root; other roots keep the margins set in
         * applyLayoutParams. Returns true in every case.
         */
        fun attachTo(
            ctx: Context,
            root: ViewGroup,
            field: FormField,
            topMargin: Int
        ): Boolean {
            val webImageView = WebImageView(ctx, field)
            FieldRenderer.helper.addViewWithId(webImageView, root, topMargin)
            if (root is ConstraintLayout) {
                FieldRenderer.helper.applyFieldMargins(ctx, field)
            }
            return true
        }
    }

    private val imageView: ImageView

    private val spinner: ProgressSpinner

    private var tdField: FormField? = null

    /**
     * Width divided by height; when it is null or not positive, onMeasure uses the specs it is
     * given.
     */
    private var aspectRatio: Float? = null

    private var label: TextView? = null

    /**
     * Corner radius in pixels, used for the outline clip and, reduced by half the stroke width,
     * for the drawn border.
     */
    private var cornerRadius: Float = 0.0f

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Border rectangle inset by half the stroke width; it is empty when there is no border or
     * before the view has a size.
     */
    private val contentBounds = RectF()

    /**
     * Setting this to true installs the round outline clip through CircleShapeObserver; onMeasure
     * and dispatchDraw also read it to force a square size and draw an oval border.
     */
    var isCircleShape: Boolean by CircleShapeObserver(false, this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        imageView = ImageView(context)
        spinner = ProgressSpinner(context)

        // Views built from XML attributes are always circular, which sets the round outline at
        // once.
        isCircleShape = true

        initViews()

        // FrameLayout skips onDraw by default; drawing is enabled for this view.
        setWillNotDraw(false)
    }

    constructor(context: Context, field: FormField) : super(context) {
        imageView = ImageView(context)
        spinner = ProgressSpinner(context)
        this.tdField = field
        this.tdField?.view = this

        initViews()

        if (field.action != null) {
            setOnClickListener { field.clickActionListener?.bindField(field) }
        }

        // Runs before the corner and border setup and also fills aspectRatio, which onMeasure
        // needs.
        applyLayoutParams(field)

        val layout = field.layout
        val radius = layout?.cornerRadius
        // The layout corner radius is in dp, so 8dp becomes 16px at a density of 2.
        cornerRadius = if (layout == null || radius == null) {
            0.0f
        } else {
            DensityUtils.dpToPx(radius)
        }

        // The circle option takes precedence, so any corner radius is ignored for both the outline
        // and the drawn border.
        if (field.params?.contains("TDFieldOptionIsCircleShape") == true) {
            isCircleShape = true
        } else if (cornerRadius > 0) {
            this.outlineProvider = createRoundOutline(cornerRadius)
            this.clipToOutline = true
        }

        // Border and background come only from the field layout; a null layout skips both.
        layout?.let { style ->
            BorderStyle.fromLayoutOrNull(style)?.let(::setBorder)
            style.backgroundColor
                ?.let { it.getResourceId(context) }
                ?.let { setBackgroundColor(it) }
        }

        // An empty title counts as none and creates no label.
        val title = field.title?.ifEmpty { null }
        if (title != null) {
            ensureTextView()
            label?.text = title
        }

        // With the resource-name option set, the image text is resolved to a drawable; otherwise
        // it is loaded as a URL, public or not according to the public-URL option. An empty image
        // string loads nothing.
        val image = field.image.ifEmpty { null }
        if (image != null) {
            if (field.params?.contains("TDFieldOptionImageByResourceName") == true) {
                val id = getDrawableIdByName(context, image)
                setImageResourceAndHide(id)
            } else {
                val isPublic = field.params?.contains("TDFieldOptionIsPublicUrl") == true
                loadImageUrl(image, isPublic = isPublic)
            }
        }

        setWillNotDraw(false)

        // An empty accessibility label counts as absent and leaves the image view's description
        // unchanged.
        field.accessibilityLabel
            ?.ifEmpty { null }
            ?.let { imageView.contentDescription = it }
    }

    /**
     * With a 300px-wide spec and an aspect of 1.5, the view is measured 200px high; a circle
     * offered 300 by 200 is measured 200 by 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val aspect = aspectRatio
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec)

        val edgeToEdge = tdField?.params?.contains("TDFieldOptionEdgeToEdge") ?: false
        if (isCircleShape && edgeToEdge) {
            // Edge-to-edge circles use the width spec for both dimensions.
            super.onMeasure(
                widthMeasureSpec,
                widthMeasureSpec)
            return
        }

        if (isCircleShape) {
            val squareSize = min(availableWidth, availableHeight)
            val squareSpec = MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY)
            super.onMeasure(squareSpec, squareSpec)
        } else if (aspect != null && aspect > 0f) {
            // A zero or NaN aspect falls through to the default measure.
            val height = (availableWidth / aspect).roundToInt()
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun addImageView() {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageView)
    }

    private fun addSpinner() {
        spinner.visibility = GONE

        // The spinner is centered at the fixed spinner_size and starts hidden until onConfirm
        // shows it.
        val defaultImageSize = resources.getDimensionPixelSize(DimenRes.spinner_size)
        val params = LayoutParams(
            defaultImageSize,
            defaultImageSize
        )
        params.gravity = Gravity.CENTER

        // The color falls back from the field's text color resource to its layout border color,
        // then to the theme primary color, which is also used when no field is set.
        val spinnerColor = tdField
            ?.let { it.textColor?.let { it.getResourceId(context) } ?: it.layout?.borderColor }
            ?: ThemeColors.getPrimaryColor(context)

        spinner.color = spinnerColor
        addView(spinner, params)
    }

    private fun createTextView(): TextView {
        val view = TextView(context)

        // Without a field, the label gets white text, centered alignment and the bold title style.
        val color = tdField
            ?.textColor
            ?.let { it.getResourceId(view.context) }
            ?: Color.WHITE

        val alignment = tdField?.layout?.textAlign ?: ViewAlignment.CENTER
        val style = tdField?.layout?.let { TextTypography.fromLayout(it) } ?: TitleStyles.boldTitleStyle

        view.setTextColor(color)
        AccessibilityHelper.applyTextAlign(view, alignment)
        AccessibilityHelper.applyTypography(view, style)

        view.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )

        return view
    }

    private fun initViews() {
        addImageView()
        addSpinner()

        borderPaint.apply {
            style = Paint.Style.STROKE
        }
    }

    private fun ensureTextView() {
        if (label == null) {
            val view = createTextView()
            // Index 0 puts the label beneath the image view in drawing order, so it shows only
            // where the image is empty or transparent; callers change its alpha to hide it.
            addView(view, 0)
            label = view
        }
    }

    private fun applyLayoutParams(field: FormField) {
        var imageSize = parseSize(field)

        // An aspect ratio from the layout wins. Otherwise it comes from the size parsed from the
        // field text, so "320,180" gives about 1.78. A 0 by 0 size gives 0, which onMeasure
        // ignores.
        val aspectRatio = field.layout?.aspectRatio
        this.aspectRatio = if (field.layout == null || aspectRatio == null) {
            when (imageSize) {
                null -> null
                else -> if (imageSize.width == 0 && imageSize.height == 0) 0f else imageSize.width.toFloat() / imageSize.height
            }
        } else {
            aspectRatio
        }

        val layoutParams: LinearLayout.LayoutParams
        var margin = 0

        // Edge-to-edge fills the parent width with a height of 0, leaving onMeasure to set the
        // real height from the aspect ratio, or from the width for circles.
        if (field.params?.contains("TDFieldOptionEdgeToEdge") == true) {
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
            )
        } else {
            val layoutSize = field.layout
            val layoutWidth = layoutSize?.width?.takeIf { it.type == SizeType.DP }
            val layoutHeight = layoutSize?.height?.takeIf { it.type == SizeType.DP }
            // Layout width and height must both be in dp to override the parsed size; if neither
            // source is available, DefaultSizes.EMPTY_SIZE is used.
            val layoutSizeHint = if (layoutWidth != null && layoutHeight != null) {
                Size(
                    DensityUtils.dpToPx(layoutWidth.value).roundToInt(),
                    DensityUtils.dpToPx(layoutHeight.value).roundToInt()
                )
            } else {
                null
            }

            if (layoutSizeHint != null) {
                imageSize = layoutSizeHint
            }
            val effectiveSize = imageSize ?: DefaultSizes.EMPTY_SIZE
            // The side margin exists only in this branch, so edge-to-edge images get just the
            // field padding on the aligned side.
            margin = resources.getDimensionPixelSize(DimenRes.image_side_margin)
            layoutParams = LinearLayout.LayoutParams(
                effectiveSize.width,
                effectiveSize.height
            )
        }

        // Only the aligned side gets a margin; centered images get no side margins.
        if (field.params?.contains("TDFieldOptionLeft") == true) {
            layoutParams.leftMargin = margin + DensityUtils.dpToPx(field.padding.left).roundToInt()
            layoutParams.gravity = Gravity.START
        } else if (field.params?.contains("TDFieldOptionRight") == true) {
            layoutParams.rightMargin = margin + DensityUtils.dpToPx(field.padding.right).roundToInt()
            layoutParams.gravity = Gravity.END
        } else {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        }

        // The field's dp padding is converted, while field.topMargin is added as is, without dp
        // conversion.
        layoutParams.topMargin = DensityUtils.dpToPx(field.padding.top).roundToInt() + field.topMargin
        layoutParams.bottomMargin = DensityUtils.dpToPx(field.padding.bottom).roundToInt()

        this.layoutParams = layoutParams
    }

    // Reads a "width,height" pair in dp from the field text.
    private fun parseSize(field: FormField): Size? {
        val size: Size?
        try {
            // Everything except digits and commas is dropped, so "120dp, 80dp" becomes "120,80".
            // Each value is converted from dp to px, and values after the second are ignored.
            val digitsAndCommas = Regex("[^0-9,]").replace(field.text, "")
            val split = digitsAndCommas.split(',')

            val ints = split.map {
                DensityUtils.dpToPxInt(it.toFloat())
            }

            size = Size(ints[0], ints[1])
        } catch (ex: Exception) {
            SdkLogger.logError(field, "Size parse exception. Message=" + ex.message)
            return null
        }
        return size
    }

    override fun show() {
    }

    override fun update() {
    }

    override fun getBottomMargin(): Int {
        return 0
    }

    var onImageLoadedListener: OnImageLoadedListener? = null

    /**
     * Enters the loading state: hides the label, shows the spinner and announces the localized
     * loading text.
     */
    override fun onConfirm() {
        label?.alpha = 0.0f
        spinner.visibility = View.VISIBLE
        announceForAccessibility(localize("Loading."))
    }

    /**
     * Restores the label so it can stand in for the image after a failed load.
     */
    override fun onDismiss() {
        spinner.visibility = View.GONE
        label?.alpha = 1.0f
    }

    @JvmOverloads
    fun loadImageUrl(
        url: String?,
        listener: ImageCallback? = null,
        isPublic: Boolean
    ) {
        SdkLogger.logInfo(this, " loading image for url: $url isPublic:$isPublic")
        // A null or empty URL skips the loading state and reports an error to the listener at
        // once.
        if (!url.isNullOrEmpty()) {
            onConfirm()
            ImageLoader.load(
                context,
                url,
                imageView,
                object : ImageLoadListener {
                    // After success the label is hidden again, since onDismiss has just made it
                    // visible.
                    override fun onLoaded(image: Bitmap) {
                        onDismiss()

                        label?.run {
                            alpha = 0f
                        }
                    }

                    // On failure the label stays visible and the caller's listener is told.
                    override fun onError() {
                        onDismiss()
                        listener?.onError()
                    }
                },
                isPublic = isPublic
            )
        } else {
            listener?.onError()
        }
    }

    fun loadImage(url: String?, isPublic: Boolean) {
        loadImageUrl(url, isPublic = isPublic)
    }

    override fun getField(): FormField? {
        return tdField
    }

    override fun getFieldValue(): Any? {
        return null
    }

    override fun setFieldValue(value: Any?) {
    }

    /**
     * Thickness is in dp, is converted in setBorderWidthAndColor and defaults to 1dp.
     */
    fun setBorderColorByName(colorName: String?, thickness: Int = 1) {
        val color = ThemeColors.resolveColor(context, colorName)
        setBorderWidthAndColor(color, thickness.toFloat())
    }

    fun setBorder(colorName: String?) {
        setBorderColorByName(colorName)
    }

    /**
     * Parameters run height before width, so setLayoutSize(100, 50) makes the view 50px wide and
     * 100px high; reassigning layoutParams requests a new layout.
     */
    fun setLayoutSize(height: Int, width: Int) {
        val params = layoutParams as ViewGroup.LayoutParams
        params.width = width
        params.height = height
        layoutParams = params
    }

    /**
     * Bounds are recomputed at once, but before the first layout width and height are 0. A 4px
     * stroke then gives (2, 2, -2, -2), which RectF treats as empty, so nothing is drawn until
     * onLayout runs.
     */
    private fun setBorder(border: BorderStyle) {
        borderPaint.run {
            color = border.color
            strokeWidth = border.thickness.toFloat()
        }

        updateBorderBounds()
    }

    var scaleType: ImageView.ScaleType
        get() = imageView.scaleType
        set(value) {
            imageView.scaleType = value
        }

    fun setImageResourceAndHide(resourceId: Int) {
        imageView.setImageResource(resourceId)
        label?.alpha = 0f
    }

    fun setTextWithBackground(
        message: String,
        backgroundColor: Int,
    ) {
        setBackgroundColor(backgroundColor)

        ensureTextView()

        label?.text = message
    }

    /**
     * The border is drawn after the children so it sits on top of the image and the label.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (contentBounds.isEmpty) {
            return
        }

        if (isCircleShape) {
            canvas.drawOval(contentBounds, borderPaint)
        } else {
            // The radius shrinks by half the stroke so the curve follows the inset rectangle; a
            // 12px corner with a 4px stroke draws at radius 10, never below 0.
            val radius = (cornerRadius - (borderPaint.strokeWidth * 0.5f)).coerceAtLeast(0.0f)
            canvas.drawRoundRect(
                contentBounds,
                radius,
                radius,
                borderPaint
            )
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Bounds depend on the final width and height, which are known only after layout.
        updateBorderBounds()
    }

    /**
     * Bounds are inset by half the stroke so the full stroke lies inside the view; a zero width
     * leaves them empty and dispatchDraw draws no border.
     */
    private fun updateBorderBounds() {
        val strokeWidth = borderPaint.strokeWidth
        if (strokeWidth <= 0f) {
            contentBounds.setEmpty()
            return
        }

        val inset = strokeWidth * 0.5f
        contentBounds.set(
            inset,
            inset,
            width.toFloat() - inset,
            height.toFloat() - inset
        )
    }

    /**
     * Converts a dp thickness to whole pixels, so 1dp at density 3 gives 3px, and stores it with
     * the color through setBorder.
     */
    private fun setBorderWidthAndColor(color: Int, thickness: Float) {
        val border = BorderStyle(
            DensityUtils.dpToPx(thickness).roundToInt(),
            color,
        )
        setBorder(border)
    }
}
