/*
 * Builds templated list screens from a screen's data. buildScreen reads pagination info, wraps the
 * screen and that pagination in a ScreenDataSource, and joins them with a caller-supplied template
 * builder and delegate into a TemplatedScreen. A screen without pagination gives no screen at all.
 * createTemplateBuilder is a separate step that makes a TemplatedListDataSource from a templated
 * list, the controller's label and title, and a listener. Parsing pagination uses the deserializer
 * registered for PaginationInfo, and a missing registration is logged rather than thrown.
 */
package app.templating;

import com.gardafen.members.sdk.data.Screen;

import vellelia.PaginationInfo;
import vellelia.TemplatedList;

import app.screens.ListDataSource;

import app.template.TemplatedDataSource;
import app.template.TemplatedListDataSource;

import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function4;

import org.json.JSONObject;

import listscreen.ScreenDataSource;
import app.pagination.ScreenTemplate;
import listscreen.TemplatedScreen;

import kotlin.reflect.KClass;

import kotlin.Result;
import kotlin.ResultKt;

public final class TemplatingFactory {
    public static final TemplatingFactory INSTANCE = new TemplatingFactory();

    private TemplatingFactory() {}

    public final ScreenTemplate buildScreen(Screen screen, TemplatedDataSource templateBuilder, ListDataSource delegate) {
        PaginationInfo pagination = parsePagination(screen);
        // A screen with no usable pagination yields null rather than a screen without paging.
        if (pagination == null) {
            return null;
        }
        ScreenDataSource dataSource = createDataSource(screen, pagination);
        return new TemplatedScreen(templateBuilder, pagination, dataSource, delegate);
    }

    public final TemplatedDataSource createTemplateBuilder(TemplatedList templatedList, ListDataSource controller, Function4 listener) {
        return new TemplatedListDataSource(templatedList, controller.getLabel(), controller.getTitle(), listener);
    }

    private final ScreenDataSource createDataSource(Screen screen, PaginationInfo pagination) {
        return new ScreenDataSource(screen, pagination);
    }

    private final PaginationInfo parsePagination(Screen screen) {
        // The stored value may be raw JSON or an already built PaginationInfo, and each form is
        // handled below.
        Object value = SdkHelpers.getScreenDataValue(screen, "pagination");
        Object pagination;
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
            Object result;
            try {
                // Looks up the deserializer in the registry's map, keyed by the Kotlin class of
                // PaginationInfo.
                JsonDeserializer2 deserializer = (JsonDeserializer2) registry.getJsonDeserializableMap()
                        .get(Reflection.getOrCreateKotlinClass(PaginationInfo.class));
                // A missing entry throws with a message naming the deserializer type, the target
                // class and the registry map to add it to. The catch below turns this into a
                // failure value instead of letting it escape.
                if (deserializer == null) {
                    String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
                    KClass<?> targetClass = Reflection.getOrCreateKotlinClass(PaginationInfo.class);
                    String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
                    String message = "No [" + deserializerName + "] found for class " + targetClass
                            + ". It should be added manually to " + registryName + ".jsonDeserializableMap";
                    throw new IllegalStateException(message);
                }
                result = deserializer;
            } catch (Throwable e) {
                // Wraps any throwable, including one from the lookup or the cast, as a Kotlin
                // Result failure, so it can be told apart from a found deserializer.
                result = ResultKt.createFailure(e);
            }
            Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            // Only failures are logged, with the registry as the logging source and the exception
            // message as the text.
            if (error != null) {
                SdkLogger.logError(registry, error.getMessage());
            }
            // A failure leaves the deserializer null, so the JSON is not parsed and pagination
            // stays null.
            JsonDeserializer2 deserializer = (JsonDeserializer2) ((result instanceof Result.Failure) ? null : result);
            if (deserializer != null) {
                pagination = deserializer.fromJsonOrNull(json);
            } else {
                pagination = null;
            }
            // Fall back to a value that is already a PaginationInfo
            if (pagination == null) {
                pagination = (PaginationInfo) (!(value instanceof PaginationInfo) ? null : value);
            }
        } else {
            // A value that is not JSON is used only if it is already a PaginationInfo. Anything
            // else, including null, gives null.
            pagination = (PaginationInfo) (!(value instanceof PaginationInfo) ? null : value);
        }
        return (PaginationInfo) pagination;
    }
}
