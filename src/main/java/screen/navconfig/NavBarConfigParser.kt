/*
 * Reads a screen's navigation JSON into a NavConfig, filling the bottom and top bars field by
 * field, then stores the raw JSON string on the Screen. The navigation bar config saved on the
 * screen is always read first, even when the JSON is null; everything else runs only for a
 * non-null object. Some fields change only when their key is present, while others, such as the
 * top bar title and buttons, are replaced with null when absent. Small private JSONObject
 * extensions turn nested objects into title, subtitle and button values, returning null when the
 * object or its text is missing.
 */
@file:JvmName("NavBarConfigParser")

package screen.navconfig

import app.forms.ViewAlignment
import app.ui.dgetOrNull
import app.ui.parseAction
import com.gardafen.members.sdk.data.NavConfig
import com.gardafen.members.sdk.data.Screen
import app.json.dgetString
import app.json.jsonKeyOf
import navigation.NavigationBarConfig
import org.json.JSONObject

/**
 * Applies the navigation JSON to this [NavConfig] and stores it on [screen].
 */
fun NavConfig.applyScreenConfig(json: JSONObject?, screen: Screen) {
    // This runs before the null check, so the stored config is refreshed even when json is null.
    applyNavigationBarConfig(screen)

    json ?: return

    json.optJSONObject("bottomNavBar")?.let { bottomNav ->
        bottomNavBar.show = bottomNav.optBoolean("show")
        // A missing or empty navTabId keeps the previous tab id.
        bottomNav.optString("navTabId").takeIf { !it.isNullOrEmpty() }?.let {
            bottomNavBar.navTabId = it
        }
    }

    json.optJSONObject("topNavBar")?.let { topNav ->
        if (topNav.has("show")) {
            topNavBar.show = topNav.optBoolean("show")
        }
        topNavBar.backgroundColor = topNav.dgetString(backgroundColorKey)
        // The title, subtitle and both buttons are always reassigned, so a missing entry clears
        // the earlier value to null.
        topNavBar.title = topNav.parseTitle()
        topNavBar.subTitle = topNav.parseSubTitle()
        topNavBar.leftButton = topNav.parseNamedNavButton("leftButton")
        topNavBar.rightButton = topNav.parseNamedNavButton("rightButton")

        topNav.optJSONObject("progressIndicator")?.let { progressIndicator ->
            if (progressIndicator.has("show") || progressIndicator.has("value")) {
                val newIndicator = NavConfig.TopNavBar.ProgressIndicator()
                topNavBar.progressIndicator = newIndicator

                if (progressIndicator.has("show")) {
                    newIndicator.show = progressIndicator.optBoolean("show")
                }

                if (progressIndicator.has("value")) {
                    // The value is clamped before it becomes unsigned, so a negative number cannot
                    // wrap around: -5 becomes 0 and 150 becomes 100.
                    newIndicator.value =
                        progressIndicator.optInt("value").coerceIn(0..100).toUInt()
                }
            }
        }

        topNav.optJSONObject("image")?.let { image ->
            if (image.has("show") || image.has("imageResource")) {
                val newImage = NavConfig.TopNavBar.NavBarImage()
                topNavBar.image = newImage

                if (image.has("show")) {
                    newImage.show = image.optBoolean("show")
                }

                if (image.has("imageResource")) {
                    newImage.imageResource = image.optString("imageResource")
                }
            }
        }
    }

    // This is saved only on the non-null path, so a null json leaves the previously stored string
    // unchanged.
    screen.dbNavConfig = json.toString()
}

/**
 * Reads the navigation bar config stored on [screen] into the [NavConfig] object.
 */
private fun NavConfig.applyNavigationBarConfig(screen: Screen) {
    // A missing value, a value that is not a JSONObject, or one for which fromJsonOrNull gives
    // null sets the config to null.
    navigationBarConfig = (screen.dgetOrNull("navigation_bar_config") as? JSONObject)
        ?.let { NavigationBarConfig.fromJsonOrNull(it) }
}

private fun JSONObject.parseTitle(): NavConfig.TopNavBar.NavBarTitle? {
    return optJSONObject("title")
        ?.parseText()
        ?.let {
            NavConfig.TopNavBar.NavBarTitle(it).also { title ->
                optJSONObject("title")?.run {
                    optString("horizontalAlignment")
                        .takeIf { it.isNotEmpty() }
                        ?.let { code ->
                            ViewAlignment.fromValue(code)?.let { alignment ->
                                title.horizontalAlignment = alignment
                            }
                        }
                }
            }
        }
}

private fun JSONObject.parseSubTitle(): NavConfig.TopNavBar.NavBarSubTitle? {
    return optJSONObject("subTitle")
        ?.parseText()
        ?.let {
            NavConfig.TopNavBar.NavBarSubTitle(it)
        }
}

private fun JSONObject.parseText(): String? {
    // Empty text is treated like missing text, so a title or subtitle with no text is dropped
    // altogether.
    return optString("text").takeIf { !it.isNullOrEmpty() }
}

/**
 * Unlike the helpers around it, this function is public. Here show defaults to false and
 * iconResource to null when absent, and buttonType keeps its default when fromString does not
 * recognise the string.
 */
fun JSONObject.parseNavButton(): NavConfig.TopNavBar.NavBarButton {
    return NavConfig.TopNavBar.NavBarButton().also {
        it.show = optBoolean("show")
        it.action = optJSONObject("action").parseAction()
        it.accessibility = AccessibilityParser.parse(this)
        NavConfig.ButtonType.fromString(optString("buttonType"))?.let { buttonType ->
            it.buttonType = buttonType
        }
        it.iconResource = optString("iconResource").takeIf { icon -> !icon.isNullOrEmpty() }
    }
}

private fun JSONObject.parseNamedNavButton(name: String): NavConfig.TopNavBar.NavBarButton? {
    return optJSONObject(name)?.parseNavButton()
}

private val backgroundColorKey = jsonKeyOf<String>("backgroundColor")
